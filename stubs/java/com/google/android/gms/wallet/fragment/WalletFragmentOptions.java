// Stand-in for Google Pay's WalletFragmentOptions: keeps the mode SupportWalletFragment shows; the rest is only taken.
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentOptions {
    int mode = WalletFragmentMode.BUY_BUTTON;

    public static Builder newBuilder() {
        return new WalletFragmentOptions().new Builder();
    }

    public final class Builder {
        /**
         * Environment, style and theme are ignored here; the real options keep them.
         */
        public Builder setEnvironment(int environment) {
            return this;
        }

        public Builder setFragmentStyle(WalletFragmentStyle fragmentStyle) {
            return this;
        }

        public Builder setTheme(int theme) {
            return this;
        }

        public Builder setMode(int mode) {
            WalletFragmentOptions.this.mode = mode;
            return this;
        }

        public WalletFragmentOptions build() {
            return WalletFragmentOptions.this;
        }
    }
}
