// Stand-in for Google Pay's WalletFragmentStyle: the stand-in fragment draws a plain button, so this only takes values.
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentStyle {
    public static final class BuyButtonText {
        public static final int BUY_WITH = 5;
    }

    public static final class BuyButtonAppearance {
        public static final int ANDROID_PAY_DARK = 4;
    }

    public static final class Dimension {
        public static final int MATCH_PARENT = -1;
    }

    public WalletFragmentStyle setBuyButtonText(int buyButtonText) {
        return this;
    }

    public WalletFragmentStyle setBuyButtonAppearance(int buyButtonAppearance) {
        return this;
    }

    public WalletFragmentStyle setBuyButtonWidth(int width) {
        return this;
    }
}
