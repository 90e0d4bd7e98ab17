/*
 * Holds one event record as exchanged in JSON. Gson maps each snake_case key named in a
 * SerializedName annotation onto the matching camelCase field. Every field starts null, so an
 * unset value and a missing key look the same. Each property can be filled through a chained
 * method that returns this or through a void setter, and both simply overwrite the field. The lot
 * list can also grow one element at a time through a method that creates it on first use, while
 * equality, hashing and the text form all read the same twenty-one fields and so stay consistent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Details of an event for which parking services are offered.
 */
@ApiModel(description = "An event where Northwind is providing parking services.")

public class Event {
  /**
   * Gson reads and writes this field under the key given in the annotation, so renaming the Java
   * field leaves the JSON unchanged, but editing the annotation string changes the key.
   */
  @SerializedName("event_id")
  private String eventId = null;

  @SerializedName("event_name")
  private String eventName = null;

  /**
   * Held as an Integer count of seconds, per the getter's description; the example 1570410924 fits
   * under the int maximum of 2147483647.
   */
  @SerializedName("date_start")
  private Integer dateStart = null;

  /**
   * Like dateStart this is a plain Integer, and nothing in this class checks that it comes after
   * dateStart.
   */
  @SerializedName("date_end")
  private Integer dateEnd = null;

  @SerializedName("location_name")
  private String locationName = null;

  @SerializedName("location_number")
  private String locationNumber = null;

  @SerializedName("location_street")
  private String locationStreet = null;

  @SerializedName("location_city")
  private String locationCity = null;

  @SerializedName("location_state")
  private String locationState = null;

  @SerializedName("location_zip")
  private String locationZip = null;

  @SerializedName("location_image_url")
  private String locationImageUrl = null;

  /**
   * Float keeps about seven significant digits, so a coordinate such as -96.76302 is stored only
   * approximately.
   */
  @SerializedName("event_latitude")
  private Float eventLatitude = null;

  @SerializedName("event_longitude")
  private Float eventLongitude = null;

  /**
   * Nothing here checks that startSellingDate precedes endSellingDate or relates to the event
   * dates, so any ordering rule has to be enforced by callers.
   */
  @SerializedName("start_selling_date")
  private Integer startSellingDate = null;

  @SerializedName("end_selling_date")
  private Integer endSellingDate = null;

  /**
   * Boxed Boolean, so null means not given, and unboxing it directly in a condition throws
   * NullPointerException while it is unset.
   */
  @SerializedName("presale_only")
  private Boolean presaleOnly = null;

  @SerializedName("disable_refunds")
  private Boolean disableRefunds = null;

  @SerializedName("refund_period")
  private Integer refundPeriod = null;

  /**
   * Counted in pennies per the getter's description, so a value of 150 stands for 1.50 in the main
   * currency unit.
   */
  @SerializedName("refund_fee")
  private Integer refundFee = null;

  @SerializedName("enabled")
  private Boolean enabled = null;

  /**
   * Starts null rather than empty, so the getter returns null until a list is set or an item is
   * added.
   */
  @SerializedName("event_lots")
  private List<LotData> eventLots = null;

  /**
   * Fluent form of the setter that assigns and returns this so calls can be chained, for example
   * new Event().eventId("1676").enabled(true), and the same pattern repeats for every property
   * below.
   */
  public Event eventId(String eventId) {
    this.eventId = eventId;
    return this;
  }

   /**
   * The ID of the event.
   * @return eventId
  **/
  @ApiModelProperty(example = "1676", required = true, value = "")
  public String getEventId() {
    return eventId;
  }

  /**
   * JavaBean setter with the same effect as the fluent method, but it returns nothing so it cannot
   * be chained.
   */
  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public Event eventName(String eventName) {
    this.eventName = eventName;
    return this;
  }

   /**
   * The name of the event.
   * @return eventName
  **/
  @ApiModelProperty(example = "100 Example Street", required = true, value = "")
  public String getEventName() {
    return eventName;
  }

  public void setEventName(String eventName) {
    this.eventName = eventName;
  }

  public Event dateStart(Integer dateStart) {
    this.dateStart = dateStart;
    return this;
  }

   /**
   * Unix timestamp of the start time of the event.
   * @return dateStart
  **/
  @ApiModelProperty(example = "1570410924", value = "Unix timestamp of the start time of the event.")
  public Integer getDateStart() {
    return dateStart;
  }

