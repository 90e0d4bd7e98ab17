/*
 * Robolectric tests of the full lot detail screen, reached by tapping a lot's pin on the map and
 * then the full-details button in its modal. One test checks the texts, the two rate tables and
 * the call, web and directions intents. It also checks the embedded map and its type toggle, a
 * later departure that makes the screen fetch the lot again, and booking into the cart. The other
 * test taps the favorite heart twice and tells the states apart by the drawable resource the heart
 * image was made from.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.vallenix.aceparking.LotScreens;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

import io.swagger.client.model.LotData;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the map's cart badge sizes its text by measuring it
public class LotDetailFullActivityTest {

    // The user taps the Monroe Street Lot's pin, then "Full details" in its modal
    private static LotDetailFullActivity openDetail() throws Exception {
        MainActivity main = LotScreens.startOnMap(null).get();
        LotScreens.tapLot("chi-monroe");
        main.findViewById(R.id.frag_lotdetailmodal_fulldetail_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        LotDetailFullActivity detail = Robolectric.buildActivity(LotDetailFullActivity.class, intent).setup().get();
        LotScreens.settle();
        return detail;
    }

    /**
     * Reads a TextView by id and returns its text as a plain String.
     */
    private static String text(LotDetailFullActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Joins the texts of the five columns of one rate row, with a '|' after each. A row then reads
     * like "All|2.0 hr.|$12.00|12:00 AM|11:59 PM|".
     */
    private static String row(ViewGroup table, int index) {
        ViewGroup row = (ViewGroup) table.getChildAt(index);
        StringBuilder texts = new StringBuilder();
        for (int col : new int[] {R.id.list_item_hourlyrate_col_0, R.id.list_item_hourlyrate_col_1,
                R.id.list_item_hourlyrate_col_2, R.id.list_item_hourlyrate_col_3, R.id.list_item_hourlyrate_col_4}) {
            texts.append(((TextView) row.findViewById(col)).getText()).append('|');
        }
        return texts.toString();
    }

    /**
     * Returns the resource id the heart image's drawable was created from. That id is how the full
     * and empty hearts are distinguished.
     */
    private static int heart(LotDetailFullActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.lotdetailfull_contactbtns_heart_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFullDetailShowsTheLotAndItsRatesAndBooksIt() throws Exception {
        LotDetailFullActivity detail = openDetail();
        assertEquals("Monroe Street Lot", text(detail, R.id.lotdetailfull_row4_lotdesc));
        assertEquals("Chicago, IL 60603", text(detail, R.id.lotdetailfull_row4_lotadd2));
        assertEquals("(312) 555-0102", text(detail, R.id.lotdetailfull_contactinfo_phone));
        LinearLayout normal = detail.findViewById(R.id.lotdetailfull_normal_rates_list);
        // The normal rates list has three rows, and so does the second rates list checked just
        // below.
        assertEquals(3, normal.getChildCount());
        assertEquals("All|2.0 hr.|$12.00|12:00 AM|11:59 PM|", row(normal, 0));
        assertEquals(3, ((LinearLayout) detail.findViewById(R.id.lotdetailfull_rates_list)).getChildCount());

        detail.findViewById(R.id.lotdetailfull_contactbtns_call).performClick();
        // The call button starts an intent with a tel: URI, spelled with a space after the scheme,
        // as asserted.
        assertEquals("tel: 3125550102", shadowOf(detail).getNextStartedActivity().getData().toString());
        detail.findViewById(R.id.lotdetailfull_contactbtns_web).performClick();
        assertEquals("https://www.aceparking.example/lots/1002", shadowOf(detail).getNextStartedActivity().getDataString());
        detail.findViewById(R.id.lotdetailfull_contactbtns_directions).performClick();
        // Only the end of the directions data is checked: it must finish with the lot name in
        // parentheses.
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().endsWith(" (Monroe Street Lot)"));

        // A one-element array lets the lambda passed to getMapAsync hand out the map; settle then
        // runs that callback.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.lotdetailfull_map)).getMapAsync(m -> map[0] = m);
        LotScreens.settle();
        assertEquals(41.8806, map[0].getMarkers().get(0).getPosition().latitude, 1e-4);
        detail.findViewById(R.id.lotdetailfull_togglebtn).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map[0].getMapType());
        // After switching to satellite, the button label becomes "Map", the type a further tap
        // would return to.
        assertEquals("Map", text(detail, R.id.lotdetailfull_togglebtn));

        // a later departure: the lot is fetched again for the new window, and the screen shows it
        detail.findViewById(R.id.lotdetailfull_departtext).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        // Tomorrow keeps the chosen departure in the future, whatever day the test runs.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) picker.findViewById(R.id.dlg_reserv_picker_date)).updateDate(
                tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) picker.findViewById(R.id.dlg_reserv_picker_time)).setHour(13);
        // Confirming the picker makes the screen fetch the lot again; settle lets that fetch
        // finish.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LotScreens.settle();
        ReservationDataViewModel times = dataSingleton.getInstance().reservationDataViewModel;
        LotData lot = dataSingleton.getInstance().mapDataViewModel.selectedParkingLot.get();
        // The first reservation of the fetched lot departs exactly at the view model's end time in
        // seconds, so the lot was fetched for the new window.
        assertEquals(times.getEndTimeSec(), (long) lot.getPriceInfo().getReservations().get(0).getDepartureTime());
        // The departure field shows the end time formatted the same way the cart formats dates.
        assertEquals(CartActivity.formatCalendarToDateStr(times.getEndCal().getValue()),
                ((TextView) detail.findViewById(R.id.lotdetailfull_departtext).findViewById(R.id.datetime_arrivaltext_text)).getText().toString());

        detail.findViewById(R.id.lotdetailfull_booknowbtn).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The first cart entry holds a lot equal to the one the map view model has selected.
        assertEquals(lot, dataSingleton.getInstance().cartViewModel.getCartEntries().getValue().iterator().next().getParkingLot());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theHeartAddsAndRemovesTheFavorite() throws Exception {
        LotDetailFullActivity detail = openDetail();
        assertEquals(R.drawable.ace_heart_empty, heart(detail));

        // The first tap adds the favorite: the heart fills and a notice activity is started.
        detail.findViewById(R.id.lotdetailfull_contactbtns_heart).performClick();
        LotScreens.settle();
        assertEquals(R.drawable.ace_heart, heart(detail));
        Intent added = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddedToFavorites.class.getName(), added.getComponent().getClassName());
        AddedToFavorites notice = Robolectric.buildActivity(AddedToFavorites.class, added).setup().get();
        LotScreens.settle();
        // The notice activity finishes by itself once the pending work has run.
        assertTrue(notice.isFinishing());

        // A second tap removes the favorite, shows a toast and empties the heart again.
        detail.findViewById(R.id.lotdetailfull_contactbtns_heart).performClick();
        LotScreens.settle();
        assertEquals("Favorite removed", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ace_heart_empty, heart(detail));
    }
}
