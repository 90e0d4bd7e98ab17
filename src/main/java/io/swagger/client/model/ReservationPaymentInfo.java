/*
 * Records how a reservation was paid, as a Gson-mapped data object with a payment method plus card
 * data or a processor transaction id and tag. The code does not check which of the other fields
 * goes with which method: all four can be null independently and are set through chained fluent
 * methods or plain setters. The nested PaymentMethodEnum converts between its constants and
 * lowercase JSON strings through its own TypeAdapter, registered on the enum with @JsonAdapter, so
 * Gson uses that adapter wherever the enum appears. equals, hashCode and toString cover all four
 * fields.
 */
package io.swagger.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.util.Objects;

/**
 * If payment is credit, then will include \&quot;payment_card\&quot;. If Apple Pay or Google Pay, will include \&quot;transaction_id\&quot; and \&quot;transaction_tag\&quot; from the processing company.
 */
@ApiModel(description = "If payment is credit, then will include \"payment_card\". If Apple Pay or Google Pay, will include \"transaction_id\" and \"transaction_tag\" from the processing company.")


public class ReservationPaymentInfo {
    /**
     * Serialized through the enum's adapter as credit, apple_pay or google_pay rather than as the
     * constant name.
     */
    @SerializedName("payment_method")
    private PaymentMethodEnum paymentMethod = null;

    @SerializedName("payment_card")
    private CardData paymentCard = null;

    @SerializedName("transaction_id")
    private String transactionId = null;

    @SerializedName("transaction_tag")
    private String transactionTag = null;

    public ReservationPaymentInfo paymentMethod(PaymentMethodEnum paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    /**
     * Get paymentMethod
     *
     * @return paymentMethod
     **/
    @ApiModelProperty(example = "credit", value = "")
    public PaymentMethodEnum getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(PaymentMethodEnum paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public ReservationPaymentInfo paymentCard(CardData paymentCard) {
        this.paymentCard = paymentCard;
        return this;
    }

    /**
     * Get paymentCard
     *
     * @return paymentCard
     **/
    @ApiModelProperty(value = "")
    public CardData getPaymentCard() {
        return paymentCard;
    }

    public void setPaymentCard(CardData paymentCard) {
        this.paymentCard = paymentCard;
    }

    public ReservationPaymentInfo transactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    /**
     * Get transactionId
     *
     * @return transactionId
     **/
    @ApiModelProperty(example = "123456890", value = "")
    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public ReservationPaymentInfo transactionTag(String transactionTag) {
        this.transactionTag = transactionTag;
        return this;
    }

    /**
     * Get transactionTag
     *
     * @return transactionTag
     **/
    @ApiModelProperty(example = "123456890", value = "")
    public String getTransactionTag() {
        return transactionTag;
    }

    public void setTransactionTag(String transactionTag) {
        this.transactionTag = transactionTag;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals this type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReservationPaymentInfo reservationPaymentInfo = (ReservationPaymentInfo) o;
        // Compares field by field, with nulls equal to nulls. Whether two paymentCard values match
        // depends on CardData's own equals.
        return Objects.equals(this.paymentMethod, reservationPaymentInfo.paymentMethod) &&
                Objects.equals(this.paymentCard, reservationPaymentInfo.paymentCard) &&
                Objects.equals(this.transactionId, reservationPaymentInfo.transactionId) &&
                Objects.equals(this.transactionTag, reservationPaymentInfo.transactionTag);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal instances hash alike.
        return Objects.hash(paymentMethod, paymentCard, transactionId, transactionTag);
    }


    @Override
    public String toString() {

        return "class ReservationPaymentInfo {\n" +
                "    paymentMethod: " + toIndentedString(paymentMethod) + "\n" +
                "    paymentCard: " + toIndentedString(paymentCard) + "\n" +
                "    transactionId: " + toIndentedString(transactionId) + "\n" +
                "    transactionTag: " + toIndentedString(transactionTag) + "\n" +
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
     * Gets or Sets paymentMethod
     */
    @JsonAdapter(PaymentMethodEnum.Adapter.class)
    public enum PaymentMethodEnum {
        /**
         * The string in parentheses is the JSON text for the constant. getValue, toString and
         * fromValue all use it, so changing it changes what is sent and what is accepted.
         */
        CREDIT("credit"),

        APPLE_PAY("apple_pay"),

        GOOGLE_PAY("google_pay");

        private String value;

        PaymentMethodEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Returns the JSON string, not the constant name: CREDIT prints as credit.
            return String.valueOf(value);
        }

        /**
         * Scans the three constants and matches case-sensitively. For example, "apple_pay" returns
         * APPLE_PAY, while "Apple_Pay" or an unknown method returns null instead of throwing.
         */
        public static PaymentMethodEnum fromValue(String text) {
            for (PaymentMethodEnum b : PaymentMethodEnum.values()) {
                if (String.valueOf(b.value).equals(text)) {
                    return b;
                }
            }
            return null;
        }

        public static class Adapter extends TypeAdapter<PaymentMethodEnum> {
            @Override
            public void write(final JsonWriter jsonWriter, final PaymentMethodEnum enumeration) throws IOException {
                // Writes the lowercase value string, e.g. GOOGLE_PAY becomes "google_pay".
                jsonWriter.value(enumeration.getValue());
            }

            @Override
            public PaymentMethodEnum read(final JsonReader jsonReader) throws IOException {
                // Reads the raw string and maps it through fromValue, so an unrecognized method
                // deserializes to a null paymentMethod rather than an error.
                String value = jsonReader.nextString();
                return PaymentMethodEnum.fromValue(String.valueOf(value));
            }
        }
    }

}
