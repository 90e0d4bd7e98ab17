// Stand-in for Google Pay's Cart: for the Wallet app this machine lacks; the builder only takes its details.
package com.google.android.gms.wallet;

import java.util.List;

public final class Cart {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setCurrencyCode(String currencyCode) {
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            return this;
        }

        public Builder setLineItems(List<LineItem> lineItems) {
            return this;
        }

        public Cart build() {
            return new Cart();
        }
    }
}