  public void setDateStart(Integer dateStart) {
    this.dateStart = dateStart;
  }

  public Event dateEnd(Integer dateEnd) {
    this.dateEnd = dateEnd;
    return this;
  }

   /**
   * The end date of the query.
   * @return dateEnd
  **/
  @ApiModelProperty(example = "1570410924", value = "The end date of the query.")
  public Integer getDateEnd() {
    return dateEnd;
  }

  public void setDateEnd(Integer dateEnd) {
    this.dateEnd = dateEnd;
  }

  public Event locationName(String locationName) {
    this.locationName = locationName;
    return this;
  }

   /**
   * Get locationName
   * @return locationName
  **/
  @ApiModelProperty(example = "100 Example Street", value = "")
  public String getLocationName() {
    return locationName;
  }

  public void setLocationName(String locationName) {
    this.locationName = locationName;
  }

  public Event locationNumber(String locationNumber) {
    this.locationNumber = locationNumber;
    return this;
  }

   /**
   * Get locationNumber
   * @return locationNumber
  **/
  @ApiModelProperty(example = "Lot #144", value = "")
  public String getLocationNumber() {
    return locationNumber;
  }

  public void setLocationNumber(String locationNumber) {
    this.locationNumber = locationNumber;
  }

  public Event locationStreet(String locationStreet) {
    this.locationStreet = locationStreet;
    return this;
  }

   /**
   * Get locationStreet
   * @return locationStreet
  **/
  @ApiModelProperty(example = "Example Hall - 100 Example Street", value = "")
  public String getLocationStreet() {
    return locationStreet;
  }

  public void setLocationStreet(String locationStreet) {
    this.locationStreet = locationStreet;
  }

  public Event locationCity(String locationCity) {
    this.locationCity = locationCity;
    return this;
  }

   /**
   * Get locationCity
   * @return locationCity
  **/
  @ApiModelProperty(example = "San Diego", value = "")
  public String getLocationCity() {
    return locationCity;
  }

  public void setLocationCity(String locationCity) {
    this.locationCity = locationCity;
  }

  public Event locationState(String locationState) {
    this.locationState = locationState;
    return this;
  }

   /**
   * Get locationState
   * @return locationState
  **/
  @ApiModelProperty(example = "CA", value = "")
  public String getLocationState() {
    return locationState;
  }

  public void setLocationState(String locationState) {
    this.locationState = locationState;
  }

  public Event locationZip(String locationZip) {
    this.locationZip = locationZip;
    return this;
  }

   /**
   * Get locationZip
   * @return locationZip
  **/
  @ApiModelProperty(value = "")
  public String getLocationZip() {
    return locationZip;
  }

  public void setLocationZip(String locationZip) {
    this.locationZip = locationZip;
  }

  public Event locationImageUrl(String locationImageUrl) {
    this.locationImageUrl = locationImageUrl;
    return this;
  }

   /**
   * Get locationImageUrl
   * @return locationImageUrl
  **/
  @ApiModelProperty(example = "http://images.example/image.jpg", value = "")
  public String getLocationImageUrl() {
    return locationImageUrl;
  }

  public void setLocationImageUrl(String locationImageUrl) {
    this.locationImageUrl = locationImageUrl;
  }

  public Event eventLatitude(Float eventLatitude) {
    this.eventLatitude = eventLatitude;
    return this;
  }

   /**
   * Get eventLatitude
   * @return eventLatitude
  **/
  @ApiModelProperty(example = "32.7821", value = "")
  public Float getEventLatitude() {
    return eventLatitude;
  }

  public void setEventLatitude(Float eventLatitude) {
    this.eventLatitude = eventLatitude;
  }

  public Event eventLongitude(Float eventLongitude) {
    this.eventLongitude = eventLongitude;
    return this;
  }

   /**
   * Get eventLongitude
   * @return eventLongitude
  **/
  @ApiModelProperty(example = "-96.76302", value = "")
  public Float getEventLongitude() {
    return eventLongitude;
  }

  public void setEventLongitude(Float eventLongitude) {
    this.eventLongitude = eventLongitude;
  }

  public Event startSellingDate(Integer startSellingDate) {
    this.startSellingDate = startSellingDate;
    return this;
  }

   /**
   * Unix timestamp when sales for event parking will start.
   * @return startSellingDate
  **/
  @ApiModelProperty(example = "1570410924", value = "Unix timestamp when sales for event parking will start.")
  public Integer getStartSellingDate() {
    return startSellingDate;
  }

