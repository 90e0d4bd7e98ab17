/*
 * Holds one parking lot's details as a mutable bean. Gson fills it from, and writes it to, the
 * snake_case JSON keys named in each @SerializedName. Every one of the thirty-two fields starts
 * null, so a key missing from the JSON and a key sent as null read back the same way. Each
 * property has three entry points writing one field: a fluent method that assigns and returns
 * this, a getter, and a void setter. The four list properties also get an add…Item method that
 * creates the list on first use. equals, hashCode and toString cover the same fields, and toString
 * nests member objects' text through toIndentedString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The Swagger annotations on the class and getters only describe the model; no method in this
 * class reads them, so required = true on a getter does not stop that field from being null here.
 */
@ApiModel(description = "Details of a given parking lot. These details include available hours and rates for parking during a certain time period (provided in the search request).")

public class LotData {

  /**
   * Gson matches JSON keys through these annotations, not through the Java field names. A field
   * can be renamed freely, but changing a quoted key breaks the mapping to the server's data.
   */
  @SerializedName("location_id")
  private String locationId = null;

  @SerializedName("location_name")
  private String locationName = null;

  @SerializedName("location_number")
  private String locationNumber = null;

  /**
   * Latitude and longitude are boxed Float: they may be null, they hold only about seven
   * significant decimal digits, and equals compares them through Float.equals, which compares
   * exact bit patterns.
   */
  @SerializedName("latitude")
  private Float latitude = null;

  @SerializedName("longitude")
  private Float longitude = null;

  @SerializedName("street_address")
  private String streetAddress = null;

  @SerializedName("city")
  private String city = null;

  @SerializedName("state")
  private String state = null;

  @SerializedName("postal_code")
  private String postalCode = null;

  @SerializedName("contact_name")
  private String contactName = null;

  @SerializedName("contact_email")
  private String contactEmail = null;

  @SerializedName("contact_phone")
  private String contactPhone = null;

  /**
   * The quoted key must keep exactly this spelling for Gson to match it; only the Java-side names
   * can change without touching the JSON.
   */
  @SerializedName("contact_phone_extention")
  private String contactPhoneExtention = null;

  /**
   * Kept as a raw Integer. Nothing in this class limits it to the codes listed on its getter, so
   * any number, or null, passes through unchanged.
   */
  @SerializedName("active")
  private Integer active = null;

  @SerializedName("barcode_type")
  private String barcodeType = null;

  /**
   * A plain String rather than a char or enum, so the server's letter codes pass through as sent,
   * and an unexpected code is kept rather than rejected.
   */
  @SerializedName("occupancy_status")
  private String occupancyStatus = null;

  /**
   * A Float, so a fractional offset such as 5.5 can be held. No range is checked.
   */
  @SerializedName("timezone_utc_offset")
  private Float timezoneUtcOffset = null;

  @SerializedName("voucher_instructions")
  private String voucherInstructions = null;

  @SerializedName("website_url")
  private String websiteUrl = null;

  @SerializedName("lot_image_url")
  private String lotImageUrl = null;

  /**
   * The four list fields start null, not empty. Code iterating them must check for null first, and
   * the add…Item methods create the list only when the first item arrives.
   */
  @SerializedName("normal_lot_hours")
  private List<NormalLotOperationHours> normalLotHours = null;

  @SerializedName("specific_lot_hours")
  private List<SpecificLotOperationHours> specificLotHours = null;

  /**
   * Nested objects are stored by reference. A caller that keeps this Amenities instance and
   * changes it also changes this lot, including the results of its equals and hashCode.
   */
  @SerializedName("amenities")
  private Amenities amenities = null;

  @SerializedName("normal_rates")
  private List<RateData> normalRates = null;

  @SerializedName("specific_rates")
  private List<SpecificRateData> specificRates = null;

  @SerializedName("price_info")
  private LotDataPriceInfo priceInfo = null;

