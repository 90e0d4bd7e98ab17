// Stand-in for Google Pay's tokenization parameters: for the Wallet app this machine lacks; only taken.
package com.google.android.gms.wallet;

public final class PaymentMethodTokenizationParameters {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setPaymentMethodTokenizationType(int tokenizationType) {
            return this;
        }

        public Builder addParameter(String name, String value) {
            return this;
        }

        public PaymentMethodTokenizationParameters build() {
            return new PaymentMethodTokenizationParameters();
        }
    }
}
