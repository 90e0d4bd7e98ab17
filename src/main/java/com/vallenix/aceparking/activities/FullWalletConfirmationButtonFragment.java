package com.vallenix.aceparking.activities;

import androidx.fragment.app.Fragment;

import com.google.android.gms.wallet.MaskedWallet;

// The Android Pay confirmation button of ConfirmationActivity
public class FullWalletConfirmationButtonFragment extends Fragment {

    private MaskedWallet mMaskedWallet;

    public void updateMaskedWallet(MaskedWallet maskedWallet) {
        mMaskedWallet = maskedWallet;
    }
}