  /**
   * A single object, not a list; the getter returns one date-and-count pair or null.
   */
  @SerializedName("available_spots")
  private LotDataAvailableSpots availableSpots = null;

  /**
   * The Boolean fields are boxed and may be null. Writing if (lot.isMultiPurchaseLot()) throws
   * NullPointerException when the key was absent, whereas
   * Boolean.TRUE.equals(lot.isMultiPurchaseLot()) treats null as false.
   */
  @SerializedName("multi_purchase_lot")
  private Boolean multiPurchaseLot = null;

  @SerializedName("user_has_existing_block_reservations")
  private Boolean userHasExistingBlockReservations = null;

  /**
   * Because the field name already starts with is, its getter becomes isIsBlockPurchaseEligible,
   * while the fluent method keeps the field's own name.
   */
  @SerializedName("is_block_purchase_eligible")
  private Boolean isBlockPurchaseEligible = null;

  /**
   * Minimum and maximum are independent fields. Nothing here checks that the minimum is at most
   * the maximum, so the example pair 5 and 20 and a reversed pair such as 20 and 5 are both stored
   * as given.
   */
  @SerializedName("min_block_purchase_number")
  private Integer minBlockPurchaseNumber = null;

  @SerializedName("max_block_purchase_number")
  private Integer maxBlockPurchaseNumber = null;

  /**
   * Fluent form: assigns and returns this so calls chain. For example, new
   * LotData().locationId("1234").city("San Diego") yields one object with both fields set. Every
   * property follows this same pattern.
   */
  public LotData locationId(String locationId) {
    this.locationId = locationId;
    return this;
  }

   /**
   * Unique ID of the location (parking lot) in the database.
   * @return locationId
  **/
  @ApiModelProperty(example = "1234", required = true, value = "Unique ID of the location (parking lot) in the database.")
  public String getLocationId() {
    // Returns the stored value as is, which is null until a setter or Gson assigns it.
    return locationId;
  }

  /**
   * Void setter for JavaBean-style access. It writes the same field as the fluent method, so
   * whichever of the two runs last wins.
   */
  public void setLocationId(String locationId) {
    this.locationId = locationId;
  }

  public LotData locationName(String locationName) {
    this.locationName = locationName;
    return this;
  }

   /**
   * Human-readable name for this location
   * @return locationName
  **/
  @ApiModelProperty(example = "Convention Center", required = true, value = "Human-readable name for this location")
  public String getLocationName() {
    return locationName;
  }

  public void setLocationName(String locationName) {
    this.locationName = locationName;
  }

  public LotData locationNumber(String locationNumber) {
    this.locationNumber = locationNumber;
    return this;
  }

   /**
   * Human-readable name for this location
   * @return locationNumber
  **/
  @ApiModelProperty(example = "Lot #144", value = "Human-readable name for this location")
  public String getLocationNumber() {
    return locationNumber;
  }

  public void setLocationNumber(String locationNumber) {
    this.locationNumber = locationNumber;
  }

  public LotData latitude(Float latitude) {
    this.latitude = latitude;
    return this;
  }

   /**
   * Get latitude
   * @return latitude
  **/
  @ApiModelProperty(example = "32.719967", required = true, value = "")
  public Float getLatitude() {
    return latitude;
  }

  public void setLatitude(Float latitude) {
    this.latitude = latitude;
  }

  public LotData longitude(Float longitude) {
    this.longitude = longitude;
    return this;
  }

   /**
   * Get longitude
   * @return longitude
  **/
  @ApiModelProperty(example = "-117.15868", required = true, value = "")
  public Float getLongitude() {
    return longitude;
  }

  public void setLongitude(Float longitude) {
    this.longitude = longitude;
  }

  public LotData streetAddress(String streetAddress) {
    this.streetAddress = streetAddress;
    return this;
  }

   /**
   * Get streetAddress
   * @return streetAddress
  **/
  @ApiModelProperty(example = "1234 Main St.", required = true, value = "")
  public String getStreetAddress() {
    return streetAddress;
  }

