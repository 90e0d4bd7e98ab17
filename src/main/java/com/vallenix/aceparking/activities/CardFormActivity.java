/*
 * Collects payment card details in one form and either adds a new card or edits an existing one,
 * depending on the "isEdittingCard" intent extra. In edit mode the card comes from the shared data
 * singleton, and its stored fields fill the form with the number and CVV masked by asterisks. Each
 * text watcher and spinner listener calls check, which shows the continue button only when every
 * required field holds text. Continue runs savecard, which validates the MM/YY expiry and then
 * sends an update or a create request through the HTTP client, finishing the screen on success.
 * Delete is offered only when editing and asks for confirmation first.
 */
package com.vallenix.aceparking.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.application.Global;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.reginald.editspinner.EditSpinner;

import io.card.payment.CreditCard;
import io.swagger.client.model.CardData;
import io.swagger.client.model.PaymentCardPostRequest;
import io.swagger.client.model.UpdateCardInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CardFormActivity extends BaseActivity {

    /**
     * Masked input; check and savecard read getRawText rather than getText.
     */
    MaskedEditText cardnumber;
    EditText expires;
    EditText ccv;
    EditText cczip;
    EditText fname;
    EditText lname;
    EditText address;
    EditText address2;
    EditText city;
    EditSpinner stateSpinner;
    EditSpinner cardTypeSpinner;

    ProgressDialog prog;

    private final CommonAlertDialog alertDialog = new CommonAlertDialog();


    /**
     * Set once in onCreate. It decides the header text, the prefill, whether delete is shown, the
     * success message, and whether savecard sends an update or a create.
     */
    boolean editingCard = false;
    /**
     * Only assigned in edit mode; fillDetails and deleteConfirmed dereference it, so they must
     * only run when editingCard is true.
     */
    CardData paymentCardToEdit = null;

    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    private static final String LOG_TAG = CardFormActivity.class.getCanonicalName();

    /**
     * Copies the stored card into the form. The number shows only asterisks plus the last four
     * digits, and the CVV shows "***"; savecard later uses those asterisks to recognise untouched
     * values and leave them out of the update.
     */
    void fillDetails() {
        cardnumber.setText("**** **** **** " + paymentCardToEdit.getCardLastFour());

        // Expiration is stored as MMYY, e.g. "0927" splits into "09" and "27" and is shown as
        // "09/27"; a string shorter than two characters makes substring throw.
        String yearAndMonth = paymentCardToEdit.getCardExpiration();
        String month = yearAndMonth.substring(0, 2);
        String year = yearAndMonth.substring(2);
        CheckBox c = (CheckBox) findViewById(R.id.checkbox);
        c.setChecked(paymentCardToEdit.isIsDefault());
        expires.setText(month + "/" + year);
        ccv.setText("***");
        stateSpinner.setText(paymentCardToEdit.getBillingState());
        cardTypeSpinner.setText(paymentCardToEdit.getCardType());
        cczip.setText(paymentCardToEdit.getBillingPostalCode());
        fname.setText(paymentCardToEdit.getFirstName());
        lname.setText(paymentCardToEdit.getLastName());
        address.setText(paymentCardToEdit.getBillingStreet());
        address2.setText(paymentCardToEdit.getBillingStreet2());
        city.setText(paymentCardToEdit.getBillingCity());

        check();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_form);

        // The extra key must match the caller's spelling exactly; when it is absent the form opens
        // in add mode.
        editingCard = getIntent().getBooleanExtra("isEdittingCard", false);

        if (editingCard) {
            ((Global) getApplication()).trackEvent("view screen", "edit card", "edit card");

            // The card to edit is read from the shared singleton, not from the intent; if it is
            // null here, fillDetails throws.
            paymentCardToEdit = dataSingleton.getInstance().paymentCardToEdit;

        } else {
            ((Global) getApplication()).trackEvent("hit button", "add card", "add a card button");

        }

        ((Global) getApplication()).trackEvent("view screen", "card", "card");

        findViewById(R.id.head_menu).setVisibility(View.GONE);
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        // Back simply finishes, discarding anything typed.
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

        findViewById(R.id.cont).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                savecard();
            }

        });

        // The views must be bound before setupListener, fillDetails and check, which all
        // dereference them.
        cardnumber = (MaskedEditText) findViewById(R.id.cardnumber);
        expires = (EditText) findViewById(R.id.expires);
        ccv = (EditText) findViewById(R.id.ccv);
        stateSpinner = (EditSpinner) findViewById(R.id.state);
        cardTypeSpinner = (EditSpinner) findViewById(R.id.act_card_type);
        cczip = (EditText) findViewById(R.id.cczip);
        fname = (EditText) findViewById(R.id.ccname);
        lname = (EditText) findViewById(R.id.cclname);
        address = (EditText) findViewById(R.id.ccaddress);
        address2 = (EditText) findViewById(R.id.ccaddress2);
        city = (EditText) findViewById(R.id.cccity);

        // Every field, including the optional second address line, re-runs check on each text
        // change, so the continue button tracks completeness as the user types.
        setupListener(cardnumber);
        setupListener(expires);
        setupListener(ccv);
        setupListener(stateSpinner);
        setupListener(cardTypeSpinner);
        setupListener(cczip);
        setupListener(fname);
        setupListener(lname);
        setupListener(address);
        setupListener(address2);
        setupListener(city);

        

        // The keyboard action on the card number moves focus to the expiry field and opens the
        // keyboard there; returning true consumes the action.
        cardnumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                findViewById(R.id.expires).requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(findViewById(R.id.expires), InputMethodManager.SHOW_IMPLICIT);
                return true;
            }

        });

        // Focusing a masked, prefilled number clears it so the user types a full new one; a number
        // left untouched keeps its asterisks and is not sent by savecard.
        cardnumber.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (cardnumber.getRawText().contains("*")) {
                    cardnumber.setText("");
                }
            }
        });

        expires.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                findViewById(R.id.ccv).requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(findViewById(R.id.ccv), InputMethodManager.SHOW_IMPLICIT);
                return true;
            }

        });
        // Enter in the expiry field also advances to the CVV; only ACTION_DOWN is handled, so one
        // key press moves focus once.
        expires.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                    findViewById(R.id.ccv).requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(findViewById(R.id.ccv), InputMethodManager.SHOW_IMPLICIT);
                    return true;
                }
                return false;
            }

        });
        // Enter in the zip field only hides the keyboard; there is no next field to move to.
        cczip.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(cczip.getWindowToken(), 0);
                    return true;
                }
                return false;
            }

        });

        // get the states array
        String[] states = getResources().getStringArray(R.array.states);
        // set the spinner's adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, states);
        stateSpinner.setAdapter(adapter);
        stateSpinner.setDropDownDrawable(getResources().getDrawable(R.drawable.downarrow), 45, 30);
        // Picking a state re-checks completeness and moves focus and the keyboard on to the zip
        // field.
        stateSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int index, long arg3) {
                check();
                findViewById(R.id.cczip).requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(findViewById(R.id.cczip), InputMethodManager.SHOW_IMPLICIT);
            }

        });

        // On focus the drop-down opens and the keyboard is hidden, steering the user to pick from
        // the list instead of typing.
        stateSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    stateSpinner.showDropDown();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(stateSpinner.getWindowToken(), 0);
                    check();
                }

            }

        });



        String[] cardTypes = getResources().getStringArray(R.array.payment_card_types);
        // set the spinner's adapter
        ArrayAdapter<String> ccAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, cardTypes);
        cardTypeSpinner.setAdapter(ccAdapter);
        cardTypeSpinner.setDropDownDrawable(getResources().getDrawable(R.drawable.downarrow), 45, 30);
        // Picking a card type re-checks completeness and moves focus on to the first-name field.
        cardTypeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int index, long arg3) {
                check();
                findViewById(R.id.ccname).requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(findViewById(R.id.ccname), InputMethodManager.SHOW_IMPLICIT);
            }

        });

        cardTypeSpinner.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    cardTypeSpinner.showDropDown();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(cardTypeSpinner.getWindowToken(), 0);
                    check();
                }

            }

        });

        // Edit mode sets the header, fills the fields and wires delete. Add mode hides both
        // continue and delete until there is something to save.
        if (editingCard) {
            ((TextView) findViewById(R.id.head_text)).setText(R.string.cardform_edit_card);
            fillDetails();

            findViewById(R.id.delete).setVisibility(View.VISIBLE);
            findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteCard();
                }

            });

        } else {
            ((TextView) findViewById(R.id.head_text)).setText(R.string.cardform_select_payment);
            findViewById(R.id.cont).setVisibility(View.GONE);
            findViewById(R.id.delete).setVisibility(View.GONE);

        }

        // Final pass so the continue button matches the current contents, e.g. it stays visible
        // after an edit-mode prefill that filled every required field.
        check();


    }


    /**
     * Only shows the confirmation dialog; the positive button calls deleteConfirmed and the
     * negative one just closes the dialog.
     */
    private void deleteCard() {

        // Prompt them if they are sure they want to delete the payment paymentCardToEdit
        String confirmationMsg = "Are you sure you want to remove this card?";
        alertDialog.showAlert(CardFormActivity.this, confirmationMsg,
                (dialog, which) -> deleteConfirmed(), (dialog, id) -> {
                    // do nothing
                });
    }

    /**
     * Deletes by card id. On success it clears the singleton's selectedCardPayment and finishes;
     * on error it logs, shows a toast and still finishes.
     */
    private void deleteConfirmed() {
        String selectedCardId = paymentCardToEdit.getCardId();

        aceHttpClient.deletePaymentCard(this, selectedCardId, new AceHttpResponseCallback<List<CardData>>() {
            @Override
            public void successCallback(List<CardData> paymentCards) {
                String msg = "Card removed.";
                Toast.makeText(CardFormActivity.this, msg, Toast.LENGTH_SHORT).show();

                dataSingleton.getInstance().selectedCardPayment = null;
                finish();
            }

            @Override
            public void errorCallback(AceError error) {
                String msg;
                // There was some error trying to delete the payment paymentCardToEdit
                String myError = "CardFormActivity.deleteConfirmed error deleting payment paymentCardToEdit:" + error.toString();
                Log.e(LOG_TAG, myError);
                msg = "Sorry, there was an error trying to delete your paymentCardToEdit.  If your paymentCardToEdit still is listed please try again. (2)";
                Toast.makeText(CardFormActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }


    /**
     * Only onTextChanged does any work; the other two watcher methods are required by the
     * interface and left empty.
     */
    void setupListener(EditText v) {
        v.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                check();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Required fields are all of them except the second address line. Only emptiness is tested
     * here, so masked asterisk values count as filled, and the expiry format is checked later in
     * savecard.
     */
    void check() {
        String c = cardnumber.getRawText();
        String e = expires.getText().toString();
        String v = ccv.getText().toString();
        String n = fname.getText().toString();
        String ln = lname.getText().toString();
        String a = address.getText().toString();
        String s = stateSpinner.getText().toString();
        String t = cardTypeSpinner.getText().toString();
        String z = cczip.getText().toString();
        String cit = city.getText().toString();

        if (!(c.isEmpty() || e.isEmpty() || v.isEmpty() || n.isEmpty() || ln.isEmpty() || cit.isEmpty() || a.isEmpty() || z.isEmpty()
                || s.isEmpty() || t.isEmpty())) {
            findViewById(R.id.cont).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.cont).setVisibility(View.GONE);
        }
    }

    void savecard() {
        String cardNumber = cardnumber.getRawText();
        String expirationDate = expires.getText().toString();
        String cardCvv = ccv.getText().toString();
        String firstName = fname.getText().toString();
        String lastName = lname.getText().toString();
        String billingStreet = address.getText().toString();
        String billingStreet2 = address2.getText().toString();
        String stateAbbreviation = stateSpinner.getText().toString();
        String cardType = cardTypeSpinner.getText().toString();
        String cardZip = cczip.getText().toString();
        String cardCity = city.getText().toString();
        // Reads the same raw text as cardNumber; below it is used only to detect the asterisk
        // mask.
        String scannedCardNumber = cardnumber.getRawText();

        CheckBox c = (CheckBox) findViewById(R.id.checkbox);

        // Same required-field rule as check; if any required field is empty, the user gets a "fill
        // out all fields" toast and nothing is sent.
        if (!(cardNumber.isEmpty() || expirationDate.isEmpty() || cardCvv.isEmpty() || firstName.isEmpty() || lastName.isEmpty() || cardCity.isEmpty() || billingStreet.isEmpty()
                || cardZip.isEmpty() || stateAbbreviation.isEmpty() || cardType.isEmpty())) {

            boolean dateEntryOK = false;
            // Validate the expires date
            List<String> expiryTokens = new ArrayList<>(Arrays.asList(expirationDate.split("/")));

            if (expiryTokens.size() == 2) try {
                int month = Integer.parseInt(expiryTokens.get(0));
                int year = Integer.parseInt(expiryTokens.get(1));

                Calendar now = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so 1 is added to compare it with the user's 1 to
                // 12 month.
                int currentMonth = 1 + now.get(Calendar.MONTH);
                int currentYear = now.get(Calendar.YEAR);
                // Reduces a four-digit year to two digits, e.g. 2027 becomes 27, to match the YY
                // the user types.
                if (currentYear > 2000) {
                    currentYear -= 2000;
                }

                // Month must be 1 to 12, and year must be from the current year up to ten years
                // ahead; in the current year the month may not be earlier than this one. For
                // example, in month 5 of year 27, "04/27" fails, "05/27" passes and "01/38" fails.
                if (month < 1 || month > 12) {
                    dateEntryOK = false;
                } else if (year < currentYear || year > (currentYear + 10)) {
                    dateEntryOK = false;
                } else {
                    if ((year == currentYear) && (month < currentMonth)) {
                        dateEntryOK = false;
                    } else {
                        dateEntryOK = true;
                    }
                }
            } catch (NumberFormatException e) {
                // Reached for non-numeric tokens such as "ab/27".
                dateEntryOK = false;
            }

            if (!dateEntryOK) {
                Toast.makeText(CardFormActivity.this, "The expiration date you entered is invalid.  Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            // One callback serves both create and update. Success hides the indicator, shows a
            // message for the mode and finishes; error hides the indicator, keeps the form open
            // for correction and appends any server message.
            AceHttpResponseCallback<CardData> cardDataAceHttpResponseCallback = new AceHttpResponseCallback<CardData>() {
                @Override
                public void successCallback(CardData payCard) {
                    hideIndicator();
                    String msg;
                    if (editingCard) {
                        msg = "Card Updated";
                    } else {
                        msg = "Card Added";
                    }
                    Toast.makeText(CardFormActivity.this, msg, Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void errorCallback(AceError error) {
                    hideIndicator();

                    String msg;
                    if (error.getErrorType() == AceError.ErrorType.DataConflict) {
                        msg = "There was a problem with some of the data you entered.  Please try again. ";
                    } else {
                        msg = "Sorry, there was an error while trying to add your paymentCardToEdit.  Please try again (4) ";
                    }
                    if (error.getErrorMessage() != null) {
                        msg += error.getErrorMessage();
                    }
                    Toast.makeText(CardFormActivity.this, msg, Toast.LENGTH_SHORT).show();
                    Log.e(LOG_TAG, msg);
                }
            };

            // The indicator is shown before the request, and both callback paths hide it; the
            // singleton's selected payment card is cleared before either request is sent.
            showIndicator();
            dataSingleton.getInstance().selectedCardPayment = null;

            if (editingCard) {
                UpdateCardInfo cardInfo = new UpdateCardInfo();

                cardInfo.setCardId(paymentCardToEdit.getCardId());
                // "09/27" is sent as "0927", the same MMYY form that fillDetails parses.
                cardInfo.setCardExpiration(expirationDate.replace("/", ""));

                cardInfo.setIsDefault(c.isChecked());

                cardInfo.setFirstName(firstName);
                cardInfo.setLastName(lastName);
                cardInfo.setBillingStreet(billingStreet);
                cardInfo.setBillingStreet2(billingStreet2);
                cardInfo.setBillingCity(cardCity);
                cardInfo.setBillingState(stateAbbreviation);
                cardInfo.setBillingPostalCode(cardZip);
                cardInfo.setCardType(cardType);

                // Asterisks mean the masked value from fillDetails was never replaced, so the
                // number and CVV are omitted and only the other fields change; a newly typed
                // number or CVV is sent.
                if (!scannedCardNumber.contains("*")) {
                    cardInfo.setCardNumber(cardNumber);
                }
                if (!cardCvv.contains("*")) {
                    cardInfo.setCardCvv(cardCvv);
                }



                aceHttpClient.updatePaymentCard(this, cardInfo, cardDataAceHttpResponseCallback);

            } else {


                // Add mode always sends the full number and CVV.
                PaymentCardPostRequest cardInfo = new PaymentCardPostRequest();

                cardInfo.setCardExpiration(expirationDate.replace("/", ""));

                cardInfo.setIsDefault(c.isChecked());

                cardInfo.setFirstName(firstName);
                cardInfo.setLastName(lastName);
                cardInfo.setBillingStreet(billingStreet);
                cardInfo.setBillingStreet2(billingStreet2);
                cardInfo.setBillingCity(cardCity);
                cardInfo.setBillingState(stateAbbreviation);
                cardInfo.setBillingPostalCode(cardZip);
                cardInfo.setCardType(cardType);
                cardInfo.setCardNumber(cardNumber);
                cardInfo.setCardCvv(cardCvv);

                aceHttpClient.createPaymentCard(this, cardInfo, cardDataAceHttpResponseCallback);
            }

        } else {
            Toast.makeText(CardFormActivity.this, "Please fill out all fields.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with a scan-result extra. Setting the text fires the field
        // watchers, so check runs for each filled field.
        if (requestCode == 1 && data != null && data.hasExtra("io.card.payment.scanResult")) {
            CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");

            // Update the text widgets
            ((TextView) findViewById(R.id.cardnumber)).setText(scanResult.cardNumber);
            if (scanResult.isExpiryValid()) {
                // Builds the same "MM/YY" shape a user types, e.g. month 3 of 2027 becomes
                // "03/27", so savecard's split and parse accept it.
                int yr = scanResult.expiryYear;
                if (yr > 2000) {
                    yr -= 2000;
                }
                String mo = "" + scanResult.expiryMonth;
                if (scanResult.expiryMonth < 10) {
                    mo = "0" + scanResult.expiryMonth;
                }
                String moyr = String.valueOf(yr);
                if (yr < 10) {
                    moyr = "0" + yr;
                }
                String newEntry = mo + "/" + moyr;
                ((TextView) findViewById(R.id.expires)).setText(newEntry);
            }
            // The CVV field is only overwritten when the scan returned one.
            if (scanResult.cvv != null) {
                ((TextView) findViewById(R.id.ccv)).setText(scanResult.cvv);
            }


        }
    }

    @Override
    public void showIndicator() {
        // A new dialog is created on each call and stored in prog, so hideIndicator dismisses the
        // latest one; it is cancelable with back.
        prog = ProgressDialog.show(this, null, "Loading...");
        prog.setCancelable(true);
    }

    @Override
    public void hideIndicator() {
        if (prog != null) {
            prog.dismiss();
        }
    }


    /**
     * Dismisses any open progress and confirmation dialogs when the screen pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (prog != null) {
            prog.dismiss();
        }
        alertDialog.dismiss();
    }
}
