/*
 * Robolectric tests of CardFormActivity, the form that adds, edits and deletes a payment card.
 * Each test starts a guest session through MyPaymentsActivityTest.guestSession and reads the saved
 * cards back from the server with cards(). A refused form is therefore checked both by its toast
 * and by an empty card list. filledForm fills every required field except the city, which lets a
 * test show that Save appears only once the city is typed. editing() puts the card in
 * dataSingleton.paymentCardToEdit and sets isEdittingCard, so the form opens in edit mode.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import io.swagger.client.model.CardData;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardFormActivityTest {
    /**
     * The session's client is shared by the tests and cards(), so what the form saves is read back
     * for the same guest.
     */
    private AceHttpClient client;

    @Before
    public void signIn() throws Exception {
        client = MyPaymentsActivityTest.guestSession();
    }

    @SuppressWarnings("unchecked")
    private List<CardData> cards() throws Exception {
        // TestSupport.answer runs the asynchronous fetch and returns what its callback received,
        // which is then cast to the card list.
        return (List<CardData>) TestSupport.<List<CardData>>answer(cb -> client.fetchAllPaymentCards(RuntimeEnvironment.getApplication(), cb));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * The expiry is a parameter so tests can pass future, past or malformed dates; the city is
     * left empty for the caller to fill.
     */
    private static CardFormActivity filledForm(String expires) {
        CardFormActivity form = Robolectric.buildActivity(CardFormActivity.class).setup().get();
        type(form, R.id.act_card_type, "Visa");
        type(form, R.id.cardnumber, "4111111111111111");
        type(form, R.id.expires, expires);
        type(form, R.id.ccv, "123");
        type(form, R.id.ccname, "Ann");
        type(form, R.id.cclname, "Lee");
        type(form, R.id.ccaddress, "1 Main St");
        type(form, R.id.state, "IL");
        type(form, R.id.cczip, "60601");
        return form;
    }

    private static CardFormActivity editing(CardData card) {
        // The card is placed in the singleton before the activity is built, because setup() runs
        // the activity's creation, where the edit form is expected to show it.
        dataSingleton.getInstance().paymentCardToEdit = card;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardFormActivity.class).putExtra("isEdittingCard", true);
        return Robolectric.buildActivity(CardFormActivity.class, intent).setup().get();
    }

    @Test
    public void addsACard() throws Exception {
        // IN_TWO_YEARS keeps the expiry in the future, so only the fields under test decide the
        // outcome.
        CardFormActivity form = filledForm("12/" + MyPaymentsActivityTest.IN_TWO_YEARS);
        type(form, R.id.cccity, "Chicago");
        // As it is typed, the number field groups the digits in fours.
        assertEquals("4111 1111 1111 1111", form.cardnumber.getText().toString());
        form.findViewById(R.id.cont).performClick();
        // Saving completes asynchronously, and the activity finishing marks success, so the test
        // waits for that before reading the toast and the server.
        TestSupport.waitUntil(form::isFinishing);

        assertEquals("Card Added", ShadowToast.getTextOfLatestToast());
        CardData saved = cards().get(0);
        assertEquals("1111", saved.getCardLastFour());
        assertEquals("Chicago", saved.getBillingCity());
    }

    @Test
    public void saveShowsOnlyWhenEveryRequiredFieldIsFilled() {
        CardFormActivity form = filledForm("12/40");
        // With the city still empty Save is GONE; typing the city alone makes it VISIBLE.
        assertEquals(View.GONE, form.findViewById(R.id.cont).getVisibility());
        type(form, R.id.cccity, "Chicago");
        assertEquals(View.VISIBLE, form.findViewById(R.id.cont).getVisibility());
    }

    @Test
    public void anExpiredDateIsRefusedAndNothingIsSent() throws Exception {
        // "01/20" is a past date, so the form refuses it itself, and the empty card list shows no
        // request reached the server.
        CardFormActivity form = filledForm("01/20");
        type(form, R.id.cccity, "Chicago");
        form.findViewById(R.id.cont).performClick();

        assertEquals("The expiration date you entered is invalid.  Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(cards().isEmpty());
    }

    @Test
    public void anExpiryWithoutAMonthIsRefusedAsInvalid() {
        // This expiry has a year but nothing before the slash, and the form is expected to give
        // the same invalid-date toast.
        CardFormActivity form = filledForm("/" + MyPaymentsActivityTest.IN_TWO_YEARS);
        type(form, R.id.cccity, "Chicago");
        form.findViewById(R.id.cont).performClick();

        assertEquals("The expiration date you entered is invalid.  Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aNumberFailingTheLuhnCheckIsRefusedAndNotKept() throws Exception {
        CardFormActivity form = filledForm("12/" + MyPaymentsActivityTest.IN_TWO_YEARS);
        type(form, R.id.cccity, "Chicago");
        // The six-digit number and the two-digit CVV replace the valid ones typed by filledForm.
        type(form, R.id.cardnumber, "601100");
        type(form, R.id.ccv, "12");
        form.findViewById(R.id.cont).performClick();
        // The refusal toast is waited for rather than read at once, and only its end is compared,
        // so any text before the message does not matter.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("The card number is not valid."));
        assertFalse(form.isFinishing());
        assertTrue(cards().isEmpty());
    }

    @Test
    public void editsACardKeepingItsNumber() throws Exception {
        // saveCard stores the card on the server. The edit form is expected to show only the last
        // four digits behind stars, and the stored expiry.
        CardFormActivity form = editing(MyPaymentsActivityTest.saveCard(client, "5555555555554444"));
        assertEquals("Edit Card", ((TextView) form.findViewById(R.id.head_text)).getText().toString());
        assertEquals("**** **** **** 4444", form.cardnumber.getText().toString());
        assertEquals("12/" + MyPaymentsActivityTest.IN_TWO_YEARS, form.expires.getText().toString());
        type(form, R.id.cccity, "Evanston");
        // The number is not retyped, so after the update the server still reports the same last
        // four digits.
        form.findViewById(R.id.cont).performClick();
        TestSupport.waitUntil(form::isFinishing);

        assertEquals("Card Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Evanston", cards().get(0).getBillingCity());
        assertEquals("4444", cards().get(0).getCardLastFour());
    }

    @Test
    public void deletesACardOnceConfirmed() throws Exception {
        CardFormActivity form = editing(MyPaymentsActivityTest.saveCard(client, "4111111111111111"));
        form.findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to remove this card?", shadowOf(confirm).getMessage().toString());
        // Delete asks for confirmation first, and nothing is removed until the positive button is
        // pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(form::isFinishing);

        assertEquals("Card removed.", ShadowToast.getTextOfLatestToast());
        assertTrue(cards().isEmpty());
    }

    // card.io's classes come without stack map frames: Robolectric instruments them, which computes the frames
    @Test
    @Config(instrumentedPackages = "io.card.payment")
    public void aCardIoScanFillsNumberExpiryAndCvv() {
        CardFormActivity form = Robolectric.buildActivity(CardFormActivity.class).setup().get();
        // The scan gives month 3 and year 2031, and the form is expected to show "03/31": the
        // month padded to two digits and the year cut to its last two.
        Intent scan = new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", 3, 2031, "987", null, null));
        shadowOf(form).callOnActivityResult(1, Activity.RESULT_OK, scan);

        // getRawText gives the number without the grouping spaces that getText shows in addsACard.
        assertEquals("4111111111111111", form.cardnumber.getRawText());
        assertEquals("03/31", form.expires.getText().toString());
        assertEquals("987", form.ccv.getText().toString());
    }
}
