// Stand-in for Google Pay's FullWallet: the paid wallet of a masked wallet; only a test makes one (Wallet.setFullWalletResult).
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class FullWallet implements Parcelable {
    public static final Creator<FullWallet> CREATOR = new Creator<FullWallet>() {
        @Override
        public FullWallet createFromParcel(Parcel source) {
            return new FullWallet(source.readString(), source.readString());
        }

        @Override
        public FullWallet[] newArray(int size) {
            return new FullWallet[size];
        }
    };

    private final String googleTransactionId;
    private final PaymentMethodToken paymentMethodToken;

    /**
     * This is public here so that a test can make one. The Play services FullWallet has no public
     * constructor.
     */
    public FullWallet(String googleTransactionId, String token) {
        this.googleTransactionId = googleTransactionId;
        this.paymentMethodToken = new PaymentMethodToken(token);
    }

    public String getGoogleTransactionId() {
        return googleTransactionId;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(googleTransactionId);
        dest.writeString(paymentMethodToken.getToken());
    }
}
