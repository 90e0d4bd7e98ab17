/*
 * Screen for a monthly-parking inquiry, shown as two steps: step1yes reveals the step2 form, and
 * every no, cancel, back or findparking button closes the screen. On creation it fetches the
 * stored user and, unless the user is a guest, prefills name, phone and email. A text watcher
 * rewrites the phone field as "(555) 123-4567" while the user types. Submitting validates the
 * fields in order, posts them with the stored user id, session token and the lot chosen in
 * dataSingleton, and shows the server's message or a no-connection message. The progress dialog
 * opened for the request is closed on response or in onPause.
 */
package com.vallenix.aceparking.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.http.SpaceHttpClient;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.swagger.client.model.UserResponse;

import org.json.JSONObject;

public class MonthlyParkingActivity extends BaseActivity {
    private static final String LOG_TAG = MonthlyParkingActivity.class.getCanonicalName();
    /**
     * Latest progress dialog; replaced on each showIndicator call and dismissed by hideIndicator
     * or onPause.
     */
    ProgressDialog prog;

    /**
     * Holds the fetched user after getUserData succeeds; stays null until then.
     */
    UserResponse accountData = null;
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_monthly_parking);

        ((TextView) findViewById(R.id.head_text)).setText(R.string.monthlyparking_title);
        findViewById(R.id.account).setVisibility(View.GONE);
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.step1no).setOnClickListener(new View.OnClickListener() {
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
        findViewById(R.id.step1no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.step1yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.step1).setVisibility(View.GONE);
                findViewById(R.id.step2).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.step2yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendData();
            }
        });
        findViewById(R.id.findparking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final EditText ET = (EditText) findViewById(R.id.phone);
        // The overridden methods do not call super, so the parent class's own formatting never
        // runs and only the logic below changes the text.
        ET.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            private boolean backspacingFlag = false;
            private boolean editedFlag = false;
            private int cursorComplement;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Distance from the cursor to the end of the text, kept so the cursor can be put
                // back at the same offset from the end after the text is rewritten.
                cursorComplement = s.length() - ET.getSelectionStart();
                // a deletion removes more characters than it adds
                backspacingFlag = count > after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works on digits only, so earlier parentheses, spaces and dashes are dropped
                // before reformatting.
                String phone = s.toString().replaceAll("[^\\d]", "");
                // setText below fires this watcher again; editedFlag makes that nested call skip
                // formatting and reset the flag, so the text is rewritten once per keystroke.
                if (!editedFlag) {
                    // Example: digits "5551234" become "(555) 123-4"; with 3 to 5 digits, "55512"
                    // becomes "(555) 12". Nothing is rewritten while deleting, so backspace can
                    // remove the formatting characters.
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
                } else
                    editedFlag = false;
            }
        });

        // Runs after the views and watcher are set up, so prefilled text is also formatted by the
        // watcher.
        getUserData();
    }

    @Override
    public void showIndicator() {
        prog = ProgressDialog.show(this, null, "Loading...");
        prog.setCancelable(true);
    }

    @Override
    public void hideIndicator() {
        if (this.prog != null) {
            this.prog.dismiss();
        }
    }

    /**
     * Empty or null input is rejected before the platform email pattern is checked.
     */
    public boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns, so only one
     * problem is reported per tap and no request is sent.
     */
    void sendData() {
        String email = ((EditText) findViewById(R.id.email)).getText().toString();
        String city = ((EditText) findViewById(R.id.city)).getText().toString();
        String state = ((EditText) findViewById(R.id.state)).getText().toString();
        String phone = ((EditText) findViewById(R.id.phone)).getText().toString();
        String name = ((EditText) findViewById(R.id.name)).getText().toString();

        if (email.isEmpty() || phone.isEmpty() || name.isEmpty() || city.isEmpty() || state.isEmpty()) {
            Toast.makeText(this, "Please fill out all fields", Toast.LENGTH_SHORT).show();

            return;
        }

        if (!isValidEmail(email)) {
            Toast.makeText(this, "Please enter a valid email address.", Toast.LENGTH_SHORT).show();

            return;
        }

        // Strips the characters the phone watcher inserts, e.g. "(555) 123-4567" becomes
        // "5551234567", which has 10 characters and passes.
        String phoneDigits = phone.replace("(", "");
        phoneDigits = phoneDigits.replace(")", "");
        phoneDigits = phoneDigits.replace(" ", "");
        phoneDigits = phoneDigits.replace("-", "");

        if (phoneDigits.length() < 10) {
            Toast.makeText(this, "Please enter a valid phone number.", Toast.LENGTH_SHORT).show();

            return;
        }

        // Rejects only names of one character.
        if (name.length() < 2) {
            Toast.makeText(this, "Please enter a valid name (longer than 2 letter).", Toast.LENGTH_SHORT).show();

            return;
        }


        TinyDB tinydb = new TinyDB(this);

        RequestParams params = new RequestParams();
        // The indicator is shown only after validation passes, so a rejected form never leaves a
        // dialog open.
        showIndicator();

        // The user id and session token are added only when stored as non-empty strings.
        if (!tinydb.getString("userID3").isEmpty()) params.put("id", tinydb.getString("userID3"));
        if (!tinydb.getString("session_token").isEmpty())
            params.put("session_token", tinydb.getString("session_token"));
        params.put("email", email);
        // The phone is sent as typed, including its formatting, not as the stripped digits.
        params.put("phone", phone);
        params.put("name", name);
        params.put("city", city);
        params.put("state", state);
        params.put("inquiry", "Monthly Parking Inquiry");
        // The lot id and name come from the shared dataSingleton.
        params.put("lotid", dataSingleton.getInstance().monthlyId);
        params.put("lotname", dataSingleton.getInstance().monthlyName);
        SpaceHttpClient.post("monthly", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideIndicator();
                // Shows whatever message the server returns; optString gives an empty string if
                // the key is missing.
                simpleDialog(response.optString("message"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideIndicator();
                noConnectionMessage();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Text error responses are routed to the JSON failure handler, so both failure
                // paths hide the indicator and show the same message.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    void getUserData() {
        TinyDB tinydb = new TinyDB(this);
        // Uses the stored userID3.
        aceHttpClient.fetchUser(this, tinydb.getString("userID3"), new AceHttpResponseCallback<UserResponse>() {
            @Override
            public void successCallback(UserResponse user) {
                accountData = user;

                TinyDB tinydb = new TinyDB(MonthlyParkingActivity.this);

                // Guests keep empty fields; other users get name, phone and email filled from the
                // account.
                if (!tinydb.getBoolean("isguest")) {
                    ((TextView) findViewById(R.id.name)).setText(accountData.getFirstName());
                    ((TextView) findViewById(R.id.phone)).setText(accountData.getPhone());
                    ((TextView) findViewById(R.id.email)).setText(accountData.getEmail());
                }
            }

            @Override
            public void errorCallback(AceError err) {
                Log.w(LOG_TAG, "MonthlyParkingActivity.getUserData error fetching user:" + err.toString());
                alertDialog.showAlert(MonthlyParkingActivity.this, "Sorry, there was an error (68)");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes any open dialog when the screen leaves the foreground.
        if (prog != null) prog.dismiss();
    }
}
