// Stand-in for Google Pay's MaskedWalletRequest: for the Wallet app this machine lacks; the builder only takes it.
package com.google.android.gms.wallet;

/**
 * Each setter ignores its argument, and build returns an empty request. The Play services builder
 * keeps the values that are set.
 */
public final class MaskedWalletRequest {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setMerchantName(String merchantName) {
            return this;
        }

        public Builder setPhoneNumberRequired(boolean phoneNumberRequired) {
            return this;
        }

        public Builder setShippingAddressRequired(boolean shippingAddressRequired) {
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            return this;
        }

        public Builder setEstimatedTotalPrice(String estimatedTotalPrice) {
            return this;
        }

        public Builder setCart(Cart cart) {
            return this;
        }

        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters parameters) {
            return this;
        }

        public MaskedWalletRequest build() {
            return new MaskedWalletRequest();
        }
    }
}
