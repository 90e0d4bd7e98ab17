/*
 * Holds one parking reservation as a plain data object that Gson reads from and writes to JSON,
 * with each field bound to a snake_case key by its @SerializedName annotation. Every field has a
 * fluent method that assigns it and returns this so calls can be chained, plus a conventional
 * getter and setter that work on the same field. The two hours lists can also be grown one item at
 * a time, and the list is created on first use. equals, hashCode and toString all walk the same
 * seventeen fields, so a new field must be added to all three to keep them consistent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * All the information of a user parking lot reservation.
 */
@ApiModel(description = "All the information of a user parking lot reservation.")


public class Reservation {
    @SerializedName("reservation_id")
    private String reservationId = null;

    @SerializedName("transaction_id")
    private String transactionId = null;

    @SerializedName("user_id")
    private String userId = null;

    /**
     * Nested model serialized as a JSON object under parking_lot. Its part in equals, hashCode and
     * toString comes from its own type's methods.
     */
    @SerializedName("parking_lot")
    private LotData parkingLot = null;

    @SerializedName("vehicle")
    private Vehicle vehicle = null;

    @SerializedName("space_barcode")
    private String spaceBarcode = null;

    /**
     * Boxed Integer, so null can stand for a value that was never set. A JSON number beyond
     * 2147483647 cannot be held here.
     */
    @SerializedName("arrival_time")
    private Integer arrivalTime = null;

    @SerializedName("departure_time")
    private Integer departureTime = null;

    /**
     * Unlike the other fields, this one starts at false rather than null. A freshly constructed
     * object reports false until a value is assigned.
     */
    @SerializedName("is_block_purchase")
    private Boolean isBlockPurchase = false;

    /**
     * Nothing in this class ties this field or blockPurchaseRemaining to isBlockPurchase or to
     * each other. Each of the three is set and read independently.
     */
    @SerializedName("block_purchase_amount")
    private Integer blockPurchaseAmount = null;

    @SerializedName("block_purchase_remaining")
    private Integer blockPurchaseRemaining = null;

    /**
     * Null until it is assigned or until the first addNormalLotHoursItem call, so readers should
     * check for null before iterating.
     */
    @SerializedName("normal_lot_hours")
    private List<NormalLotOperationHours> normalLotHours = null;

    @SerializedName("specific_lot_hours")
    private List<SpecificLotOperationHours> specificLotHours = null;

    @SerializedName("payment_info")
    private ReservationPaymentInfo paymentInfo = null;

    @SerializedName("related_event_id")
    private String relatedEventId = null;

    @SerializedName("related_event_name")
    private String relatedEventName = null;

    @SerializedName("price_info")
    private ReservationPriceInfo priceInfo = null;

    /**
     * Fluent form of setReservationId: it assigns the field and returns this so calls chain, e.g.
     * new Reservation().reservationId("1234").userId("45678"). Every fluent method below follows
     * the same pattern.
     */
    public Reservation reservationId(String reservationId) {
        this.reservationId = reservationId;
        return this;
    }

    /**
     * The id of the reservation.
     *
     * @return reservationId
     **/
    @ApiModelProperty(example = "1234", required = true, value = "The id of the reservation.")
    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public Reservation transactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    /**
     * The id of the purchase transaction that included this reservation
     *
     * @return transactionId
     **/
    @ApiModelProperty(example = "58603829", required = true, value = "The id of the purchase transaction that included this reservation")
    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Reservation userId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Get userId
     *
     * @return userId
     **/
    @ApiModelProperty(example = "45678", required = true, value = "")
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Reservation parkingLot(LotData parkingLot) {
        this.parkingLot = parkingLot;
        return this;
    }

    /**
     * Get parkingLot
     *
     * @return parkingLot
     **/
    @ApiModelProperty(required = true, value = "")
    public LotData getParkingLot() {
        return parkingLot;
    }

    public void setParkingLot(LotData parkingLot) {
        this.parkingLot = parkingLot;
    }

