// Stand-in for Google Pay's LineItem: for the Wallet app this machine lacks; the builder only takes its details.
package com.google.android.gms.wallet;

public final class LineItem {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setCurrencyCode(String currencyCode) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setUnitPrice(String unitPrice) {
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            return this;
        }

        public LineItem build() {
            return new LineItem();
        }
    }
}
