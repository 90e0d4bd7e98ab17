// Stand-in for Google Pay's PaymentMethodTokenizationType: how the Wallet app would tokenize the card.
package com.google.android.gms.wallet;

public final class PaymentMethodTokenizationType {
    public static final int NETWORK_TOKEN = 2;
}
