package io.swagger.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The class description of PurchaseMethodEnum says which payment fields each method needs. This
 * class does not enforce that; every field can be set or left null independently.
 */
public class ReservationPostParams {
    @SerializedName("purchase_method")
    private PurchaseMethodEnum purchaseMethod = null;

    @SerializedName("user_id")
    private String userId = null;

    @SerializedName("vehicle_id")
    private String vehicleId = null;

    /**
     * The only field that starts non-null. An object built in code without setting it serialises
     * an empty array, while null fields are left out by Gson's default settings.
     */
    @SerializedName("reservations")
    private List<ReservationRequest> reservations = new ArrayList<ReservationRequest>();

    /**
     * Whole pennies, so 12.50 in currency is sent as 1250. The Integer limit of 2147483647 pennies
     * caps a transaction just under 21474836.48.
     */
    @SerializedName("transaction_cost")
    private Integer transactionCost = null;

    @SerializedName("card_id")
    private String cardId = null;

    @SerializedName("processor_transaction_id")
    private String processorTransactionId = null;

    @SerializedName("processor_transaction_tag")
    private String processorTransactionTag = null;

    /**
     * Same wire strings as ReservationPaymentInfo.PaymentMethodEnum, but a separate type. Convert
     * between them with getValue and fromValue.
     */
    public ReservationPostParams purchaseMethod(PurchaseMethodEnum purchaseMethod) {
        this.purchaseMethod = purchaseMethod;
        return this;
    }

    /**
     * Enum describing the the method of payment. Either credit card (\&quot;credit\&quot;), Apple Pay (\&quot;apple_pay\&quot;) or Google/Android Pay (\&quot;google_pay\&quot;). If \&quot;credit\&quot; then a \&quot;card_id\&quot; is required. If \&quot;apple_pay\&quot; then \&quot;transaction_id\&quot; and \&quot;transaction_tag\&quot; are required.
     *
     * @return purchaseMethod
     **/
    @ApiModelProperty(value = "Enum describing the the method of payment. Either credit card (\"credit\"), Apple Pay (\"apple_pay\") or Google/Android Pay (\"google_pay\"). If \"credit\" then a \"card_id\" is required. If \"apple_pay\" then \"transaction_id\" and \"transaction_tag\" are required.")
    public PurchaseMethodEnum getPurchaseMethod() {
        return purchaseMethod;
    }

    public void setPurchaseMethod(PurchaseMethodEnum purchaseMethod) {
        this.purchaseMethod = purchaseMethod;
    }

