/*
 * Collects a suggested business (name, city, state, contact name and phone) and posts it to the
 * "suggest" endpoint through SpaceHttpClient. Setup fills the description from the intent extra
 * and prefills city and state by reverse geocoding the user location held in dataSingleton. A
 * custom text watcher reformats the phone number as the user types. Submitting checks the required
 * fields first, then shows either the server's message or the no-connection message.
 */
package com.vallenix.aceparking.activities;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.http.SpaceHttpClient;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class SuggestPartnerActivity extends BaseActivity {
    private static final String LOG_TAG = SuggestPartnerActivity.class.getCanonicalName();
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_partner);
        baseInit();
    }

    private void baseInit() {
        // Text for the description view comes from the launching intent's "description" extra.
        String desc = getIntent().getStringExtra("description");
        ((TextView) findViewById(R.id.head_text)).setText(R.string.suggestpartner_title);
        ((TextView) findViewById(R.id.desc)).setText(desc);
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EditText phone = findViewById(R.id.phone);
        phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                submit();
            }
        });


        // Prefill city and state from the user's current location
        Geocoder gcd = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Requests at most one address; on IOException the error is logged and addresses stays
            // null, so the prefill below is skipped.
            addresses = gcd.getFromLocation(dataSingleton.getInstance().userLocation.latitude, dataSingleton.getInstance().userLocation.longitude, 1);
        } catch (IOException ex) {
            Log.e(LOG_TAG, Log.getStackTraceString(ex));
        }
        if (addresses != null && addresses.size() > 0) {
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            ((TextView) findViewById(R.id.city)).setText(city);
            ((TextView) findViewById(R.id.state)).setText(state);
        }
        
        final EditText ET = findViewById(R.id.phone);
        // Its overrides don't call super, so this watcher runs only the logic below.
        ET.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            // backspacingFlag suppresses reformatting while text is being deleted; editedFlag
            // marks the nested callback caused by this watcher's own setText.
            private boolean backspacingFlag = false;
            private boolean editedFlag = false;
            private int cursorComplement;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Distance of the cursor from the end of the text, restored after reformatting so
                // the cursor keeps its place relative to the end.
                cursorComplement = s.length() - ET.getSelectionStart();
                // More characters replaced than inserted means a deletion.
                if (count > after) {
                    backspacingFlag = true;
                } else {
                    backspacingFlag = false;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                // Strips everything but digits so formatting already present doesn't count toward
                // the length checks.
                String phone = string.replaceAll("[^\\d]", "");

                if (!editedFlag) {
                    // Example: digits 5551234 (7 digits) become "(555) 123-4"; with 3 to 5 digits,
                    // e.g. 5551, the result is "(555) 1".
                    if (phone.length() >= 6 && !backspacingFlag) {
                        editedFlag = true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-" + phone.substring(6);
                        ET.setText(ans);
                        ET.setSelection(ET.getText().length() - cursorComplement);
                    } else if (phone.length() >= 3 && !backspacingFlag) {
                        editedFlag = true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3);
                        ET.setText(ans);
                        ET.setSelection(ET.getText().length() - cursorComplement);


                    }
                } else {
                    // setText above re-enters afterTextChanged; this nested call only clears the
                    // flag, which stops an endless reformat loop.
                    editedFlag = false;
                }
            }
        });

    }

    public void hideKeyboard() {
        View v = this.getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Reads all five fields, but only business, city and state are required; contact name and
     * phone may be sent empty.
     */
    void submit() {
        String business = ((EditText) findViewById(R.id.business)).getText().toString();
        String city = ((EditText) findViewById(R.id.city)).getText().toString();
        String state = ((EditText) findViewById(R.id.state)).getText().toString();
        String phone = ((EditText) findViewById(R.id.phone)).getText().toString();
        String name = ((EditText) findViewById(R.id.name)).getText().toString();
        if (business.isEmpty() || city.isEmpty() || state.isEmpty()) {
            simpleDialog("Please fill out all required fields.");
        } else {
            // Not cancelable, so the user can't dismiss the indicator while the request is in
            // flight.
            showIndicatorNotCancelable();
            RequestParams params = new RequestParams();
            params.put("business", business);
            params.put("city", city);
            params.put("state", state);
            params.put("contact_name", name);
            params.put("contact_phone", phone);
            SpaceHttpClient.post("suggest", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    hideIndicator();
                    // optString returns an empty string if the response has no "message", so the
                    // dialog may show no text.
                    simpleDialog(response.optString("message"));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    hideIndicator();
                    noConnectionMessage();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // Routes failures with a non-JSON body to the JSON overload, so every failure
                    // hides the indicator and shows the same no-connection message.
                    onFailure(statusCode, headers, throwable, (JSONObject) null);
                }
            });
        }
    }
}