    public Reservation vehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        return this;
    }

    /**
     * Get vehicle
     *
     * @return vehicle
     **/
    @ApiModelProperty(required = true, value = "")
    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Reservation spaceBarcode(String spaceBarcode) {
        this.spaceBarcode = spaceBarcode;
        return this;
    }

    /**
     * The barcode for the reservation.
     *
     * @return spaceBarcode
     **/
    @ApiModelProperty(example = "835066661", required = true, value = "The barcode for the reservation.")
    public String getSpaceBarcode() {
        return spaceBarcode;
    }

    public void setSpaceBarcode(String spaceBarcode) {
        this.spaceBarcode = spaceBarcode;
    }

    public Reservation arrivalTime(Integer arrivalTime) {
        this.arrivalTime = arrivalTime;
        return this;
    }

    /**
     * Get arrivalTime
     *
     * @return arrivalTime
     **/
    @ApiModelProperty(example = "1570411514", required = true, value = "")
    public Integer getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Integer arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public Reservation departureTime(Integer departureTime) {
        this.departureTime = departureTime;
        return this;
    }

    /**
     * Get departureTime
     *
     * @return departureTime
     **/
    @ApiModelProperty(example = "1570411514", required = true, value = "")
    public Integer getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(Integer departureTime) {
        this.departureTime = departureTime;
    }

    /**
     * Accepts null as well as true or false, and isIsBlockPurchase returns a stored null as-is.
     */
    public Reservation isBlockPurchase(Boolean isBlockPurchase) {
        this.isBlockPurchase = isBlockPurchase;
        return this;
    }

    /**
     * Indicates whether this reservation was made as part of a purchase of a block of reservations by an employee.
     *
     * @return isBlockPurchase
     **/
    @ApiModelProperty(example = "false", required = true, value = "Indicates whether this reservation was made as part of a purchase of a block of reservations by an employee.")
    public Boolean isIsBlockPurchase() {
        // Returns the boxed Boolean, so using the result directly in an if condition throws
        // NullPointerException when the field holds null.
        return isBlockPurchase;
    }

    public void setIsBlockPurchase(Boolean isBlockPurchase) {
        this.isBlockPurchase = isBlockPurchase;
    }

    public Reservation blockPurchaseAmount(Integer blockPurchaseAmount) {
        this.blockPurchaseAmount = blockPurchaseAmount;
        return this;
    }

    /**
     * Get blockPurchaseAmount
     *
     * @return blockPurchaseAmount
     **/
    @ApiModelProperty(example = "20", value = "")
    public Integer getBlockPurchaseAmount() {
        return blockPurchaseAmount;
    }

    public void setBlockPurchaseAmount(Integer blockPurchaseAmount) {
        this.blockPurchaseAmount = blockPurchaseAmount;
    }

    public Reservation blockPurchaseRemaining(Integer blockPurchaseRemaining) {
        this.blockPurchaseRemaining = blockPurchaseRemaining;
        return this;
    }

    /**
     * Get blockPurchaseRemaining
     *
     * @return blockPurchaseRemaining
     **/
    @ApiModelProperty(example = "15", value = "")
    public Integer getBlockPurchaseRemaining() {
        return blockPurchaseRemaining;
    }

    public void setBlockPurchaseRemaining(Integer blockPurchaseRemaining) {
        this.blockPurchaseRemaining = blockPurchaseRemaining;
    }

    /**
     * Keeps the caller's list object itself rather than a copy. Later changes the caller makes to
     * that list show up in this reservation, and addNormalLotHoursItem appends into that same
     * list.
     */
    public Reservation normalLotHours(List<NormalLotOperationHours> normalLotHours) {
        this.normalLotHours = normalLotHours;
        return this;
    }

    public Reservation addNormalLotHoursItem(NormalLotOperationHours normalLotHoursItem) {
        // Creates the list on the first add, so the field can stay null for reservations that
        // never get hours. If a list is already present, items go onto it.
        if (this.normalLotHours == null) {
            this.normalLotHours = new ArrayList<NormalLotOperationHours>();
        }
        // The held list must support add, so a fixed-size or unmodifiable list given to
        // normalLotHours or setNormalLotHours makes this throw UnsupportedOperationException. The
        // ArrayList created above accepts duplicates and null items as given.
        this.normalLotHours.add(normalLotHoursItem);
        return this;
    }

    /**
     * Get normalLotHours
     *
     * @return normalLotHours
     **/
    @ApiModelProperty(value = "")
    public List<NormalLotOperationHours> getNormalLotHours() {
        return normalLotHours;
    }

    /**
     * Passing null clears the hours, and the next addNormalLotHoursItem then starts a new empty
     * list.
     */
    public void setNormalLotHours(List<NormalLotOperationHours> normalLotHours) {
        this.normalLotHours = normalLotHours;
    }

    public Reservation specificLotHours(List<SpecificLotOperationHours> specificLotHours) {
        this.specificLotHours = specificLotHours;
        return this;
    }

    public Reservation addSpecificLotHoursItem(SpecificLotOperationHours specificLotHoursItem) {
        // Same lazy creation as for the normal hours. It is kept separate so each list can be null
        // on its own.
        if (this.specificLotHours == null) {
            this.specificLotHours = new ArrayList<SpecificLotOperationHours>();
        }
        this.specificLotHours.add(specificLotHoursItem);
        return this;
    }

    /**
     * Get specificLotHours
     *
     * @return specificLotHours
     **/
    @ApiModelProperty(value = "")
    public List<SpecificLotOperationHours> getSpecificLotHours() {
        return specificLotHours;
    }

    public void setSpecificLotHours(List<SpecificLotOperationHours> specificLotHours) {
        this.specificLotHours = specificLotHours;
    }

    public Reservation paymentInfo(ReservationPaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
        return this;
    }

    /**
     * Get paymentInfo
     *
     * @return paymentInfo
     **/
    @ApiModelProperty(required = true, value = "")
    public ReservationPaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(ReservationPaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public Reservation relatedEventId(String relatedEventId) {
        this.relatedEventId = relatedEventId;
        return this;
    }

    /**
     * Get relatedEventId
     *
     * @return relatedEventId
     **/
    @ApiModelProperty(example = "12", value = "")
    public String getRelatedEventId() {
        return relatedEventId;
    }

    public void setRelatedEventId(String relatedEventId) {
        this.relatedEventId = relatedEventId;
    }

    public Reservation relatedEventName(String relatedEventName) {
        this.relatedEventName = relatedEventName;
        return this;
    }

    /**
     * Get relatedEventName
     *
     * @return relatedEventName
     **/
    @ApiModelProperty(example = "Super Fun Concert", value = "")
    public String getRelatedEventName() {
        return relatedEventName;
    }

    public void setRelatedEventName(String relatedEventName) {
        this.relatedEventName = relatedEventName;
    }

    public Reservation priceInfo(ReservationPriceInfo priceInfo) {
        this.priceInfo = priceInfo;
        return this;
    }

    /**
     * Get priceInfo
     *
     * @return priceInfo
     **/
    @ApiModelProperty(required = true, value = "")
    public ReservationPriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(ReservationPriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        // Identity shortcut: an object equals itself without any field comparison.
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an instance of a subclass never equals a plain
        // Reservation, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Reservation reservation = (Reservation) o;
        // Objects.equals treats two nulls as equal, but a null list and an empty list differ: a
        // Reservation with normalLotHours null and one with an empty ArrayList compare unequal.
        // Lists compare element by element, in order.
        return Objects.equals(this.reservationId, reservation.reservationId) &&
                Objects.equals(this.transactionId, reservation.transactionId) &&
                Objects.equals(this.userId, reservation.userId) &&
                Objects.equals(this.parkingLot, reservation.parkingLot) &&
                Objects.equals(this.vehicle, reservation.vehicle) &&
                Objects.equals(this.spaceBarcode, reservation.spaceBarcode) &&
                Objects.equals(this.arrivalTime, reservation.arrivalTime) &&
                Objects.equals(this.departureTime, reservation.departureTime) &&
                Objects.equals(this.isBlockPurchase, reservation.isBlockPurchase) &&
                Objects.equals(this.blockPurchaseAmount, reservation.blockPurchaseAmount) &&
                Objects.equals(this.blockPurchaseRemaining, reservation.blockPurchaseRemaining) &&
                Objects.equals(this.normalLotHours, reservation.normalLotHours) &&
                Objects.equals(this.specificLotHours, reservation.specificLotHours) &&
                Objects.equals(this.paymentInfo, reservation.paymentInfo) &&
                Objects.equals(this.relatedEventId, reservation.relatedEventId) &&
                Objects.equals(this.relatedEventName, reservation.relatedEventName) &&
                Objects.equals(this.priceInfo, reservation.priceInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes. Every
        // field is mutable, so changing one after the object is placed in a HashSet or used as a
        // HashMap key changes its hash, and the entry can no longer be found.
        return Objects.hash(reservationId, transactionId, userId, parkingLot, vehicle, spaceBarcode, arrivalTime, departureTime, isBlockPurchase, blockPurchaseAmount, blockPurchaseRemaining, normalLotHours, specificLotHours, paymentInfo, relatedEventId, relatedEventName, priceInfo);
    }


    @Override
    public String toString() {

        // Builds a multi-line dump with one field per line. Nested values go through
        // toIndentedString so their own line breaks stay indented under the field name.
        return "class Reservation {\n" +
                "    reservationId: " + toIndentedString(reservationId) + "\n" +
                "    transactionId: " + toIndentedString(transactionId) + "\n" +
                "    userId: " + toIndentedString(userId) + "\n" +
                "    parkingLot: " + toIndentedString(parkingLot) + "\n" +
                "    vehicle: " + toIndentedString(vehicle) + "\n" +
                "    spaceBarcode: " + toIndentedString(spaceBarcode) + "\n" +
                "    arrivalTime: " + toIndentedString(arrivalTime) + "\n" +
                "    departureTime: " + toIndentedString(departureTime) + "\n" +
                "    isBlockPurchase: " + toIndentedString(isBlockPurchase) + "\n" +
                "    blockPurchaseAmount: " + toIndentedString(blockPurchaseAmount) + "\n" +
                "    blockPurchaseRemaining: " + toIndentedString(blockPurchaseRemaining) + "\n" +
                "    normalLotHours: " + toIndentedString(normalLotHours) + "\n" +
                "    specificLotHours: " + toIndentedString(specificLotHours) + "\n" +
                "    paymentInfo: " + toIndentedString(paymentInfo) + "\n" +
                "    relatedEventId: " + toIndentedString(relatedEventId) + "\n" +
                "    relatedEventName: " + toIndentedString(relatedEventName) + "\n" +
                "    priceInfo: " + toIndentedString(priceInfo) + "\n" +
                "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the text null instead of failing on a toString call.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces. For example, a nested value printing
        // "class X {\n}" becomes "class X {\n    }", which lines up with the field lines around
        // it.
        return o.toString().replace("\n", "\n    ");
    }

}