  public void setStreetAddress(String streetAddress) {
    this.streetAddress = streetAddress;
  }

  public LotData city(String city) {
    this.city = city;
    return this;
  }

   /**
   * Get city
   * @return city
  **/
  @ApiModelProperty(example = "San Diego", required = true, value = "")
  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public LotData state(String state) {
    this.state = state;
    return this;
  }

   /**
   * Get state
   * @return state
  **/
  @ApiModelProperty(example = "CA", required = true, value = "")
  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public LotData postalCode(String postalCode) {
    this.postalCode = postalCode;
    return this;
  }

   /**
   * Get postalCode
   * @return postalCode
  **/
  @ApiModelProperty(example = "92101", required = true, value = "")
  public String getPostalCode() {
    return postalCode;
  }

  public void setPostalCode(String postalCode) {
    this.postalCode = postalCode;
  }

  public LotData contactName(String contactName) {
    this.contactName = contactName;
    return this;
  }

   /**
   * Get contactName
   * @return contactName
  **/
  @ApiModelProperty(example = "Sam Smith", required = true, value = "")
  public String getContactName() {
    return contactName;
  }

  public void setContactName(String contactName) {
    this.contactName = contactName;
  }

  public LotData contactEmail(String contactEmail) {
    this.contactEmail = contactEmail;
    return this;
  }

   /**
   * Get contactEmail
   * @return contactEmail
  **/
  @ApiModelProperty(example = "app@lots.example", value = "")
  public String getContactEmail() {
    return contactEmail;
  }

  public void setContactEmail(String contactEmail) {
    this.contactEmail = contactEmail;
  }

  public LotData contactPhone(String contactPhone) {
    this.contactPhone = contactPhone;
    return this;
  }

   /**
   * Get contactPhone
   * @return contactPhone
  **/
  @ApiModelProperty(example = "(123) 456-7890", value = "")
  public String getContactPhone() {
    return contactPhone;
  }

  public void setContactPhone(String contactPhone) {
    this.contactPhone = contactPhone;
  }

  public LotData contactPhoneExtention(String contactPhoneExtention) {
    this.contactPhoneExtention = contactPhoneExtention;
    return this;
  }

   /**
   * Get contactPhoneExtention
   * @return contactPhoneExtention
  **/
  @ApiModelProperty(example = "6116", value = "")
  public String getContactPhoneExtention() {
    return contactPhoneExtention;
  }

  public void setContactPhoneExtention(String contactPhoneExtention) {
    this.contactPhoneExtention = contactPhoneExtention;
  }

  /**
   * Accepts any Integer, including null or a value outside the documented codes.
   */
  public LotData active(Integer active) {
    this.active = active;
    return this;
  }

   /**
   * An enumerator including values [0,1,2,3] which indicates availability of the lot for purchase.  Where 0 - Lot closed, 1 - Can purchased by mobile, web, or onsite, 2 - Can only be purchased onsite, 3 - Can be purchased by web but not by mobile
   * @return active
  **/
  @ApiModelProperty(example = "1", required = true, value = "An enumerator including values [0,1,2,3] which indicates availability of the lot for purchase.  Where 0 - Lot closed, 1 - Can purchased by mobile, web, or onsite, 2 - Can only be purchased onsite, 3 - Can be purchased by web but not by mobile")
  public Integer getActive() {
    return active;
  }

  public void setActive(Integer active) {
    this.active = active;
  }

  public LotData barcodeType(String barcodeType) {
    this.barcodeType = barcodeType;
    return this;
  }

   /**
   * Possible values Code128 and Datamatrix
   * @return barcodeType
  **/
  @ApiModelProperty(example = "Code128", value = "Possible values Code128 and Datamatrix")
  public String getBarcodeType() {
    return barcodeType;
  }

  public void setBarcodeType(String barcodeType) {
    this.barcodeType = barcodeType;
  }

  public LotData occupancyStatus(String occupancyStatus) {
    this.occupancyStatus = occupancyStatus;
    return this;
  }