  public void setStartSellingDate(Integer startSellingDate) {
    this.startSellingDate = startSellingDate;
  }

  public Event endSellingDate(Integer endSellingDate) {
    this.endSellingDate = endSellingDate;
    return this;
  }

   /**
   * Unix timestamp when sales for event parking will end.
   * @return endSellingDate
  **/
  @ApiModelProperty(example = "1570410924", value = "Unix timestamp when sales for event parking will end.")
  public Integer getEndSellingDate() {
    return endSellingDate;
  }

  public void setEndSellingDate(Integer endSellingDate) {
    this.endSellingDate = endSellingDate;
  }

  public Event presaleOnly(Boolean presaleOnly) {
    this.presaleOnly = presaleOnly;
    return this;
  }

   /**
   * Get presaleOnly
   * @return presaleOnly
  **/
  @ApiModelProperty(example = "true", value = "Not sure what this is for?")
  public Boolean isPresaleOnly() {
    // Returns the boxed value as stored, which is null when the flag was never set.
    return presaleOnly;
  }

  public void setPresaleOnly(Boolean presaleOnly) {
    this.presaleOnly = presaleOnly;
  }

  public Event disableRefunds(Boolean disableRefunds) {
    this.disableRefunds = disableRefunds;
    return this;
  }

   /**
   * Get disableRefunds
   * @return disableRefunds
  **/
  @ApiModelProperty(example = "true", value = "")
  public Boolean isDisableRefunds() {
    return disableRefunds;
  }

  public void setDisableRefunds(Boolean disableRefunds) {
    this.disableRefunds = disableRefunds;
  }

  public Event refundPeriod(Integer refundPeriod) {
    this.refundPeriod = refundPeriod;
    return this;
  }

   /**
   * How many (days? hours? min?) after the sale refunds can be made?
   * @return refundPeriod
  **/
  @ApiModelProperty(example = "0", value = "How many (days? hours? min?) after the sale refunds can be made?")
  public Integer getRefundPeriod() {
    return refundPeriod;
  }

  public void setRefundPeriod(Integer refundPeriod) {
    this.refundPeriod = refundPeriod;
  }

  public Event refundFee(Integer refundFee) {
    this.refundFee = refundFee;
    return this;
  }

   /**
   * The fee charged to user when refund is requested. This is expressed in pennies.
   * @return refundFee
  **/
  @ApiModelProperty(example = "0", value = "The fee charged to user when refund is requested. This is expressed in pennies.")
  public Integer getRefundFee() {
    return refundFee;
  }

  public void setRefundFee(Integer refundFee) {
    this.refundFee = refundFee;
  }

  public Event enabled(Boolean enabled) {
    this.enabled = enabled;
    return this;
  }