    public ReservationPostParams userId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Get userId
     *
     * @return userId
     **/
    @ApiModelProperty(example = "44138", required = true, value = "")
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ReservationPostParams vehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
        return this;
    }

    /**
     * The ID of the vehicle on file used for the reservation.
     *
     * @return vehicleId
     **/
    @ApiModelProperty(required = true, value = "The ID of the vehicle on file used for the reservation.")
    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Replaces the default list with the caller's list itself, not a copy. Later
     * addReservationsItem calls change that caller's list.
     */
    public ReservationPostParams reservations(List<ReservationRequest> reservations) {
        this.reservations = reservations;
        return this;
    }

    /**
     * Appends without a null check. It relies on reservations being non-null, which holds from the
     * initializer until a null list is set. After reservations(null) this throws
     * NullPointerException. With a fixed-size or unmodifiable list, it throws
     * UnsupportedOperationException.
     */
    public ReservationPostParams addReservationsItem(ReservationRequest reservationsItem) {
        this.reservations.add(reservationsItem);
        return this;
    }

    /**
     * Get reservations
     *
     * @return reservations
     **/
    @ApiModelProperty(required = true, value = "")
    public List<ReservationRequest> getReservations() {
        // Returns the live list, so changes through it change this object and its hashCode.
        return reservations;
    }

    public void setReservations(List<ReservationRequest> reservations) {
        this.reservations = reservations;
    }

    public ReservationPostParams transactionCost(Integer transactionCost) {
        this.transactionCost = transactionCost;
        return this;
    }

    /**
     * Final price of ALL the reservations after any taxes, service fees, and credits are applied. Expressed in pennies.
     *
     * @return transactionCost
     **/
    @ApiModelProperty(required = true, value = "Final price of ALL the reservations after any taxes, service fees, and credits are applied. Expressed in pennies.")
    public Integer getTransactionCost() {
        return transactionCost;
    }

    public void setTransactionCost(Integer transactionCost) {
        this.transactionCost = transactionCost;
    }

    public ReservationPostParams cardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    /**
     * The ID of the credit card on file used for the purchase. This is required for purchases with \&quot;purchase_method\&quot; that is \&quot;credit\&quot;.
     *
     * @return cardId
     **/
    @ApiModelProperty(required = true, value = "The ID of the credit card on file used for the purchase. This is required for purchases with \"purchase_method\" that is \"credit\".")
    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public ReservationPostParams processorTransactionId(String processorTransactionId) {
        this.processorTransactionId = processorTransactionId;
        return this;
    }

    /**
     * Transaction id returned by Apple after the purchase is completed via Apple Pay. This is required for purchases with \&quot;purchase_method\&quot; that is \&quot;apple_pay\&quot;.
     *
     * @return processorTransactionId
     **/
    @ApiModelProperty(value = "Transaction id returned by Apple after the purchase is completed via Apple Pay. This is required for purchases with \"purchase_method\" that is \"apple_pay\".")
    public String getProcessorTransactionId() {
        return processorTransactionId;
    }

    public void setProcessorTransactionId(String processorTransactionId) {
        this.processorTransactionId = processorTransactionId;
    }

    public ReservationPostParams processorTransactionTag(String processorTransactionTag) {
        this.processorTransactionTag = processorTransactionTag;
        return this;
    }

    /**
     * Transaction tag returned by Apple after the purchase is completed via Apple Pay. This is required for purchases with \&quot;purchase_method\&quot; that is \&quot;apple_pay\&quot;.
     *
     * @return processorTransactionTag
     **/
    @ApiModelProperty(value = "Transaction tag returned by Apple after the purchase is completed via Apple Pay. This is required for purchases with \"purchase_method\" that is \"apple_pay\".")
    public String getProcessorTransactionTag() {
        return processorTransactionTag;
    }

    public void setProcessorTransactionTag(String processorTransactionTag) {
        this.processorTransactionTag = processorTransactionTag;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReservationPostParams reservationPostParams = (ReservationPostParams) o;
        // The reservations lists must hold equal items in the same order; the same items in
        // another order are not equal.
        return Objects.equals(this.purchaseMethod, reservationPostParams.purchaseMethod) &&
                Objects.equals(this.userId, reservationPostParams.userId) &&
                Objects.equals(this.vehicleId, reservationPostParams.vehicleId) &&
                Objects.equals(this.reservations, reservationPostParams.reservations) &&
                Objects.equals(this.transactionCost, reservationPostParams.transactionCost) &&
                Objects.equals(this.cardId, reservationPostParams.cardId) &&
                Objects.equals(this.processorTransactionId, reservationPostParams.processorTransactionId) &&
                Objects.equals(this.processorTransactionTag, reservationPostParams.processorTransactionTag);
    }

    /**
     * Uses exactly the fields equals compares. When a field is added, keep the two in step.
     */
    @Override
    public int hashCode() {
        return Objects.hash(purchaseMethod, userId, vehicleId, reservations, transactionCost, cardId, processorTransactionId, processorTransactionTag);
    }


    @Override
    public String toString() {

        // The reservations list prints through its own toString, and toIndentedString indents any
        // line breaks inside each element.
        return "class ReservationPostParams {\n" +
                "    purchaseMethod: " + toIndentedString(purchaseMethod) + "\n" +
                "    userId: " + toIndentedString(userId) + "\n" +
                "    vehicleId: " + toIndentedString(vehicleId) + "\n" +
                "    reservations: " + toIndentedString(reservations) + "\n" +
                "    transactionCost: " + toIndentedString(transactionCost) + "\n" +
                "    cardId: " + toIndentedString(cardId) + "\n" +
                "    processorTransactionId: " + toIndentedString(processorTransactionId) + "\n" +
                "    processorTransactionTag: " + toIndentedString(processorTransactionTag) + "\n" +
                "}";
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Enum describing the the method of payment. Either credit card (\&quot;credit\&quot;), Apple Pay (\&quot;apple_pay\&quot;) or Google/Android Pay (\&quot;google_pay\&quot;). If \&quot;credit\&quot; then a \&quot;card_id\&quot; is required. If \&quot;apple_pay\&quot; then \&quot;transaction_id\&quot; and \&quot;transaction_tag\&quot; are required.
     */
    @JsonAdapter(PurchaseMethodEnum.Adapter.class)
    public enum PurchaseMethodEnum {
        CREDIT("credit"),

        APPLE_PAY("apple_pay"),

        GOOGLE_PAY("google_pay");

        private String value;

        PurchaseMethodEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }

        /**
         * Exact, case-sensitive lookup. Unknown text or null yields null, which then reaches the
         * purchaseMethod field unchanged.
         */
        public static PurchaseMethodEnum fromValue(String text) {
            for (PurchaseMethodEnum b : PurchaseMethodEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }

        public static class Adapter extends TypeAdapter<PurchaseMethodEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final PurchaseMethodEnum enumeration) throws IOException {
                // Sends the wire form, e.g. APPLE_PAY is written as "apple_pay".
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public PurchaseMethodEnum read(final JsonReader jsonReader) throws IOException {
                // An unrecognised purchase_method string is read as null instead of stopping
                // deserialisation.
                String value = jsonReader.nextString();
                return PurchaseMethodEnum.fromValue(String.valueOf(value));
            }
        }
    }

}