   /**
   * The current occupancy status of the lot described as 'G' for Green (plenty of space), 'Y' for Yellow (moderately full), 'R' for Red (full), or '' (empty string) if the lot is not measured. Using these letters because that matches how the older 'LotCount' app reports the status to server.
   * @return occupancyStatus
  **/
  @ApiModelProperty(example = "G", value = "The current occupancy status of the lot described as 'G' for Green (plenty of space), 'Y' for Yellow (moderately full), 'R' for Red (full), or '' (empty string) if the lot is not measured. Using these letters because that matches how the older 'LotCount' app reports the status to server.")
  public String getOccupancyStatus() {
    return occupancyStatus;
  }

  public void setOccupancyStatus(String occupancyStatus) {
    this.occupancyStatus = occupancyStatus;
  }

  public LotData timezoneUtcOffset(Float timezoneUtcOffset) {
    this.timezoneUtcOffset = timezoneUtcOffset;
    return this;
  }

   /**
   * Get timezoneUtcOffset
   * @return timezoneUtcOffset
  **/
  @ApiModelProperty(example = "7.0", required = true, value = "")
  public Float getTimezoneUtcOffset() {
    return timezoneUtcOffset;
  }

  public void setTimezoneUtcOffset(Float timezoneUtcOffset) {
    this.timezoneUtcOffset = timezoneUtcOffset;
  }

  public LotData voucherInstructions(String voucherInstructions) {
    this.voucherInstructions = voucherInstructions;
    return this;
  }

   /**
   * Get voucherInstructions
   * @return voucherInstructions
  **/
  @ApiModelProperty(example = "Place on dashbaord.", value = "")
  public String getVoucherInstructions() {
    return voucherInstructions;
  }

  public void setVoucherInstructions(String voucherInstructions) {
    this.voucherInstructions = voucherInstructions;
  }

  public LotData websiteUrl(String websiteUrl) {
    this.websiteUrl = websiteUrl;
    return this;
  }

   /**
   * Get websiteUrl
   * @return websiteUrl
  **/
  @ApiModelProperty(example = "http://lots.example", value = "")
  public String getWebsiteUrl() {
    return websiteUrl;
  }

  public void setWebsiteUrl(String websiteUrl) {
    this.websiteUrl = websiteUrl;
  }

  public LotData lotImageUrl(String lotImageUrl) {
    this.lotImageUrl = lotImageUrl;
    return this;
  }

   /**
   * Get lotImageUrl
   * @return lotImageUrl
  **/
  @ApiModelProperty(example = "http://lots.example/image.jpg", value = "")
  public String getLotImageUrl() {
    return lotImageUrl;
  }

  public void setLotImageUrl(String lotImageUrl) {
    this.lotImageUrl = lotImageUrl;
  }

  /**
   * Stores the caller's list itself, not a copy. Later changes the caller makes to that list show
   * up here. If the list given cannot grow, such as one from List.of, a later
   * addNormalLotHoursItem call throws UnsupportedOperationException.
   */
  public LotData normalLotHours(List<NormalLotOperationHours> normalLotHours) {
    this.normalLotHours = normalLotHours;
    return this;
  }

  /**
   * Appends in call order onto the existing list, creating an ArrayList on first use. On a fresh
   * object, addNormalLotHoursItem(a).addNormalLotHoursItem(b) leaves [a, b]. A null item is
   * appended like any other, since ArrayList accepts nulls.
   */
  public LotData addNormalLotHoursItem(NormalLotOperationHours normalLotHoursItem) {
    // Without this check, the first add on a fresh object would throw NullPointerException,
    // because the field starts null.
    if (this.normalLotHours == null) {
      this.normalLotHours = new ArrayList<NormalLotOperationHours>();
    }
    this.normalLotHours.add(normalLotHoursItem);
    return this;
  }

