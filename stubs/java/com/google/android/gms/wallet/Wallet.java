// Stand-in for Google Pay's Wallet (Android Pay billing): loadFullWallet answers the client's activity unpaid by
// itself; only a test's own setFullWalletResult makes the next request answer with a paid full wallet.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Wallet {
    public static final Api API = new Api();

    private static FullWallet fullWalletResult;

    // Test hook: the full wallet the next request answers with (once).
    public static void setFullWalletResult(FullWallet fullWallet) {
        fullWalletResult = fullWallet;
    }

    public static final class Payments {
        public static void loadFullWallet(GoogleApiClient client, FullWalletRequest request, int requestCode) {
            FullWallet fullWallet = fullWalletResult;
            fullWalletResult = null;
            Intent data = fullWallet == null
                    ? new Intent().putExtra(WalletConstants.EXTRA_ERROR_CODE, WalletConstants.ERROR_CODE_SERVICE_UNAVAILABLE)
                    : new Intent().putExtra(WalletConstants.EXTRA_FULL_WALLET, fullWallet);
            new Handler(Looper.getMainLooper()).post(() -> ((Activity) client.getContext()).onActivityResult(requestCode,
                    fullWallet == null ? WalletConstants.RESULT_ERROR : Activity.RESULT_OK, data, null));
        }
    }
}
