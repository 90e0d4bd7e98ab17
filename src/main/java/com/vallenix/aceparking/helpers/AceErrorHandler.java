/*
 * Picks the alert text by the error's type. A 401 shows a session-expired message whose OK runs
 * the shared logout callback, an unknown-host error asks the user to check the connection, and any
 * other error shows its own message. When that message is null, it shows a generic one with the
 * error's source id.
 */
package com.vallenix.aceparking.helpers;

import android.app.Activity;

import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;

// Tells the user about a failed API request; an expired session logs the user out.
public class AceErrorHandler {

    public static void handleError(AceError error, Activity activity) {
        CommonAlertDialog alertDialog = new CommonAlertDialog();
        switch (error.getErrorType()) {
            case Unauthorized401:
                alertDialog.showAlert(activity, "Your session has expired. Please log in again.",
                        (dialog, which) -> dataSingleton.logoutCallback.callback());
                break;
            case UnknownHostError:
                alertDialog.showAlert(activity, "Check your connection and try again");
                break;
            default:
                String message = error.getErrorMessage();
                alertDialog.showAlert(activity, message != null ? message
                        : "Sorry, there was an error (" + error.getUniqueSrcId() + ")");
                break;
        }
    }
}