   /**
   * Get normalLotHours
   * @return normalLotHours
  **/
  @ApiModelProperty(value = "")
  public List<NormalLotOperationHours> getNormalLotHours() {
    // Returns the live list, not a copy. Adding to or removing from it changes this object; it is
    // null if never set or added to.
    return normalLotHours;
  }

  public void setNormalLotHours(List<NormalLotOperationHours> normalLotHours) {
    this.normalLotHours = normalLotHours;
  }

  /**
   * Same rules as normalLotHours: the list is kept by reference, and adds go into that same list.
   */
  public LotData specificLotHours(List<SpecificLotOperationHours> specificLotHours) {
    this.specificLotHours = specificLotHours;
    return this;
  }

  /**
   * Same lazy creation as addNormalLotHoursItem. On a fresh object the first call makes a new
   * ArrayList, and each later call appends at the end.
   */
  public LotData addSpecificLotHoursItem(SpecificLotOperationHours specificLotHoursItem) {
    if (this.specificLotHours == null) {
      this.specificLotHours = new ArrayList<SpecificLotOperationHours>();
    }
    this.specificLotHours.add(specificLotHoursItem);
    return this;
  }

   /**
   * Get specificLotHours
   * @return specificLotHours
  **/
  @ApiModelProperty(value = "")
  public List<SpecificLotOperationHours> getSpecificLotHours() {
    return specificLotHours;
  }

  public void setSpecificLotHours(List<SpecificLotOperationHours> specificLotHours) {
    this.specificLotHours = specificLotHours;
  }

  public LotData amenities(Amenities amenities) {
    this.amenities = amenities;
    return this;
  }

   /**
   * Get amenities
   * @return amenities
  **/
  @ApiModelProperty(required = true, value = "")
  public Amenities getAmenities() {
    return amenities;
  }

  public void setAmenities(Amenities amenities) {
    this.amenities = amenities;
  }

  /**
   * Stores the caller's list by reference, so addNormalRatesItem later appends into that same
   * list.
   */
  public LotData normalRates(List<RateData> normalRates) {
    this.normalRates = normalRates;
    return this;
  }

  /**
   * Creates the list on first use and appends in call order. Two calls with r1 then r2 leave [r1,
   * r2].
   */
  public LotData addNormalRatesItem(RateData normalRatesItem) {
    if (this.normalRates == null) {
      this.normalRates = new ArrayList<RateData>();
    }
    this.normalRates.add(normalRatesItem);
    return this;
  }

   /**
   * Get normalRates
   * @return normalRates
  **/
  @ApiModelProperty(value = "")
  public List<RateData> getNormalRates() {
    return normalRates;
  }

  public void setNormalRates(List<RateData> normalRates) {
    this.normalRates = normalRates;
  }

  /**
   * Stores the list by reference, with the same sharing rules as the other list properties.
   */
  public LotData specificRates(List<SpecificRateData> specificRates) {
    this.specificRates = specificRates;
    return this;
  }

  /**
   * Creates an ArrayList on first use, then appends. Both the null check and the append act on the
   * field, so earlier items from specificRates(...) are kept.
   */
  public LotData addSpecificRatesItem(SpecificRateData specificRatesItem) {
    if (this.specificRates == null) {
      this.specificRates = new ArrayList<SpecificRateData>();
    }
    this.specificRates.add(specificRatesItem);
    return this;
  }

   /**
   * Get specificRates
   * @return specificRates
  **/
  @ApiModelProperty(value = "")
  public List<SpecificRateData> getSpecificRates() {
    return specificRates;
  }

  public void setSpecificRates(List<SpecificRateData> specificRates) {
    this.specificRates = specificRates;
  }

  /**
   * Kept by reference like amenities: later changes to the passed object also change this lot's
   * equality and hash.
   */
  public LotData priceInfo(LotDataPriceInfo priceInfo) {
    this.priceInfo = priceInfo;
    return this;
  }

   /**
   * Get priceInfo
   * @return priceInfo
  **/
  @ApiModelProperty(required = true, value = "")
  public LotDataPriceInfo getPriceInfo() {
    return priceInfo;
  }

