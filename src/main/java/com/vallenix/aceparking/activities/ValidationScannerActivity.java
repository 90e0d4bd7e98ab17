/*
 * Validates a parking purchase by a QR code, either scanned with a ZBar camera view or typed by
 * hand. onCreate wires the buttons and calls checkExistingPurchases. On success that stores the
 * response in purchaseData and moves on to the camera permission check and setupScanner. A scan
 * result or the manual send button calls validatePurchase, which posts the code and purchaseData's
 * id to validation/validate and shows the success or denied panel according to the response
 * status. verifyingPurchase is set while a validation is pending and cleared by resumeScanner, so
 * further scans are ignored meanwhile.
 */
package com.vallenix.aceparking.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.SpaceHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Locale;

import cz.msebera.android.httpclient.Header;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidationScannerActivity extends FragmentActivity implements ZBarScannerView.ResultHandler {

    private static final String LOG_TAG = ValidationScannerActivity.class.getCanonicalName();
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 0;
    private ZBarScannerView mScannerView;
    ProgressDialog prog;
    /**
     * True from the start of validatePurchase until resumeScanner; handleResult skips scans while
     * it is set.
     */
    boolean verifyingPurchase = false;
    /**
     * Response of validation/purchase; its "id" is sent as purchase_id when validating.
     */
    JSONObject purchaseData = new JSONObject();
    /**
     * Response of validation/validate, read by showSuccess.
     */
    JSONObject validationObj = new JSONObject();

    private final CommonAlertDialog alertDialog = new CommonAlertDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_scanner);

        ((TextView) findViewById(R.id.head_text)).setText(R.string.validscanner_title);
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.manual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showManualView();
            }
        });

        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                String code = ((EditText) findViewById(R.id.manualcode)).getText().toString();

                validatePurchase(code);
            }
        });


        // The scanner is set up only after this request succeeds.
        checkExistingPurchases();
    }

    public void hideKeyboard() {
        // Uses the focused view's window token; with nothing focused the call is skipped.
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Shows only the manual entry panel of the four; content_frame is left as it is.
     */
    private void showManualView() {
        findViewById(R.id.denied).setVisibility(View.GONE);
        findViewById(R.id.success).setVisibility(View.GONE);
        findViewById(R.id.scanner).setVisibility(View.GONE);
        findViewById(R.id.manualview).setVisibility(View.VISIBLE);
    }

    void checkExistingPurchases() {

        showIndicator();

        RequestParams rp = new RequestParams();
        TinyDB tinyDB = new TinyDB(this);
        if (!tinyDB.getString("userID3").isEmpty()) {
            rp.put("user_id", tinyDB.getString("userID3"));
        }
        // qr_code and purchase_id also carry the stored user id, and both are sent even when it is
        // empty.
        rp.put("qr_code", tinyDB.getString("userID3"));
        rp.put("purchase_id", tinyDB.getString("userID3"));
        SpaceHttpClient.post("validation/purchase", rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideIndicator();
                purchaseData = response;
                setupScannerView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideIndicator();
                // Prefers the server's error_message; with no JSON body, the generic connection
                // text is shown. The scanner is not set up on this path.
                simpleDialog(errorResponse != null ? errorResponse.optString("error_message") : "Check your connection and try again");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    public void simpleDialog(String msg) {
        alertDialog.showAlert(this, msg);
    }

    /**
     * Hands CommonAlertDialog a click listener that calls resumeScanner, so scanning restarts from
     * the dialog.
     */
    public void simpleDialogResumingScanner(String msg) {
        alertDialog.showAlert(this, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resumeScanner();
            }
        });
    }

    /**
     * Hides content_frame, which holds the camera view, along with the other panels.
     */
    private void showDenied() {
        ((FrameLayout) findViewById(R.id.content_frame)).setVisibility(View.GONE);

        findViewById(R.id.denied).setVisibility(View.VISIBLE);
        findViewById(R.id.scanner).setVisibility(View.GONE);
        findViewById(R.id.success).setVisibility(View.GONE);
        findViewById(R.id.manualview).setVisibility(View.GONE);
    }

    private void showSuccess() {
        ((FrameLayout) findViewById(R.id.content_frame)).setVisibility(View.GONE);

        findViewById(R.id.denied).setVisibility(View.GONE);
        findViewById(R.id.success).setVisibility(View.VISIBLE);
        findViewById(R.id.scanner).setVisibility(View.GONE);
        findViewById(R.id.manualview).setVisibility(View.GONE);

        // Reads data.partner.name and data.transaction.validated_total; a missing key is logged
        // and the panel keeps its layout text.
        try {
            JSONObject dataObj = validationObj.getJSONObject("data");
            JSONObject partnerObj = dataObj.getJSONObject("partner");
            JSONObject transactionObj = dataObj.getJSONObject("transaction");

            String partnerName = partnerObj.getString("name");
            String validTotal = transactionObj.getString("validated_total");
            validTotal = getPriceNoDecimals(validTotal);

            String strDesc ="We have credited your most recent parking purchase $" +
                    validTotal + " thanks to the good people at";
            ((TextView) findViewById(R.id.creditdescription)).setText(strDesc);
            ((TextView) findViewById(R.id.placename)).setText(partnerName);

        } catch (JSONException e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Parses the value as a float and prints it with two decimals in US format; e.g. "5" gives
     * "5.00" and "4.5" gives "4.50".
     */
    String getPriceNoDecimals(String value) {
        Float moneyFlt = Float.parseFloat(value);

        return String.format(Locale.US, "%.2f", moneyFlt);
    }

    void setupScannerView() {
        // Runtime camera permission exists from Android 6.0 (API 23); below that it is granted at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCAMERAPermission = ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA);

            if (hasCAMERAPermission != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            } else {
                setupScanner();
            }
        } else {
            setupScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CAMERA: {
                // An empty grantResults means the request was interrupted, and it is handled like
                // a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupScanner();
                } else {
                    Toast.makeText(this, "Permission Denied",
                            Toast.LENGTH_SHORT).show();
                    // If the permission is still missing, an alert offers to request it again. The
                    // second listener does nothing, leaving the screen without a scanner.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasCAMERAPermission = ActivityCompat.checkSelfPermission(
                                this, Manifest.permission.CAMERA);
                        if (hasCAMERAPermission != PackageManager.PERMISSION_GRANTED) {
                            alertDialog.showAlert(this, "You need to allow access permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestCameraPermission();
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        }
                    }
                }
            }
            break;
        }
    }

    private void requestCameraPermission() {

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);

    }

    void setupScanner() {
        // A new ZBarScannerView is created and added to content_frame each time this runs.
        mScannerView = new ZBarScannerView(this);

        FrameLayout scanview = ((FrameLayout) findViewById(R.id.content_frame));

        findViewById(R.id.denied).setVisibility(View.GONE);
        findViewById(R.id.success).setVisibility(View.GONE);
        findViewById(R.id.scanner).setVisibility(View.VISIBLE);
        findViewById(R.id.manualview).setVisibility(View.GONE);

        scanview.addView(mScannerView);

        // resumeScanner also clears verifyingPurchase and the indicator, so the first scan is
        // accepted.
        resumeScanner();

        if (mScannerView != null) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    public void onResume() {
        // onPause stops the camera; this restarts it once setupScanner has created the view.
        super.onResume();
        // Register ourselves as a handler for scan results.
        if (mScannerView != null) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The camera is released whenever the activity pauses, and onResume restarts it.
        if (mScannerView != null) {
            mScannerView.stopCamera();
        }

        if (prog != null) {
            prog.dismiss();
        }
    }

    void validatePurchase(String code) {

        showIndicator();

        // Set before posting so handleResult ignores scans until resumeScanner clears it. A
        // successful validation leaves it set.
        verifyingPurchase = true;

        RequestParams rp = new RequestParams();
        TinyDB tinyDB = new TinyDB(this);

        if (!tinyDB.getString("userID3").isEmpty()) {
            rp.put("user_id", tinyDB.getString("userID3"));
        }

        rp.put("qr_code", code);

        // purchase_id comes from the validation/purchase response. Without an "id" there, as with
        // the initial empty object, an empty string is sent.
        try {
            rp.put("purchase_id", purchaseData.getString("id"));
        }catch (JSONException e){
            rp.put("purchase_id", "");
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
        SpaceHttpClient.post("validation/validate", rp, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideIndicator();
                validationObj = response;
                // Any status other than "valid" shows the denied panel.
                if (response.optString("status").equals("valid")) showSuccess(); else showDenied();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The indicator stays up until resumeScanner runs from the dialog and hides it.
                simpleDialogResumingScanner("Check your connection and try again");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    /**
     * Resets state for the next scan: hides the indicator, clears verifyingPurchase and asks the
     * view to resume its preview with this activity as handler.
     */
    void resumeScanner() {
        hideIndicator();

        verifyingPurchase = false;

        if (mScannerView != null) {
            mScannerView.resumeCameraPreview(this);
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        String code = rawResult.getContents();

        // Empty contents and results that arrive while a validation is pending are dropped.
        if (code.length() > 0) {

            if (verifyingPurchase == false) {
                validatePurchase(code);
            }
        }
    }

    public void showIndicator() {
        prog = ProgressDialog.show(this, null, "Loading...");
        // Not cancelable, so the user waits for each purchase or validation response.
        prog.setCancelable(false);
    }

    public void hideIndicator() {
        if (prog != null)
            prog.dismiss();
    }
}
