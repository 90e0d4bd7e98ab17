/*
 * Reads the masked wallet and the amount that the host activity's intent carries, and on each
 * button click asks the Wallet API for the full wallet of that masked wallet's transaction, with a
 * USD cart of that amount. The GoogleApiClient built in onCreate is connected in onStart and
 * disconnected in onStop. On success, onActivityResult writes the full wallet's transaction id and
 * payment token into the shared dataSingleton and finishes the activity. Other non-cancel results
 * go to ConfirmationActivity.handleError.
 */
package com.vallenix.aceparking.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

// The Android Pay confirmation button of ConfirmationActivity: loads the full wallet of the chosen masked wallet and
// hands its transaction to CartActivity.onResume, which posts the purchase (GOOGLE_PAY)
public class FullWalletConfirmationButtonFragment extends Fragment {

    private MaskedWallet mMaskedWallet;
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click reads this wallet's transaction id, so a masked wallet must be present by the
        // time the button is pressed, either from this extra or from updateMaskedWallet.
        mMaskedWallet = requireActivity().getIntent().getParcelableExtra("com.firstdata.firstapi.androidpay.EXTRA_MASKED_WALLET");
        mGoogleApiClient = new GoogleApiClient.Builder(requireActivity()).addApi(Wallet.API).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_wallet_confirmation_button, container, false);
        // The amount is read once, when the view is built, and the click lambda captures it; it
        // becomes the cart total as it stands, e.g. "12.50".
        String amount = requireActivity().getIntent().getStringExtra("com.firstdata.firstapi.androidpay.EXTRA_AMOUNT");
        view.findViewById(R.id.full_wallet_confirm_btn).setOnClickListener(v -> Wallet.Payments.loadFullWallet(mGoogleApiClient,
                FullWalletRequest.newBuilder()
                        .setGoogleTransactionId(mMaskedWallet.getGoogleTransactionId())
                        .setCart(Cart.newBuilder().setCurrencyCode("USD").setTotalPrice(amount).build())
                        .build(), 1003));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * The click lambda reads the field on every click, so a wallet set here is used by the next
     * load.
     */
    public void updateMaskedWallet(MaskedWallet maskedWallet) {
        mMaskedWallet = maskedWallet;
    }

    // Results of loadFullWallet, handed on by ConfirmationActivity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode is checked, not requestCode; RESULT_CANCELED falls through silently.
        if (resultCode == Activity.RESULT_OK) {
            FullWallet fullWallet = data.getParcelableExtra(WalletConstants.EXTRA_FULL_WALLET);
            dataSingleton.getInstance().transactionId = fullWallet.getGoogleTransactionId();
            // The payment method token is stored as the transaction tag, alongside the transaction
            // id, for the screen that posts the purchase.
            dataSingleton.getInstance().transactionTag = fullWallet.getPaymentMethodToken().getToken();
            dataSingleton.getInstance().usedAndroidPaySuccessfully = true;
            // Finishing hands control back to the screen below, which reads the values just stored
            // in the singleton.
            requireActivity().finish();
        } else if (resultCode != Activity.RESULT_CANCELED) {
            ((ConfirmationActivity) requireActivity()).handleError(data.getIntExtra(WalletConstants.EXTRA_ERROR_CODE, 0));
        }
    }
}
