/*
 * Holds the body of a reservation POST request as a mutable bean that Gson maps to and from JSON
 * through the @SerializedName keys on each field. Callers fill it with the chaining methods or
 * with the setters, then read it back through the getters. Every field starts as null, so a value
 * never supplied stays distinguishable from zero. equals, hashCode and toString all cover the same
 * nine fields, and toString routes each value through toIndentedString to keep nested output
 * aligned. The class itself checks no values and does no arithmetic.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "This data object is used in the /reservations POST request.")
public class ReservationRequest {
  @SerializedName("date_start")
  private Integer dateStart = null;

  @SerializedName("date_end")
  private Integer dateEnd = null;

  /**
   * Per its documentation this count can be sent instead of dateStart and dateEnd, but nothing in
   * this class enforces that either choice is made.
   */
  @SerializedName("block_purchase_amount")
  private Integer blockPurchaseAmount = null;

  @SerializedName("location_id")
  private String locationId = null;

  @SerializedName("event_id")
  private String eventId = null;

  @SerializedName("stall")
  private String stall = null;

  @SerializedName("service_fee")
  private Integer serviceFee = null;

  @SerializedName("tax_amount")
  private Integer taxAmount = null;

  /**
   * Amount in pennies, so the example 1500 means 15.00 in whole currency units.
   */
  @SerializedName("base_price")
  private Integer basePrice = null;

  /**
   * Returns this so calls can chain, as in new
   * ReservationRequest().dateStart(s).dateEnd(e).basePrice(1500); setDateStart makes the same
   * assignment but returns nothing.
   */
  public ReservationRequest dateStart(Integer dateStart) {
    this.dateStart = dateStart;
    return this;
  }

  /**
   * The start date of the reservation as Unix timestamp. (Example is 12/29/19 09:00:00 PST)
   * @return dateStart
  **/
  @ApiModelProperty(example = "1577682000", required = true, value = "The start date of the reservation as Unix timestamp. (Example is 12/29/19 09:00:00 PST)")
  public Integer getDateStart() {
    // Yields null when the value was never set; required = true in the annotation only documents
    // the API, and nothing here checks it.
    return dateStart;
  }

  public void setDateStart(Integer dateStart) {
    this.dateStart = dateStart;
  }

  public ReservationRequest dateEnd(Integer dateEnd) {
    this.dateEnd = dateEnd;
    return this;
  }

  /**
   * The end date of the reservation as Unix timestamp. (Example is 12/30/19 12:00:00 PST)
   * @return dateEnd
  **/
  @ApiModelProperty(example = "1577736000", required = true, value = "The end date of the reservation as Unix timestamp. (Example is 12/30/19 12:00:00 PST)")
  public Integer getDateEnd() {
    return dateEnd;
  }

  public void setDateEnd(Integer dateEnd) {
    this.dateEnd = dateEnd;
  }

  public ReservationRequest blockPurchaseAmount(Integer blockPurchaseAmount) {
    this.blockPurchaseAmount = blockPurchaseAmount;
    return this;
  }

  /**
   * The number of reservations to purchase. Can be sent instead of date_start & date_end for employees purchasing at a discount.
   * @return blockPurchaseAmount
  **/
  @ApiModelProperty(example = "20", value = "The number of reservations to purchase. Can be sent instead of date_start & date_end for employees purchasing at a discount.")
  public Integer getBlockPurchaseAmount() {
    return blockPurchaseAmount;
  }

  public void setBlockPurchaseAmount(Integer blockPurchaseAmount) {
    this.blockPurchaseAmount = blockPurchaseAmount;
  }

  /**
   * locationId and eventId are Strings even though their examples are numeric, so they are
   * compared and hashed as text.
   */
  public ReservationRequest locationId(String locationId) {
    this.locationId = locationId;
    return this;
  }

  /**
   * Get locationId
   * @return locationId
  **/
  @ApiModelProperty(example = "47441", required = true, value = "Example is for 100 Sample St. Example City.")
  public String getLocationId() {
    return locationId;
  }

  public void setLocationId(String locationId) {
    this.locationId = locationId;
  }

  public ReservationRequest eventId(String eventId) {
    this.eventId = eventId;
    return this;
  }

  /**
   * If the reservation is being purchased in conjuction with some event.
   * @return eventId
  **/
  @ApiModelProperty(example = "47441", value = "If the reservation is being purchased in conjuction with some event.")
  public String getEventId() {
    return eventId;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public ReservationRequest stall(String stall) {
    this.stall = stall;
    return this;
  }

  /**
   * If the location assigns parking by stall numbers, include that.
   * @return stall
  **/
  @ApiModelProperty(example = "0", value = "If the location assigns parking by stall numbers, include that.")
  public String getStall() {
    return stall;
  }

  public void setStall(String stall) {
    this.stall = stall;
  }

  public ReservationRequest serviceFee(Integer serviceFee) {
    this.serviceFee = serviceFee;
    return this;
  }

  /**
   * Get serviceFee
   * @return serviceFee
  **/
  @ApiModelProperty(example = "95", value = "")
  public Integer getServiceFee() {
    return serviceFee;
  }

  public void setServiceFee(Integer serviceFee) {
    this.serviceFee = serviceFee;
  }

  public ReservationRequest taxAmount(Integer taxAmount) {
    this.taxAmount = taxAmount;
    return this;
  }

  /**
   * Get taxAmount
   * @return taxAmount
  **/
  @ApiModelProperty(example = "100", value = "")
  public Integer getTaxAmount() {
    return taxAmount;
  }

  public void setTaxAmount(Integer taxAmount) {
    this.taxAmount = taxAmount;
  }

  public ReservationRequest basePrice(Integer basePrice) {
    this.basePrice = basePrice;
    return this;
  }

  /**
   * Cost of the reservation expressed in pennies.
   * @return basePrice
  **/
  @ApiModelProperty(example = "1500", required = true, value = "Cost of the reservation expressed in pennies.")
  public Integer getBasePrice() {
    return basePrice;
  }

  public void setBasePrice(Integer basePrice) {
    this.basePrice = basePrice;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a plain
    // ReservationRequest, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ReservationRequest reservationRequest = (ReservationRequest)o;
    // Objects.equals treats two nulls as equal, so two freshly built requests with nothing set
    // compare equal.
    return Objects.equals(this.dateStart, reservationRequest.dateStart) &&
        Objects.equals(this.dateEnd, reservationRequest.dateEnd) &&
        Objects.equals(this.blockPurchaseAmount, reservationRequest.blockPurchaseAmount) &&
        Objects.equals(this.locationId, reservationRequest.locationId) &&
        Objects.equals(this.eventId, reservationRequest.eventId) &&
        Objects.equals(this.stall, reservationRequest.stall) &&
        Objects.equals(this.serviceFee, reservationRequest.serviceFee) &&
        Objects.equals(this.taxAmount, reservationRequest.taxAmount) &&
        Objects.equals(this.basePrice, reservationRequest.basePrice);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects get equal hashes; a field added
    // to one of the two lists must be added to the other, or hash-based collections misbehave.
    return Objects.hash(dateStart, dateEnd, blockPurchaseAmount, locationId, eventId, stall, serviceFee, taxAmount, basePrice);
  }


  @Override
  public String toString()  {
    // Emits one "name: value" line per field, in declaration order, between "class
    // ReservationRequest {" and "}".
    StringBuilder sb = new StringBuilder();
    sb.append("class ReservationRequest {\n");
    
    sb.append("    dateStart: ").append(toIndentedString(dateStart)).append("\n");
    sb.append("    dateEnd: ").append(toIndentedString(dateEnd)).append("\n");
    sb.append("    blockPurchaseAmount: ").append(toIndentedString(blockPurchaseAmount)).append("\n");
    sb.append("    locationId: ").append(toIndentedString(locationId)).append("\n");
    sb.append("    eventId: ").append(toIndentedString(eventId)).append("\n");
    sb.append("    stall: ").append(toIndentedString(stall)).append("\n");
    sb.append("    serviceFee: ").append(toIndentedString(serviceFee)).append("\n");
    sb.append("    taxAmount: ").append(toIndentedString(taxAmount)).append("\n");
    sb.append("    basePrice: ").append(toIndentedString(basePrice)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Without this branch, calling toString on a null field would throw a NullPointerException.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first, so a stall of "A\nB" prints as "A" followed by "    B"
    // and stays inside the braces.
    return o.toString().replace("\n", "\n    ");
  }

}
