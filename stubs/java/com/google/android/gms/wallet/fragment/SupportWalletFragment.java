// Stand-in for Google Pay's SupportWalletFragment (Android Pay billing): a button that answers unpaid by itself.
package com.google.android.gms.wallet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.WalletConstants;

public class SupportWalletFragment extends Fragment {
    private static MaskedWallet walletResult;

    private int mode = WalletFragmentMode.BUY_BUTTON;
    private int requestCode;

    public static SupportWalletFragment newInstance(WalletFragmentOptions options) {
        SupportWalletFragment fragment = new SupportWalletFragment();
        fragment.mode = options.mode;
        return fragment;
    }

    // Test hook: the masked wallet the next click answers with (once).
    public static void setWalletResult(MaskedWallet maskedWallet) {
        walletResult = maskedWallet;
    }

    public void initialize(WalletFragmentInitParams params) {
        requestCode = params.maskedWalletRequestCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(inflater.getContext());
        button.setText(mode == WalletFragmentMode.BUY_BUTTON ? "Buy with Android Pay" : "Change");
        // a click answers the host activity's onActivityResult: RESULT_OK with the wallet a test set, else unavailable
        button.setOnClickListener(v -> v.post(() -> {
            MaskedWallet maskedWallet = walletResult;
            walletResult = null;
            Intent data = maskedWallet == null
                    ? new Intent().putExtra(WalletConstants.EXTRA_ERROR_CODE,
                            WalletConstants.ERROR_CODE_SERVICE_UNAVAILABLE)
                    : new Intent().putExtra(WalletConstants.EXTRA_MASKED_WALLET, maskedWallet);
            requireActivity().onActivityResult(requestCode,
                    maskedWallet == null ? WalletConstants.RESULT_ERROR : Activity.RESULT_OK, data, null);
        }));
        return button;
    }
}
