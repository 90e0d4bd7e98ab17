/*
 * Gives FragmentActivity subclasses the same loading indicator and alert helpers as the plain
 * activity base. The show methods store a new dialog in prog, and hideIndicator and onPause
 * dismiss it if set.
 */
package com.vallenix.aceparking.activities;

import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.aceparking.helpers.CommonAlertDialog;

public abstract class BaseFragmentActivity extends FragmentActivity {
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();

    public void simpleDialog(String msg) {
        alertDialog.showAlert(BaseFragmentActivity.this, msg);

    }

    ProgressDialog prog;

    public void showIndicatorNotCancelable() {
        prog = ProgressDialog.show(this, null, "Loading...");

        prog.setCancelable(false);
    }

    public void showIndicator() {
        prog = ProgressDialog.show(this, null, "Loading...");

        prog.setCancelable(true);
    }

    public void hideIndicator() {
        if (prog != null) {
            prog.dismiss();
        }
    }


    public void noConnectionMessage() {
        simpleDialog("Check your connection and try again");
    }

    @Override
    public void onPause() {

        // Dismissing on pause keeps the indicator from showing once the activity leaves the
        // foreground; prog keeps its reference afterwards.
        super.onPause();
        if (prog != null) {
            prog.dismiss();
        }
    }
}