   /**
   * Whether the event is available to the user?
   * @return enabled
  **/
  @ApiModelProperty(example = "true", value = "Whether the event is available to the user?")
  public Boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(Boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Stores the caller's list reference itself, so later changes the caller makes to that list show
   * up in this event, and passing null clears the lots.
   */
  public Event eventLots(List<LotData> eventLots) {
    this.eventLots = eventLots;
    return this;
  }

  public Event addEventLotsItem(LotData eventLotsItem) {
    // Creating the list here lets items be added to a fresh event; without it the add below would
    // throw NullPointerException on the initial null field.
    if (this.eventLots == null) {
      this.eventLots = new ArrayList<LotData>();
    }
    // Items are appended in call order and duplicates are kept; if the list came from eventLots or
    // setEventLots it must support add, since an immutable list would throw here.
    this.eventLots.add(eventLotsItem);
    return this;
  }

   /**
   * Get eventLots
   * @return eventLots
  **/
  @ApiModelProperty(value = "")
  public List<LotData> getEventLots() {
    // Returns the internal list rather than a copy, so edits made through it change this event and
    // its hashCode.
    return eventLots;
  }

  public void setEventLots(List<LotData> eventLots) {
    this.eventLots = eventLots;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means an instance of any subclass never
    // equals a plain Event, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Event event = (Event) o;
    // Objects.equals treats two nulls as equal, so fields unset on both sides match, but a null
    // lot list never equals an empty one. Floats compare through Float.equals, where NaN equals
    // NaN and 0.0f differs from -0.0f, and the list comparison is order-sensitive.
    return Objects.equals(this.eventId, event.eventId) &&
        Objects.equals(this.eventName, event.eventName) &&
        Objects.equals(this.dateStart, event.dateStart) &&
        Objects.equals(this.dateEnd, event.dateEnd) &&
        Objects.equals(this.locationName, event.locationName) &&
        Objects.equals(this.locationNumber, event.locationNumber) &&
        Objects.equals(this.locationStreet, event.locationStreet) &&
        Objects.equals(this.locationCity, event.locationCity) &&
        Objects.equals(this.locationState, event.locationState) &&
        Objects.equals(this.locationZip, event.locationZip) &&
        Objects.equals(this.locationImageUrl, event.locationImageUrl) &&
        Objects.equals(this.eventLatitude, event.eventLatitude) &&
        Objects.equals(this.eventLongitude, event.eventLongitude) &&
        Objects.equals(this.startSellingDate, event.startSellingDate) &&
        Objects.equals(this.endSellingDate, event.endSellingDate) &&
        Objects.equals(this.presaleOnly, event.presaleOnly) &&
        Objects.equals(this.disableRefunds, event.disableRefunds) &&
        Objects.equals(this.refundPeriod, event.refundPeriod) &&
        Objects.equals(this.refundFee, event.refundFee) &&
        Objects.equals(this.enabled, event.enabled) &&
        Objects.equals(this.eventLots, event.eventLots);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal events give equal hashes. Because
    // every field is mutable, changing one after the event is placed in a HashSet or used as a
    // HashMap key leaves it in the wrong bucket.
    return Objects.hash(eventId, eventName, dateStart, dateEnd, locationName, locationNumber, locationStreet, locationCity, locationState, locationZip, locationImageUrl, eventLatitude, eventLongitude, startSellingDate, endSellingDate, presaleOnly, disableRefunds, refundPeriod, refundFee, enabled, eventLots);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Builds a multi-line dump with one field per line, each indented four spaces, closed by a
    // lone brace line.
    sb.append("class Event {\n");
    
    sb.append("    eventId: ").append(toIndentedString(eventId)).append("\n");
    sb.append("    eventName: ").append(toIndentedString(eventName)).append("\n");
    sb.append("    dateStart: ").append(toIndentedString(dateStart)).append("\n");
    sb.append("    dateEnd: ").append(toIndentedString(dateEnd)).append("\n");
    sb.append("    locationName: ").append(toIndentedString(locationName)).append("\n");
    sb.append("    locationNumber: ").append(toIndentedString(locationNumber)).append("\n");
    sb.append("    locationStreet: ").append(toIndentedString(locationStreet)).append("\n");
    sb.append("    locationCity: ").append(toIndentedString(locationCity)).append("\n");
    sb.append("    locationState: ").append(toIndentedString(locationState)).append("\n");
    sb.append("    locationZip: ").append(toIndentedString(locationZip)).append("\n");
    sb.append("    locationImageUrl: ").append(toIndentedString(locationImageUrl)).append("\n");
    sb.append("    eventLatitude: ").append(toIndentedString(eventLatitude)).append("\n");
    sb.append("    eventLongitude: ").append(toIndentedString(eventLongitude)).append("\n");
    sb.append("    startSellingDate: ").append(toIndentedString(startSellingDate)).append("\n");
    sb.append("    endSellingDate: ").append(toIndentedString(endSellingDate)).append("\n");
    sb.append("    presaleOnly: ").append(toIndentedString(presaleOnly)).append("\n");
    sb.append("    disableRefunds: ").append(toIndentedString(disableRefunds)).append("\n");
    sb.append("    refundPeriod: ").append(toIndentedString(refundPeriod)).append("\n");
    sb.append("    refundFee: ").append(toIndentedString(refundFee)).append("\n");
    sb.append("    enabled: ").append(toIndentedString(enabled)).append("\n");
    // The lot list goes through toIndentedString like every other value, so any line breaks in its
    // text get the same four-space indent.
    sb.append("    eventLots: ").append(toIndentedString(eventLots)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Writes the literal text null instead of calling toString on a missing value, which would
    // throw.
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after each line break so nested lines align under the field, for example
    // the text a, newline, b becomes a, newline, four spaces, b. The first line needs no indent
    // because it follows the label already written on the caller's line.
    return o.toString().replace("\n", "\n    ");
  }

}
