/*
 * Keeps at most one dialog on screen: every show goes through show(), which dismisses the previous
 * dialog before showing the new one. The showAlert overloads build a message with OK and
 * optionally Cancel. The block-reservation picker stores the chosen count in the shared
 * reservation view model and then runs its callback.
 */
package com.vallenix.aceparking.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.vallenix.aceparking.singleton.dataSingleton;

// The app's one alert at a time: a message with OK (and Cancel), and the block reservation count picker.
public class CommonAlertDialog {

    public interface BlockResSelectionCallback {
        void callback();
    }

    private static final int DEFAULT_MAX_BLOCK_RESERVATIONS = 10;

    /**
     * The dialog shown last; dismiss and show both work through this field.
     */
    private AlertDialog dialog;

    public void showAlert(Context context, String message) {
        showAlert(context, message, null);
    }

    public void showAlert(Context context, String message, DialogInterface.OnClickListener okListener) {
        // A null OK listener still closes the dialog on click, with no other action.
        show(new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, okListener));
    }

    public void showAlert(Context context, String message, DialogInterface.OnClickListener okListener,
                          DialogInterface.OnClickListener cancelListener) {
        show(new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener));
    }

    public void showBlockResSelectionDialog(Activity activity) {
        // The default picker offers 0 to 10 and does nothing after storing the choice.
        showBlockResSelectionDialog(activity, () -> { }, 0, DEFAULT_MAX_BLOCK_RESERVATIONS);
    }

    // Lets the user pick how many block reservations to search for, from min to max, then runs the callback
    public void showBlockResSelectionDialog(Activity activity, BlockResSelectionCallback callback, int min, int max) {
        // Example: min 1, max 4 gives "1", "2", "3", "4"; max must be at least min for there to be
        // a choice.
        String[] counts = new String[max - min + 1];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = String.valueOf(min + i);
        }
        show(new AlertDialog.Builder(activity).setTitle("Number of reservations").setItems(counts, (d, which) -> {
            // which is the picked row's index, so row 2 with min 1 stores 3; it is stored before
            // the callback so the callback sees the new count.
            dataSingleton.getInstance().reservationDataViewModel.resBlockManyReservations.set(min + which);
            callback.callback();
        }));
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void show(AlertDialog.Builder builder) {
        // Dismissing first keeps a newer dialog from stacking over an older one.
        dismiss();
        dialog = builder.show();
    }
}
