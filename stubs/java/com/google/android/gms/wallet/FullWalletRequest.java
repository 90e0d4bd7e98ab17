// Stand-in for Google Pay's FullWalletRequest: for the Wallet app this machine lacks; the builder only takes it.
package com.google.android.gms.wallet;

public final class FullWalletRequest {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setGoogleTransactionId(String googleTransactionId) {
            return this;
        }

        public Builder setCart(Cart cart) {
            return this;
        }

        public FullWalletRequest build() {
            return new FullWalletRequest();
        }
    }
}
