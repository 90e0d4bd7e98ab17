/*
 * Shows a confirmation screen that hosts a Google Wallet fragment, started with the masked wallet
 * passed in through the launching intent. onCreate stores that wallet in a field before building
 * the fragment, because the fragment is initialized from it. Results coming back from wallet flows
 * are routed by request code. Error codes open an alert. A successful 1002 result replaces the
 * stored wallet and pushes it to the confirmation button fragment, and 1003 and 1004 results are
 * forwarded to that fragment unchanged.
 */
package com.vallenix.aceparking.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.CartHelpers;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.gms.wallet.fragment.WalletFragmentStyle;

public class ConfirmationActivity extends FragmentActivity {

  /**
   * Latest masked wallet. It is set from the intent in onCreate and replaced whenever a 1002
   * result comes back with one.
   */
  private MaskedWallet mMaskedWallet;
  private final CommonAlertDialog alertDialog = new CommonAlertDialog();

  /**
   * Packs the wallet, amount and environment under string keys. The wallet key must match the one
   * read back in onCreate.
   */
  public static Intent newIntent(Context context,
      MaskedWallet maskedWallet,
      String amount,
      String env) {
    Intent intent = new Intent(context, ConfirmationActivity.class);
    intent.putExtra("com.firstdata.firstapi.androidpay.EXTRA_MASKED_WALLET", maskedWallet);
    intent.putExtra("com.firstdata.firstapi.androidpay.EXTRA_AMOUNT", amount);
    intent.putExtra("com.firstdata.firstapi.androidpay.EXTRA_ENV", env);

    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    // Must run before createAndAddWalletFragment, which hands this value to the fragment's init
    // params.
    mMaskedWallet = intent.getParcelableExtra("com.firstdata.firstapi.androidpay.EXTRA_MASKED_WALLET");

    // The layout must be set before the fragment transaction, since the transaction replaces a
    // container that lives in this layout.
    setContentView(R.layout.activity_confirmation);

    createAndAddWalletFragment();
  }

  private void createAndAddWalletFragment() {

    WalletFragmentStyle walletFragmentStyle = new WalletFragmentStyle();
    // The options fix the production environment and the light theme. The style object is passed
    // with no settings changed.
    SupportWalletFragment walletFragment =
        SupportWalletFragment.newInstance(
            WalletFragmentOptions.newBuilder()
                .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .setFragmentStyle(walletFragmentStyle)
                .setTheme(WalletConstants.THEME_LIGHT)
                .setMode(2)
                .build());

    // 1002 is the masked wallet request code handled in onActivityResult
    WalletFragmentInitParams.Builder startParamsBuilder =
        WalletFragmentInitParams.newBuilder()
            .setMaskedWallet(mMaskedWallet)
            .setMaskedWalletRequestCode(1002)
            .setAccountName("Example Merchant");

    // The fragment is initialized before it is added, so it starts out showing the stored masked
    // wallet.
    walletFragment.initialize(startParamsBuilder.build());

    // add Wallet fragment to the UI
    getSupportFragmentManager().beginTransaction().replace(
        R.id.dynamic_wallet_masked_wallet_fragment, walletFragment).commit();
  }

  /**
   * This is where the data from the payment authorization flow is processed when the user returns
   * to the app.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    FullWalletConfirmationButtonFragment fullWalletFragment;

    // Branches on the request code. Only case 1002 also checks resultCode before acting.
    switch (requestCode) {
      // Error reported by the Google Wallet app.
      case WalletConstants.RESULT_ERROR:
        // A missing error extra yields 0, and 0 is then passed to the message lookup.
        int errorCode = data.getIntExtra(WalletConstants.EXTRA_ERROR_CODE, 0);
        handleError(errorCode);
        break;

      // Get a MaskedWallet object from the Google Wallet app.
      case 1002:
        // Both an OK result and the wallet extra are required. Any other result falls through to
        // the error check or is ignored.
        if (resultCode == RESULT_OK && data.hasExtra(WalletConstants.EXTRA_MASKED_WALLET)) {
          mMaskedWallet =
              data.getParcelableExtra(WalletConstants.EXTRA_MASKED_WALLET);
          fullWalletFragment = (FullWalletConfirmationButtonFragment) getResultTargetFragment();
          // Hands the new wallet to the button fragment so its later steps use the user's updated
          // choice.
          fullWalletFragment.updateMaskedWallet(mMaskedWallet);
        } else if (resultCode == WalletConstants.RESULT_ERROR) {
          // 1 is the error result reported by the Google Wallet app.
          handleError(data.getIntExtra(WalletConstants.EXTRA_ERROR_CODE, 0));
        }
        break;
      // Forward the remaining wallet results to the confirmation button fragment.
      case 1003:
      case 1004:
        // Absent fragments are tolerated here: if no fragment sits in that slot, the result is
        // dropped.
        Fragment resultTarget = getResultTargetFragment();
        if (resultTarget != null) {
          resultTarget.onActivityResult(requestCode, resultCode, data);
        }
        break;

      default:
        // Other request codes go to FragmentActivity, which can route them to fragments that
        // started their own requests.
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returning false means no options menu is shown for this screen.
    return false;
  }

  protected void handleError(int errorCode) {
    // Whatever errorCode is given, the text is the CartHelpers message followed by " (1)".
    alertDialog.showAlert(this, CartHelpers.getAndroidPayErrorMessage(errorCode) + " (" + 1 + ")");
  }

  public Fragment getResultTargetFragment() {
    // Looks the fragment up by container id. The result is null when the current layout holds
    // nothing in that slot.
    return getSupportFragmentManager().findFragmentById(
        R.id.full_wallet_confirmation_button_fragment);
  }
}