  public void setPriceInfo(LotDataPriceInfo priceInfo) {
    this.priceInfo = priceInfo;
  }

  public LotData availableSpots(LotDataAvailableSpots availableSpots) {
    this.availableSpots = availableSpots;
    return this;
  }

   /**
   * Get availableSpots
   * @return availableSpots
  **/
  @ApiModelProperty(value = "")
  public LotDataAvailableSpots getAvailableSpots() {
    return availableSpots;
  }

  public void setAvailableSpots(LotDataAvailableSpots availableSpots) {
    this.availableSpots = availableSpots;
  }

  public LotData multiPurchaseLot(Boolean multiPurchaseLot) {
    this.multiPurchaseLot = multiPurchaseLot;
    return this;
  }

   /**
   * If true then multiple quantities of this lot can be purchase by users
   * @return multiPurchaseLot
  **/
  @ApiModelProperty(example = "false", required = true, value = "If true then multiple quantities of this lot can be purchase by users")
  public Boolean isMultiPurchaseLot() {
    // May return null. Unboxing it directly in a condition throws NullPointerException when the
    // value was never set.
    return multiPurchaseLot;
  }

  public void setMultiPurchaseLot(Boolean multiPurchaseLot) {
    this.multiPurchaseLot = multiPurchaseLot;
  }

  public LotData userHasExistingBlockReservations(Boolean userHasExistingBlockReservations) {
    this.userHasExistingBlockReservations = userHasExistingBlockReservations;
    return this;
  }

   /**
   * If true then user has existing block reservations and therefore can't buy new ones for this lot
   * @return userHasExistingBlockReservations
  **/
  @ApiModelProperty(value = "If true then user has existing block reservations and therefore can't buy new ones for this lot")
  public Boolean isUserHasExistingBlockReservations() {
    // Boxed and possibly null, like the other Boolean getters. Null and false are different values
    // for equals.
    return userHasExistingBlockReservations;
  }

  public void setUserHasExistingBlockReservations(Boolean userHasExistingBlockReservations) {
    this.userHasExistingBlockReservations = userHasExistingBlockReservations;
  }

  /**
   * Named after the field, so it lacks the usual verb form, but like the others it assigns and
   * returns this.
   */
  public LotData isBlockPurchaseEligible(Boolean isBlockPurchaseEligible) {
    this.isBlockPurchaseEligible = isBlockPurchaseEligible;
    return this;
  }

   /**
   * Indicates whether employees are able to purchase a block of reservations for this lot in one transaction. (Employee must add their decal ID to their account to enable this.)
   * @return isBlockPurchaseEligible
  **/
  @ApiModelProperty(example = "false", required = true, value = "Indicates whether employees are able to purchase a block of reservations for this lot in one transaction. (Employee must add their decal ID to their account to enable this.)")
  public Boolean isIsBlockPurchaseEligible() {
    return isBlockPurchaseEligible;
  }

  public void setIsBlockPurchaseEligible(Boolean isBlockPurchaseEligible) {
    this.isBlockPurchaseEligible = isBlockPurchaseEligible;
  }

  public LotData minBlockPurchaseNumber(Integer minBlockPurchaseNumber) {
    this.minBlockPurchaseNumber = minBlockPurchaseNumber;
    return this;
  }

   /**
   * The minimum amount of reservations that have to be purchased with employee discount (if buying with discount).
   * @return minBlockPurchaseNumber
  **/
  @ApiModelProperty(example = "5", value = "The minimum amount of reservations that have to be purchased with employee discount (if buying with discount).")
  public Integer getMinBlockPurchaseNumber() {
    return minBlockPurchaseNumber;
  }

  public void setMinBlockPurchaseNumber(Integer minBlockPurchaseNumber) {
    this.minBlockPurchaseNumber = minBlockPurchaseNumber;
  }

  public LotData maxBlockPurchaseNumber(Integer maxBlockPurchaseNumber) {
    this.maxBlockPurchaseNumber = maxBlockPurchaseNumber;
    return this;
  }

