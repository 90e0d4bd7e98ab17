/*
 * Robolectric tests for paying the cart with Android Pay. Each test signs in a guest, puts one lot
 * in the cart, picks Android Pay in the payment list and taps Purchase, so the wallet fragment's
 * button appears in the cart. What the wallet answers is set with
 * SupportWalletFragment.setWalletResult and Wallet.setFullWalletResult before the click that asks
 * for it. On the paid path the cart opens ConfirmationActivity, is paused while that screen runs,
 * and after it finishes and the cart resumes, the cart posts the purchase and opens My Purchases.
 * The useAndroidPay flag lives in the shared dataSingleton, so it is reset after each test.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;

import io.swagger.client.model.ReservationPaymentInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidPayTest {

    @After
    public void payByCardAgain() {
        // The singleton outlives a single test, so the Android Pay choice made by
        // cartWithAndroidPay is cleared here; without this a later test could start with Android
        // Pay already selected.
        dataSingleton.getInstance().useAndroidPay = false;
    }

    @Test
    public void theWalletAnsweringUnpaidLeavesNothingBought() throws Exception {
        CartActivity cart = cartWithAndroidPay().get();

        // No wallet result is set before this click, and the test expects the wallet's failure to
        // end in an alert rather than a purchase.
        walletButton(cart).performClick();
        // Running the main looper's queued work lets the wallet callback and the alert it raises
        // happen before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Checkout.alertText().startsWith("Android Pay is unavailable right now"));
        // After the failure nothing may have moved on: Purchase stays visible, no activity is
        // started, the single cart entry is kept and the server holds no reservation.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_purchase_btn).getVisibility());
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals(1, dataSingleton.getInstance().cartViewModel.getCartEntries().getValue().size());
        assertTrue(Checkout.reservations().isEmpty());
    }

    @Test
    public void aPaidWalletPostsAGooglePayPurchase() throws Exception {
        ActivityController<CartActivity> cart = cartWithAndroidPay();
        // A masked wallet with this transaction id lets the wallet button's click go on to the
        // confirmation screen instead of the alert.
        SupportWalletFragment.setWalletResult(new MaskedWallet("google-tx-1"));
        walletButton(cart.get()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cart is paused as it is while the confirmation screen is in front, and it is resumed
        // only after confirmation finishes.
        cart.pause();
        ConfirmationActivity confirmation = Checkout.open(ConfirmationActivity.class,
                shadowOf(cart.get()).getNextStartedActivity()).get();

        // The full wallet supplies the token; the checks below expect its id and token back as the
        // payment's transaction id and tag, under the method "google_pay".
        Wallet.setFullWalletResult(new FullWallet("google-tx-1", "token-1"));
        confirmation.findViewById(R.id.full_wallet_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmation.isFinishing());
        cart.resume();
        // The purchase is posted after the cart resumes, so the test waits for the cart to start
        // its next activity instead of checking at once.
        TestSupport.waitUntil(() -> shadowOf(cart.get()).peekNextStartedActivity() != null);

        Intent next = shadowOf(cart.get()).getNextStartedActivity();
        assertEquals(MyPurchases.class.getName(), next.getComponent().getClassName());
        ReservationPaymentInfo payment = Checkout.reservations().get(0).getPaymentInfo();
        assertEquals("google_pay", payment.getPaymentMethod().getValue());
        assertEquals("google-tx-1", payment.getTransactionId());
        assertEquals("token-1", payment.getTransactionTag());

        // its receipt, from My Purchases, names Android Pay on the payment line
        MyPurchases purchases = Checkout.open(MyPurchases.class, next).get();
        ListView list = purchases.findViewById(R.id.list2);
        TestSupport.waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.list_item_space_purch_container).performClick();
        ReceiptActivity receipt = Checkout.open(ReceiptActivity.class, shadowOf(purchases).getNextStartedActivity()).get();
        assertEquals("Android Pay", ((TextView) receipt.findViewById(R.id.act_receipt_card_type)).getText().toString());
        // A wallet payment carries no card digits, so the receipt's last-four field is expected to
        // be empty.
        assertEquals("", ((TextView) receipt.findViewById(R.id.act_receipt_card_lastfour)).getText().toString());
    }

    // a device whose language writes a decimal comma
    @Test
    @Config(qualifiers = "de-rDE")
    public void theWalletIsAskedForTheAmountWithADecimalPoint() throws Exception {
        ConfirmationActivity confirmation = confirmationOfAPaidWallet();

        // Even with a German locale the amount extra must be digits, a point and two digits, for
        // example "12.50" and not "12,50".
        assertTrue(confirmation.getIntent().getStringExtra("com.firstdata.firstapi.androidpay.EXTRA_AMOUNT").matches("\\d+\\.\\d\\d"));
    }

    @Test
    public void aWalletErrorOnChangingThePaymentIsShown() throws Exception {
        ConfirmationActivity confirmation = confirmationOfAPaidWallet();

        // The second click goes to the masked wallet fragment on the confirmation screen, and the
        // test expects the wallet error from it to be shown as the same alert.
        walletButton(confirmation, R.id.dynamic_wallet_masked_wallet_fragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Checkout.alertText().startsWith("Android Pay is unavailable right now"));
    }

    private static ConfirmationActivity confirmationOfAPaidWallet() throws Exception {
        // These are the same steps as the start of aPaidWalletPostsAGooglePayPurchase, stopping at
        // the confirmation screen that the cart starts.
        ActivityController<CartActivity> cart = cartWithAndroidPay();
        SupportWalletFragment.setWalletResult(new MaskedWallet("google-tx-1"));
        walletButton(cart.get()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cart.pause();
        return Checkout.open(ConfirmationActivity.class, shadowOf(cart.get()).getNextStartedActivity()).get();
    }

    // Android Pay chosen in the cart's payment list, back in the cart, Purchase: the wallet's buy button shows
    private static ActivityController<CartActivity> cartWithAndroidPay() throws Exception {
        MainActivity main = Checkout.signIn();
        Checkout.addVehicle("Honda", true);
        Checkout.addToCart(Checkout.lot("chi-wacker"));
        ActivityController<CartActivity> cart = Checkout.openCart(main);
        cart.get().findViewById(R.id.cart_card_btn).performClick();
        PaymentSelectActivity select = Checkout.open(PaymentSelectActivity.class, shadowOf(cart.get()).getNextStartedActivity()).get();
        ListView list = select.findViewById(R.id.list);
        // Waiting for both rows makes sure the list is filled before tapRow touches row 0.
        TestSupport.waitUntil(() -> list.getChildCount() == 2);
        Checkout.tapRow(list, 0);
        // Pausing and resuming brings the cart back to the front, as when the user leaves the
        // payment list, before Purchase is waited for.
        cart.pause().resume();
        View purchase = cart.get().findViewById(R.id.cart_purchase_btn);
        // The click is made only once Purchase has become enabled.
        TestSupport.waitUntil(purchase::isEnabled);
        purchase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return cart;
    }

    private static View walletButton(CartActivity cart) {
        return walletButton(cart, R.id.cart_dynamic_wallet_button_fragment);
    }

    private static View walletButton(Activity activity, int container) {
        // The wallet fragment's button is taken as the container's first child, so a container
        // with no children gives null here.
        return ((ViewGroup) activity.findViewById(container)).getChildAt(0);
    }
}
