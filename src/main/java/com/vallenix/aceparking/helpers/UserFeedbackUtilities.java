/*
 * "Rate now" opens the app's store page through a market: URI built from the package name, then
 * calls onDone. "Not now" passes onDone straight through as its own listener.
 */
package com.vallenix.aceparking.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// Asks a returning customer to rate the app; either answer then runs the caller's listener.
public class UserFeedbackUtilities {

    public void promptUserFeedback(Activity activity, DialogInterface.OnClickListener onDone) {
        new AlertDialog.Builder(activity)
                .setMessage("Enjoying Ace Parking? Please take a moment to rate the app.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                    // onDone runs after the store intent has been started, with the same dialog
                    // and button index that the dialog passed in.
                    onDone.onClick(dialog, which);
                })
                .setNegativeButton("Not now", onDone)
                .show();
    }
}
