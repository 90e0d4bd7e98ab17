/*
 * Buys at two lots through Checkout, opens the purchases list that the cart starts next, and
 * checks that the lot passed last to buy heads the list. It also checks that tapping that row
 * starts the receipt with the row's reservation selected in dataSingleton.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.singleton.dataSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPurchasesTest {

    @Test
    public void listsThePurchasesNewestFirstAndATapOpensTheReceipt() throws Exception {
        CartActivity cart = Checkout.buy("chi-wacker", "chi-monroe");
        MyPurchases purchases = Checkout.open(MyPurchases.class, shadowOf(cart).getNextStartedActivity()).get();
        ListView list = purchases.findViewById(R.id.list2);
        // The rows are filled in the background, so the test waits until both purchases are laid
        // out before it reads row 0.
        TestSupport.waitUntil(() -> list.getChildCount() == 2);

        assertEquals("Monroe Street Lot", ((TextView) list.getChildAt(0).findViewById(R.id.list_item_space_purch_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.list_item_space_purch_container).performClick();

        assertEquals(ReceiptActivity.class.getName(), shadowOf(purchases).getNextStartedActivity().getComponent().getClassName());
        // The tap stores the row's reservation in the shared singleton, which is where the receipt
        // screen looks. Although chi-monroe was passed last to buy, it sits at row 0.
        assertEquals("chi-monroe", dataSingleton.getInstance().selectedReservation.getParkingLot().getLocationId());
    }
}
