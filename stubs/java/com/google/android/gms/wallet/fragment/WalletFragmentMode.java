// Stand-in for Google Pay's WalletFragmentMode: a buy button (the other mode, 2, shows the chosen wallet to change it).
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentMode {
    public static final int BUY_BUTTON = 1;
}
