/*
 * Robolectric tests of the payment methods list. Static helpers, also called from other tests such
 * as EventMultiDateSelectActivityTest, set up a guest session and save a card through the HTTP
 * client. One test opens the list from the menu and checks the card row, the add and edit intents,
 * and which card object is handed to the form. The other checks that a tap after a full
 * pause-stop-restart of the screen still picks the saved card.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.CardData;
import io.swagger.client.model.PaymentCardPostRequest;
import io.swagger.client.model.UserResponse;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyPaymentsActivityTest {

    // A guest signed in on the stand-in server, stored as the app stores it and restored as MainActivity restores it
    static AceHttpClient guestSession() throws Exception {
        UserResponse guest = TestSupport.guestSession();
        // The HAS_LOADED_KEY flag is stored as true before any activity starts; the returned
        // client is the one pointed at the server.
        new TinyDB(RuntimeEnvironment.getApplication()).putBoolean("HAS_LOADED_KEY", true);
        dataSingleton.getInstance().userId = guest.getUserId();
        dataSingleton.getInstance().authUserToken = guest.getToken();
        return TestSupport.clientOnServer();
    }

    /**
     * Two-digit year two years ahead of the current one: a year whose last two digits are 30 gives
     * "32".
     */
    static final String IN_TWO_YEARS = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) % 100 + 2);

    static CardData saveCard(AceHttpClient client, String number) throws Exception {
        PaymentCardPostRequest card = new PaymentCardPostRequest();
        card.setCardNumber(number);
        card.setCardCvv("123");
        // The expiry is month 12 followed by that two-digit year, for example "1232".
        card.setCardExpiration("12" + IN_TWO_YEARS);
        card.setCardType("Visa");
        card.setFirstName("Ann");
        card.setLastName("Lee");
        card.setBillingStreet("1 Main St");
        card.setBillingCity("Chicago");
        card.setBillingState("IL");
        card.setBillingPostalCode("60601");
        card.setIsDefault(true);
        // Returns the server's reply for the created card, so callers can use the saved card.
        return (CardData) TestSupport.<CardData>answer(cb -> client.createPaymentCard(RuntimeEnvironment.getApplication(), card, cb));
    }

    @Test
    public void paymentMethodsFromTheMenuListsTheCardsAddsOneAndEditsOne() throws Exception {
        saveCard(guestSession(), "4111111111111111");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showMenu();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 6 of the menu dialog opens the payment methods list.
        menu.performItemClick(null, 6, 6); // "Payment Methods"
        Intent opened = shadowOf(main).getNextStartedActivity();
        MyPaymentsActivity payments = Robolectric.buildActivity(MyPaymentsActivity.class, opened).setup().get();
        ListView list = payments.findViewById(R.id.list);
        // The adapter is only set once the cards arrive, so its presence means the list is loaded.
        TestSupport.waitUntil(() -> list.getAdapter() != null);

        // Asks the adapter for the first row's view directly, since the ListView is not laid out.
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        // A row shows the card type, then the last four digits behind asterisks.
        assertEquals("Visa: ****1111", row.getText().toString());
        TextView add = payments.footerView.findViewById(R.id.action);
        assertEquals("Add Another Payment", add.getText().toString());
        add.performClick();
        Intent addCard = shadowOf(payments).getNextStartedActivity();
        assertEquals(CardFormActivity.class.getName(), addCard.getComponent().getClassName());
        // Adding opens the card form without the edit flag; tapping a card sets it to true.
        assertFalse(addCard.getBooleanExtra("isEdittingCard", false));

        list.performItemClick(null, 0, 0);
        assertTrue(shadowOf(payments).getNextStartedActivity().getBooleanExtra("isEdittingCard", false));
        // The tapped card object itself is put in the singleton for the form to edit.
        assertSame(payments.payments.get(0), dataSingleton.getInstance().paymentCardToEdit);
    }

    // back from the card form, a card tapped while the list is fetched again
    @Test
    public void aCardTappedWhileTheCardsAreFetchedAgainIsEdited() throws Exception {
        saveCard(guestSession(), "4111111111111111");
        ActivityController<MyPaymentsActivity> payments = Robolectric.buildActivity(MyPaymentsActivity.class).setup();
        ListView list = payments.get().findViewById(R.id.list);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // The lifecycle round trip makes the screen fetch the cards again. The tap below comes
        // without waiting for that fetch.
        payments.pause().stop().restart().start().resume();

        list.performItemClick(null, 0, 0);
        // The card marked for editing is still the saved card, whose last four digits are 1111.
        assertEquals("1111", dataSingleton.getInstance().paymentCardToEdit.getCardLastFour());
    }
}
