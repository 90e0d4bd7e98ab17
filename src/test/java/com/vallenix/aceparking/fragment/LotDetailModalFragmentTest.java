/*
 * Tests the lot detail modal shown over the map. LotScreens starts MainActivity on the map,
 * optionally as an employee, and taps a lot by id. The text helper reads a TextView directly, or
 * for a container reads the frag_infobar_text inside its first child. The tests check the modal's
 * texts and total for chi-monroe and its full-detail, cart and close buttons. They also check that
 * an unsearched later departure adds no extra info-bar row, and that an employee's block count for
 * chi-lasalle drives both the minimum-purchase alert and the total.
 */
package com.vallenix.aceparking.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.aceparking.LotScreens;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.CartActivity;
import com.vallenix.aceparking.activities.LotDetailFullActivity;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.singleton.dataSingleton;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the map's cart badge sizes its text by measuring it
public class LotDetailModalFragmentTest {

    private static String text(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        // Info-bar and alert containers hold inflated rows, so their text sits in the first child
        // and not in the container itself.
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : ((TextView) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).findViewById(R.id.frag_infobar_text)).getText().toString();
    }

    private static String nextStarted(MainActivity activity) {
        // Returns the class name of the last started activity and removes it from the shadow's
        // queue.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theModalShowsTheTappedLotOpensItsDetailAddsItToTheCartAndCloses() throws Exception {
        MainActivity activity = LotScreens.startOnMap(null).get();
        LotScreens.tapLot("chi-monroe");

        View modal = activity.findViewById(R.id.fragment_lot_detail_container);
        assertEquals(View.VISIBLE, modal.getVisibility());
        assertEquals("Monroe Street Lot", text(activity, R.id.frag_lotdetail_name));
        assertEquals("Lot #1002", text(activity, R.id.frag_lotdetail_lotnumber));
        // 12 × 1.22 = 14.64, plus 0.95, gives 15.59.
        assertEquals("$15.59", text(activity, R.id.frag_lotdetail_total)); // 2 hours: $12 + 22% tax + $0.95 fee
        assertEquals("Lot somewhat full.", text(activity, R.id.frag_lotdetail_infobar_container));
        assertEquals("No In/Out", text(activity, R.id.frag_lotdetail_alerts_container));

        activity.findViewById(R.id.frag_lotdetailmodal_fulldetail_btn).performClick();
        assertEquals(LotDetailFullActivity.class.getName(), nextStarted(activity));

        activity.findViewById(R.id.frag_lotdetail_addtocart_btn_container).performClick();
        assertEquals(CartActivity.class.getName(), nextStarted(activity));
        // The cart must hold the tapped lot, checked through the first entry of the shared cart
        // view model.
        CartEntry entry = dataSingleton.getInstance().cartViewModel.getCartEntries().getValue().iterator().next();
        assertEquals("chi-monroe", entry.getParkingLot().getLocationId());

        // Closing hides the modal's container instead of removing it, so the same view reads GONE.
        activity.findViewById(R.id.frag_lotdetail_closebtn).performClick();
        assertEquals(View.GONE, modal.getVisibility());
    }

    @Test
    public void aLaterDepartureNotYetSearchedIsNotShownAsHoursAddedForFree() throws Exception {
        MainActivity activity = LotScreens.startOnMap(null).get();
        // The Calendar is cloned so that adding two hours does not alter the one the view model
        // still holds before setEndDate.
        Calendar later = (Calendar) dataSingleton.getInstance().reservationDataViewModel.getEndCal().getValue().clone();
        later.add(Calendar.HOUR_OF_DAY, 2);
        dataSingleton.getInstance().reservationDataViewModel.setEndDate(later);  // as the departure picker sets it
        LotScreens.tapLot("chi-monroe");

        // A single row means the extra two hours are not shown as added for free.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.frag_lotdetail_infobar_container)).getChildCount());
    }

    @Test
    public void anEmployeeChangesTheBlockCountAndTheLotIsFetchedAgain() throws Exception {
        MainActivity activity = LotScreens.startOnMap(LotScreens.EMPLOYEE).get();
        LotScreens.tapLot("chi-lasalle");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frag_lotdetailmodal_blockres).getVisibility());
        // For an employee, the block reservation row replaces the arrival date picker.
        assertEquals(View.GONE, activity.findViewById(R.id.frag_lotdetailmodal_date_arrive).getVisibility());

        activity.findViewById(R.id.frag_lotdetail_addtocart_btn_container).performClick();
        // Adding to the cart before a block count is chosen is refused with the lot's minimum of
        // 5.
        assertEquals("Sorry, this lot requires that you purchase at least 5 reservations at a time.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        activity.findViewById(R.id.frag_lotdetailmodal_blockres).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5); // 5..40: ten reservations
        // Lets the lot be fetched again with the new count before the texts are read.
        LotScreens.settle();
        assertEquals("10", text(activity, R.id.frag_lotdetailmodal_blockres_row3));
        // 10 × 16 = 160, then × 1.22 = 195.20, plus 0.50, gives 195.70.
        assertEquals("$195.70", text(activity, R.id.frag_lotdetail_total)); // 10 x $16 + 22% tax + $0.50 fee
    }
}
