/*
 * Robolectric tests of CartActivity. The Checkout helpers sign in a guest, create cards and
 * vehicles on the server, put lots priced by the server into the cart view model held by
 * dataSingleton, open the cart from the map's cart button and tap Purchase. Each outcome is
 * checked on screen, in the next started intent, and in the reservations the server returns
 * afterwards. Expected amounts come from dollars(), which formats with Locale.US, so they use a
 * decimal point whatever locale a test runs under.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.CardData;
import io.swagger.client.model.City;
import io.swagger.client.model.Event;
import io.swagger.client.model.LotData;
import io.swagger.client.model.Reservation;
import io.swagger.client.model.ReservationPriceInfo;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartActivityTest {

    @Test
    public void paysWithTheSavedCardThenOpensMyPurchases() throws Exception {
        // buy signs in, adds a default card and vehicle, puts the lot in the cart and purchases
        // it, returning once the cart has moved on or shown an alert.
        CartActivity cart = Checkout.buy("chi-wacker");

        assertEquals(MyPurchases.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cart.isFinishing());
        // A successful purchase finishes the cart and empties the shared cart entries.
        assertTrue(dataSingleton.getInstance().cartViewModel.getCartEntries().getValue().isEmpty());
        Reservation bought = Checkout.reservations().get(0);
        assertEquals("chi-wacker", bought.getParkingLot().getLocationId());
        assertEquals("1111", bought.getPaymentInfo().getPaymentCard().getCardLastFour());
    }

    @Test
    public void aRefusedPurchaseShowsTheServersMessageAndKeepsTheCart() throws Exception {
        MainActivity main = Checkout.signIn();
        CardData card = Checkout.addCard("4111111111111111", true);
        Checkout.addVehicle("Honda", true);
        Checkout.addToCart(Checkout.lot("chi-wacker"));
        CartActivity cart = Checkout.openCart(main).get();
        // The cart must first pick up the default card, so that the purchase then goes out with a
        // card id the server no longer has.
        TestSupport.waitUntil(() -> dataSingleton.getInstance().selectedCardPayment != null);
        // the card is deleted elsewhere (e.g. on another device) before the purchase
        AceHttpClient client = Checkout.client();
        TestSupport.<List<CardData>>answer(cb -> client.deletePaymentCard(cart, card.getCardId(), cb));

        Checkout.purchase(cart);

        // The server's refusal message is expected somewhere inside the alert text, not as the
        // whole text.
        assertTrue(Checkout.alertText().contains("Payment card not found. (credit)"));
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals(1, dataSingleton.getInstance().cartViewModel.getCartEntries().getValue().size());
        assertTrue(Checkout.reservations().isEmpty());
    }

    @Test
    public void theSecondPurchaseAsksForFeedbackBeforeMyPurchases() throws Exception {
        MainActivity main = Checkout.signIn();
        // A stored count of 1 makes this purchase the second one, which is expected to raise a
        // feedback alert instead of opening My Purchases at once.
        new TinyDB(main).putInt("PURCHASE_SUCCESS_COUNT_KEY", 1);
        Checkout.addCard("4111111111111111", true);
        Checkout.addVehicle("Honda", true);
        Checkout.addToCart(Checkout.lot("chi-wacker"));
        CartActivity cart = Checkout.openCart(main).get();

        Checkout.purchase(cart);
        assertNull(shadowOf(cart).getNextStartedActivity());
        // Dismissing the alert with its negative button lets the cart go on to My Purchases, and
        // the count stored afterwards is 2.
        Checkout.alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MyPurchases.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, new TinyDB(main).getInt("PURCHASE_SUCCESS_COUNT_KEY"));
    }

    @Test
    public void showsEachLotsPricesAndTheCartTotal() throws Exception {
        MainActivity main = Checkout.signIn();
        LotData wacker = Checkout.lot("chi-wacker");
        LotData monroe = Checkout.lot("chi-monroe");
        Checkout.addToCart(wacker);
        Checkout.addToCart(monroe);
        CartActivity cart = Checkout.openCart(main).get();

        View first = ((ViewGroup) cart.findViewById(R.id.cart_parkinglots_list)).getChildAt(0);
        // Each row's expected values come from the price the server gave for the first reservation
        // of the Wacker lot. For example, base 1000, tax 90 and fee 150 cents give a row total of
        // 1240, shown as "$12.40".
        ReservationPriceInfo price = wacker.getPriceInfo().getReservations().get(0);
        assertEquals("Wacker Drive Garage", text(first, R.id.listitem_cart_name));
        assertEquals(dollars(price.getBasePrice()), text(first, R.id.listitem_cart_subtotal_value));
        assertEquals(dollars(price.getTaxAmount()), text(first, R.id.listitem_cart_taxes_value));
        assertEquals(dollars(price.getConvenienceFee()), text(first, R.id.listitem_cart_fee_value));
        assertEquals(dollars(price.getBasePrice() + price.getTaxAmount() + price.getConvenienceFee()),
                text(first, R.id.listitem_cart_parkinglot_total));
        // The cart total is expected to equal the sum of both lots' total prices.
        assertEquals(dollars(wacker.getPriceInfo().getTotalPrice() + monroe.getPriceInfo().getTotalPrice()),
                text(cart.getWindow().getDecorView(), R.id.cart_total_value));
    }

    @Test
    public void removingTheLastLotEmptiesTheCartAndDisablesPurchase() throws Exception {
        MainActivity main = Checkout.signIn();
        Checkout.addCard("4111111111111111", true);
        Checkout.addVehicle("Honda", true);
        Checkout.addToCart(Checkout.lot("chi-wacker"));
        CartActivity cart = Checkout.openCart(main).get();
        // The test waits until Purchase is enabled, so that its removal is checked starting from a
        // cart ready to buy.
        TestSupport.waitUntil(cart.findViewById(R.id.cart_purchase_btn)::isEnabled);

        // The cart holds one row, so the first delete button found is that row's.
        cart.findViewById(R.id.listitem_cart_deletebtn).performClick();

        assertTrue(dataSingleton.getInstance().cartViewModel.getCartEntries().getValue().isEmpty());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_cartempty_badge).getVisibility());
        // With no entries the total reads "$0.00", the empty badge shows and Purchase is disabled
        // again.
        assertEquals("$0.00", text(cart.getWindow().getDecorView(), R.id.cart_total_value));
        assertFalse(cart.findViewById(R.id.cart_purchase_btn).isEnabled());
    }

    @Test
    public void aReservationAlreadyStartedIsBoughtFromNowForItsLength() throws Exception {
        MainActivity main = Checkout.signIn();
        Checkout.addCard("4111111111111111", true);
        Checkout.addVehicle("Honda", true);
        long now = System.currentTimeMillis() / 1000;
        // The lot is asked for from an hour before now and for 2 hours. With now at 10000 the
        // request covers 6400 to 13600, yet the bought reservation is expected to start no earlier
        // than 10000 and still last 7200 seconds.
        Checkout.addToCart(Checkout.lot("chi-wacker", now - 3600, 2));
        CartActivity cart = Checkout.openCart(main).get();

        Checkout.purchase(cart);

        Reservation bought = Checkout.reservations().get(0);
        assertTrue(bought.getArrivalTime() >= now);
        assertEquals(2 * 3600, bought.getDepartureTime() - bought.getArrivalTime());
    }

    // the selected event is read for the purchase before it is reset
    @Test
    public void anEventPurchaseCarriesTheEventId() throws Exception {
        MainActivity main = Checkout.signIn();
        Checkout.addCard("4111111111111111", true);
        Checkout.addVehicle("Honda", true);
        AceHttpClient client = Checkout.client();
        @SuppressWarnings("unchecked")
        City chicago = ((List<City>) TestSupport.<List<City>>answer(cb -> client.fetchAllCities(main, cb))).get(0);
        @SuppressWarnings("unchecked")
        Event event = ((List<Event>) TestSupport.<List<Event>>answer(cb -> client.fetchEventsForCity(main, chicago, cb))).get(0);
        // Setting the event and the flag to show it makes the purchase carry the event's id;
        // afterwards the event is expected to be cleared to null.
        dataSingleton.getInstance().selectedEvent = event;
        dataSingleton.getInstance().showSelectedEvent = true;
        // The lot comes from the event's own lot list, not from lot(), so it is priced as part of
        // the event.
        Checkout.addToCart(event.getEventLots().get(0));
        CartActivity cart = Checkout.openCart(main).get();

        Checkout.purchase(cart);

        assertEquals(event.getEventId(), Checkout.reservations().get(0).getRelatedEventId());
        assertNull(dataSingleton.getInstance().selectedEvent);
    }

    @Test
    public void aGuestIsOfferedToSignUpFromTheCart() throws Exception {
        MainActivity main = Checkout.signIn();
        CartActivity cart = Checkout.openCart(main).get();

        // For a guest, tapping the notice is expected to start MainActivity with
        // EXTRA_KEY_SHOW_LOGIN_NO_LOGOUT set to true.
        cart.findViewById(R.id.frag_guest_user_notice_container).performClick();

        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(MainActivity.EXTRA_KEY_SHOW_LOGIN_NO_LOGOUT, false));
    }

    @Test
    public void theTermsButtonOpensTheTerms() throws Exception {
        CartActivity cart = Checkout.openCart(Checkout.signIn()).get();

        cart.findViewById(R.id.cart_terms_view_btn).performClick();

        assertEquals(TermsActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    // a device whose language writes a decimal comma
    @Test
    @Config(qualifiers = "de-rDE")
    public void theSuccessScreenTotalsTheBoughtReservationsInDollars() throws Exception {
        Checkout.buy("chi-wacker");
        Reservation bought = Checkout.reservations().get(0);
        // The success screen is opened with a plain intent, so the bought reservation is put in
        // the singleton for it to total.
        dataSingleton.getInstance().purchasedReservations = List.of(bought);
        CartSuccessActivity success = Checkout.open(CartSuccessActivity.class, new Intent(Checkout.app(), CartSuccessActivity.class)).get();

        // Under the German locale the footer must still match the Locale.US dollar form, with a
        // point before the cents.
        assertEquals(dollars(bought.getPriceInfo().getFinalPrice()), text(success.getWindow().getDecorView(), R.id.totalfooter));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String dollars(int cents) {
        // Cents are divided by 100 as a float, for example 1250 to 12.5, which prints as "$12.50";
        // Locale.US fixes the decimal point.
        return String.format(Locale.US, "$%.2f", cents / 100f);
    }
}
