/*
 * Holds one payment card's details as an immutable value: card number, security code, expiry,
 * cardholder name, billing address and a token type/value pair. Code outside this package cannot
 * call the package-private constructor, so it gets a PaymentCardParamsBuilder from builder(),
 * chains any subset of its setters in any order, and finishes with build(). A setter that is never
 * called leaves its field null, or false for isDefault, and no value is validated at any step.
 */
package com.vallenix.aceparking.models;

public class PaymentCardParams {
    private final String cardId;
    private final String cardNumber;
    private final String cardCvv;
    private final String cardExpiration;
    /**
     * A primitive flag, so it is false whenever the builder's isDefault setter was not called; its
     * getter is isDefault() rather than a get-prefixed name.
     */
    private final boolean isDefault;
    private final String cardType;
    private final String firstName;
    private final String lastName;
    private final String billingAddress;
    private final String billingCity;
    private final String billingState;
    private final String billingPostalCode;
    /**
     * The token type and token value are separate strings with nothing linking them, so either one
     * can be set without the other.
     */
    private final String tokenType;
    private final String tokenValue;

    /**
     * Package-private, so instances come from the builder or same-package code; build() must pass
     * arguments in exactly this order, because most parameters are Strings and a swapped pair
     * would still compile.
     */
    PaymentCardParams(String cardId, String cardNumber, String cardCvv, String cardExpiration, boolean isDefault, String cardType, String firstName, String lastName, String billingAddress, String billingCity, String billingState, String billingPostalCode, String tokenType, String tokenValue) {
        this.cardId = cardId;
        this.cardNumber = cardNumber;
        this.cardCvv = cardCvv;
        this.cardExpiration = cardExpiration;
        this.isDefault = isDefault;
        this.cardType = cardType;
        this.firstName = firstName;
        this.lastName = lastName;
        this.billingAddress = billingAddress;
        this.billingCity = billingCity;
        this.billingState = billingState;
        this.billingPostalCode = billingPostalCode;
        this.tokenType = tokenType;
        this.tokenValue = tokenValue;
    }

    /**
     * Each call returns a new, empty builder, so builders from separate calls share no state.
     */
    public static PaymentCardParamsBuilder builder() {
        return new PaymentCardParamsBuilder();
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardCvv() {
        return cardCvv;
    }

    public String getCardExpiration() {
        return cardExpiration;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getCardType() {
        return cardType;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public String getBillingCity() {
        return billingCity;
    }

    public String getBillingState() {
        return billingState;
    }

    public String getBillingPostalCode() {
        return billingPostalCode;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    /**
     * A mutable accumulator whose setters each overwrite one field and return this for chaining;
     * the last call wins, so cardNumber("1") followed by cardNumber("2") leaves "2".
     */
    public static class PaymentCardParamsBuilder {
        private String cardId;
        private String cardNumber;
        private String cardCvv;
        private String cardExpiration;
        private boolean isDefault;
        private String cardType;
        private String firstName;
        private String lastName;
        private String billingAddress;
        private String billingCity;
        private String billingState;
        private String billingPostalCode;
        private String tokenType;
        private String tokenValue;

        /**
         * Package-private, so outside callers reach the builder only through
         * PaymentCardParams.builder().
         */
        PaymentCardParamsBuilder() {
        }

        public PaymentCardParamsBuilder billingAddress(String billingAddress) {
            this.billingAddress = billingAddress;
            return this;
        }

        public PaymentCardParamsBuilder billingCity(String billingCity) {
            this.billingCity = billingCity;
            return this;
        }

        public PaymentCardParamsBuilder billingPostalCode(String billingPostalCode) {
            this.billingPostalCode = billingPostalCode;
            return this;
        }

        public PaymentCardParamsBuilder billingState(String billingState) {
            this.billingState = billingState;
            return this;
        }

        /**
         * Copies the builder's current values into a new object and leaves the builder usable;
         * setting more fields and calling build() again gives a second instance, while the first
         * keeps its final fields.
         */
        public PaymentCardParams build() {
            return new PaymentCardParams(cardId, cardNumber, cardCvv, cardExpiration, isDefault, cardType, firstName, lastName, billingAddress, billingCity, billingState, billingPostalCode, tokenType, tokenValue);
        }

        public PaymentCardParamsBuilder cardCvv(String cardCvv) {
            this.cardCvv = cardCvv;
            return this;
        }

        public PaymentCardParamsBuilder cardExpiration(String cardExpiration) {
            this.cardExpiration = cardExpiration;
            return this;
        }

        public PaymentCardParamsBuilder cardId(String cardId) {
            this.cardId = cardId;
            return this;
        }

        public PaymentCardParamsBuilder cardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public PaymentCardParamsBuilder cardType(String cardType) {
            this.cardType = cardType;
            return this;
        }

        public PaymentCardParamsBuilder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        /**
         * Sets the primitive flag; without this call the built object reports false.
         */
        public PaymentCardParamsBuilder isDefault(boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        public PaymentCardParamsBuilder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        /**
         * Renders every field the builder currently holds, in declaration order, including the
         * card number, CVV and token value; a field that was never set prints as "null", or false
         * for isDefault.
         */
        public String toString() {
            return "PaymentCardParams.PaymentCardParamsBuilder(cardId=" + this.cardId + ", cardNumber=" + this.cardNumber + ", cardCvv=" + this.cardCvv + ", cardExpiration=" + this.cardExpiration + ", isDefault=" + this.isDefault + ", cardType=" + this.cardType + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", billingAddress=" + this.billingAddress + ", billingCity=" + this.billingCity + ", billingState=" + this.billingState + ", billingPostalCode=" + this.billingPostalCode + ", tokenType=" + this.tokenType + ", tokenValue=" + this.tokenValue + ")";
        }

        public PaymentCardParamsBuilder tokenType(String tokenType) {
            this.tokenType = tokenType;
            return this;
        }

        public PaymentCardParamsBuilder tokenValue(String tokenValue) {
            this.tokenValue = tokenValue;
            return this;
        }
    }
}