   /**
   * Get maxBlockPurchaseNumber
   * @return maxBlockPurchaseNumber
  **/
  @ApiModelProperty(example = "20", value = "")
  public Integer getMaxBlockPurchaseNumber() {
    return maxBlockPurchaseNumber;
  }

  public void setMaxBlockPurchaseNumber(Integer maxBlockPurchaseNumber) {
    this.maxBlockPurchaseNumber = maxBlockPurchaseNumber;
  }


  /**
   * Two lots are equal only when all thirty-two fields match. hashCode uses the same fields, so
   * the two stay consistent.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    // Shortcut for comparing an object with itself, skipping the field-by-field checks.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // a LotData, which keeps equals symmetric. Null is rejected before the cast below.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LotData lotData = (LotData) o;
    // Objects.equals treats two nulls as equal, so two freshly created objects compare equal.
    // Lists compare element by element in order, so [a, b] and [b, a] differ. Nested objects use
    // their own equals.
    return Objects.equals(this.locationId, lotData.locationId) &&
        Objects.equals(this.locationName, lotData.locationName) &&
        Objects.equals(this.locationNumber, lotData.locationNumber) &&
        Objects.equals(this.latitude, lotData.latitude) &&
        Objects.equals(this.longitude, lotData.longitude) &&
        Objects.equals(this.streetAddress, lotData.streetAddress) &&
        Objects.equals(this.city, lotData.city) &&
        Objects.equals(this.state, lotData.state) &&
        Objects.equals(this.postalCode, lotData.postalCode) &&
        Objects.equals(this.contactName, lotData.contactName) &&
        Objects.equals(this.contactEmail, lotData.contactEmail) &&
        Objects.equals(this.contactPhone, lotData.contactPhone) &&
        Objects.equals(this.contactPhoneExtention, lotData.contactPhoneExtention) &&
        Objects.equals(this.active, lotData.active) &&
        Objects.equals(this.barcodeType, lotData.barcodeType) &&
        Objects.equals(this.occupancyStatus, lotData.occupancyStatus) &&
        Objects.equals(this.timezoneUtcOffset, lotData.timezoneUtcOffset) &&
        Objects.equals(this.voucherInstructions, lotData.voucherInstructions) &&
        Objects.equals(this.websiteUrl, lotData.websiteUrl) &&
        Objects.equals(this.lotImageUrl, lotData.lotImageUrl) &&
        Objects.equals(this.normalLotHours, lotData.normalLotHours) &&
        Objects.equals(this.specificLotHours, lotData.specificLotHours) &&
        Objects.equals(this.amenities, lotData.amenities) &&
        Objects.equals(this.normalRates, lotData.normalRates) &&
        Objects.equals(this.specificRates, lotData.specificRates) &&
        Objects.equals(this.priceInfo, lotData.priceInfo) &&
        Objects.equals(this.availableSpots, lotData.availableSpots) &&
        Objects.equals(this.multiPurchaseLot, lotData.multiPurchaseLot) &&
        Objects.equals(this.userHasExistingBlockReservations, lotData.userHasExistingBlockReservations) &&
        Objects.equals(this.isBlockPurchaseEligible, lotData.isBlockPurchaseEligible) &&
        Objects.equals(this.minBlockPurchaseNumber, lotData.minBlockPurchaseNumber) &&
        Objects.equals(this.maxBlockPurchaseNumber, lotData.maxBlockPurchaseNumber);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields in the same order as equals, so equal objects get equal hashes, and a
    // null field adds a fixed value rather than throwing. Because the object is mutable, changing
    // a field while it is a HashMap key or HashSet member changes its hash and can make it
    // unfindable.
    return Objects.hash(locationId, locationName, locationNumber, latitude, longitude, streetAddress, city, state, postalCode, contactName, contactEmail, contactPhone, contactPhoneExtention, active, barcodeType, occupancyStatus, timezoneUtcOffset, voucherInstructions, websiteUrl, lotImageUrl, normalLotHours, specificLotHours, amenities, normalRates, specificRates, priceInfo, availableSpots, multiPurchaseLot, userHasExistingBlockReservations, isBlockPurchaseEligible, minBlockPurchaseNumber, maxBlockPurchaseNumber);
  }


  @Override
  public String toString() {
    // Builds one multi-line block: a header line, one indented line per field, and a closing
    // brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class LotData {\n");
    
    // Every value goes through toIndentedString, so a nested object's multi-line text sits shifted
    // right under its label instead of starting at column zero.
    sb.append("    locationId: ").append(toIndentedString(locationId)).append("\n");
    sb.append("    locationName: ").append(toIndentedString(locationName)).append("\n");
    sb.append("    locationNumber: ").append(toIndentedString(locationNumber)).append("\n");
    sb.append("    latitude: ").append(toIndentedString(latitude)).append("\n");
    sb.append("    longitude: ").append(toIndentedString(longitude)).append("\n");
    sb.append("    streetAddress: ").append(toIndentedString(streetAddress)).append("\n");
    sb.append("    city: ").append(toIndentedString(city)).append("\n");
    sb.append("    state: ").append(toIndentedString(state)).append("\n");
    sb.append("    postalCode: ").append(toIndentedString(postalCode)).append("\n");
    sb.append("    contactName: ").append(toIndentedString(contactName)).append("\n");
    sb.append("    contactEmail: ").append(toIndentedString(contactEmail)).append("\n");
    sb.append("    contactPhone: ").append(toIndentedString(contactPhone)).append("\n");
    sb.append("    contactPhoneExtention: ").append(toIndentedString(contactPhoneExtention)).append("\n");
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("    barcodeType: ").append(toIndentedString(barcodeType)).append("\n");
    sb.append("    occupancyStatus: ").append(toIndentedString(occupancyStatus)).append("\n");
    sb.append("    timezoneUtcOffset: ").append(toIndentedString(timezoneUtcOffset)).append("\n");
    sb.append("    voucherInstructions: ").append(toIndentedString(voucherInstructions)).append("\n");
    sb.append("    websiteUrl: ").append(toIndentedString(websiteUrl)).append("\n");
    sb.append("    lotImageUrl: ").append(toIndentedString(lotImageUrl)).append("\n");
    sb.append("    normalLotHours: ").append(toIndentedString(normalLotHours)).append("\n");
    sb.append("    specificLotHours: ").append(toIndentedString(specificLotHours)).append("\n");
    sb.append("    amenities: ").append(toIndentedString(amenities)).append("\n");
    sb.append("    normalRates: ").append(toIndentedString(normalRates)).append("\n");
    sb.append("    specificRates: ").append(toIndentedString(specificRates)).append("\n");
    sb.append("    priceInfo: ").append(toIndentedString(priceInfo)).append("\n");
    sb.append("    availableSpots: ").append(toIndentedString(availableSpots)).append("\n");
    sb.append("    multiPurchaseLot: ").append(toIndentedString(multiPurchaseLot)).append("\n");
    sb.append("    userHasExistingBlockReservations: ").append(toIndentedString(userHasExistingBlockReservations)).append("\n");
    sb.append("    isBlockPurchaseEligible: ").append(toIndentedString(isBlockPurchaseEligible)).append("\n");
    sb.append("    minBlockPurchaseNumber: ").append(toIndentedString(minBlockPurchaseNumber)).append("\n");
    sb.append("    maxBlockPurchaseNumber: ").append(toIndentedString(maxBlockPurchaseNumber)).append("\n");
    // No newline before the closing brace is needed, because each field line already ends with
    // one.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null rather than throwing on toString.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every line break, so a nested block lines up under its label. The
    // text "A {\n    x: 1\n}" becomes "A {\n        x: 1\n    }". The first line gets no extra
    // indent, because it follows the label on the same line.
    return o.toString().replace("\n", "\n    ");
  }
}
