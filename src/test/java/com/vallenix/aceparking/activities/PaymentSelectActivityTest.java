/*
 * Checks how a card is chosen in the payment picker, and that the footer row on both card lists
 * only adds a card through its button. Each test signs in through Checkout, saves cards and opens
 * the screen from an intent. It then waits for the ListView rows, which arrive in the background.
 * The child counts show the layout: the picker has a leading row, one row per card and a footer,
 * while the payments list has one row per card and a footer.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.CardData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentSelectActivityTest {

    @Test
    public void choosesAnotherSavedCardForTheCart() throws Exception {
        MainActivity main = Checkout.signIn();
        Checkout.addCard("4111111111111111", true);
        CardData other = Checkout.addCard("5555555555554444", false);
        ActivityController<CartActivity> cart = Checkout.openCart(main);
        // Waits until the cart has put a card in the singleton, so the card picked below replaces
        // one that was already chosen.
        TestSupport.waitUntil(() -> dataSingleton.getInstance().selectedCardPayment != null);

        cart.get().findViewById(R.id.cart_card_btn).performClick();
        PaymentSelectActivity select = Checkout.open(PaymentSelectActivity.class, shadowOf(cart.get()).getNextStartedActivity()).get();
        ListView list = select.findViewById(R.id.list);
        // Four rows for two cards: the leading row at 0, the cards at 1 and 2, and the footer at
        // 3. Row 2 is therefore the second card added.
        TestSupport.waitUntil(() -> list.getChildCount() == 4);
        Checkout.tapRow(list, 2);
        // Cycles the cart through pause and resume, as happens when the picker closes over it,
        // before its label is read.
        cart.pause().resume();

        assertTrue(select.isFinishing());
        assertEquals(other.getCardId(), dataSingleton.getInstance().selectedCardPayment.getCardId());
        // The label shows four asterisks and the chosen card's last four digits, so
        // 5555555555554444 gives ****4444.
        assertEquals("****4444", ((TextView) cart.get().findViewById(R.id.frag_selected_btnwide_secondary_name)).getText().toString());
    }

    // back from the card form the cards are fetched again: the user backs out of the indicator and taps a card
    @Test
    public void aCardTappedWhileTheCardsAreFetchedAgainIsChosen() throws Exception {
        Checkout.signIn();
        CardData card = Checkout.addCard("4111111111111111", true);
        ActivityController<PaymentSelectActivity> select = Checkout.open(PaymentSelectActivity.class,
                new Intent(Checkout.app(), PaymentSelectActivity.class));
        ListView list = select.get().findViewById(R.id.list);
        TestSupport.waitUntil(() -> list.getChildCount() == 3);
        // Stops and restarts the screen as on a return from another screen. On this path the cards
        // are loaded again behind a progress dialog.
        select.pause().stop().restart().start().resume();
        // Cancelling the latest dialog stands for the back press, while the list still holds the
        // rows from the first load.
        ShadowDialog.getLatestDialog().cancel();

        // performItemClick takes the row view, its position and its id. Position 1 is the only
        // card, just behind the leading row.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(card.getCardId(), dataSingleton.getInstance().selectedCardPayment.getCardId());
    }

    // a tap on the footer row outside its button selects nothing (it once read past the end of the cards)
    @Test
    public void theFooterRowOnlyAddsACard() throws Exception {
        Checkout.signIn();
        Checkout.addCard("4111111111111111", true);
        PaymentSelectActivity select = Checkout.open(PaymentSelectActivity.class,
                new Intent(Checkout.app(), PaymentSelectActivity.class)).get();
        ListView list = select.findViewById(R.id.list);
        TestSupport.waitUntil(() -> list.getChildCount() == 3);

        // With one card the rows are leading row, card and footer, so position 2 is the footer.
        Checkout.tapRow(list, 2);
        // The screen is not finishing, which shows that the tap chose no card.
        assertFalse(select.isFinishing());
        // Only the footer's action button starts the card form.
        select.findViewById(R.id.action).performClick();

        assertEquals(CardFormActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myPaymentsFooterRowOnlyAddsACard() throws Exception {
        Checkout.signIn();
        Checkout.addCard("4111111111111111", true);
        MyPaymentsActivity payments = Checkout.open(MyPaymentsActivity.class,
                new Intent(Checkout.app(), MyPaymentsActivity.class)).get();
        ListView list = payments.findViewById(R.id.list);
        // This list has no leading row: the card is row 0 and the footer is row 1.
        TestSupport.waitUntil(() -> list.getChildCount() == 2);

        Checkout.tapRow(list, 1);
        // No started activity shows that a tap outside the button opened nothing.
        assertNull(shadowOf(payments).getNextStartedActivity());
        payments.findViewById(R.id.action).performClick();

        Intent next = shadowOf(payments).getNextStartedActivity();
        assertEquals(CardFormActivity.class.getName(), next.getComponent().getClassName());
        // The form opened from the footer is for a new card. getBooleanExtra gives false whether
        // the flag is absent or false.
        assertFalse(next.getBooleanExtra("isEdittingCard", false));
    }
}
