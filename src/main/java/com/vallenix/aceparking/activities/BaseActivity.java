/*
 * Gives subclass activities a shared "Loading..." progress indicator and a one-message alert. Both
 * show methods replace the dialog held in prog, which hideIndicator and onPause dismiss when it is
 * set.
 */
package com.vallenix.aceparking.activities;

import android.app.Activity;
import android.app.ProgressDialog;

import com.vallenix.aceparking.helpers.CommonAlertDialog;

public abstract class BaseActivity extends Activity {
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();

    public void simpleDialog(String msg) {
        alertDialog.showAlert(BaseActivity.this, msg);

    }

    /**
     * Holds the latest indicator made by a show method; it stays null until one is called, which
     * the null checks below guard against.
     */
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

        super.onPause();
        if (prog != null) {
            prog.dismiss();
        }
    }
}
