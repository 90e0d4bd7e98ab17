/*
 * Tests CartHelpers rules against the shared dataSingleton. Before each test its view models are
 * replaced with fresh ones and chi-monroe is selected; after each test the user is put back at
 * (0,0). Covered are whether a search starts now (within a quarter hour), overlap between the
 * selected lot and cart entries at the same lot, purchase availability by the lot's active code
 * and the user's distance, and the modal's arrival and departure strings.
 */
package com.vallenix.aceparking.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.vallenix.aceparking.fragment.LotDetailModalFragment;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.viewModel.CartViewModel;
import com.vallenix.aceparking.viewModel.MapDataViewModel;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

import io.swagger.client.model.LotData;
import io.swagger.client.model.ReservationPriceInfo;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartHelpersTest {
    private final dataSingleton data = dataSingleton.getInstance();
    /**
     * JUnit builds a new test instance per test, so the active codes set below never carry into
     * another test.
     */
    private final LotData monroe = new LotData().locationId("chi-monroe").active(1).latitude(41.8806f).longitude(-87.6298f);

    @Before
    public void searchAndSelect() {
        // Fresh view models keep cart entries and dates from one test out of the next through the
        // shared singleton.
        data.reservationDataViewModel = new ReservationDataViewModel();
        data.mapDataViewModel = new MapDataViewModel();
        data.cartViewModel = new CartViewModel();
        data.mapDataViewModel.setSelectedParkingLot(monroe);
    }

    @After
    public void standNowhere() {
        // Resets the location set by the availability test so later tests do not start at the lot.
        data.userLocation = new LatLng(0, 0);
    }

    private static Calendar at(int hour) {
        // A fixed day in 2030 (a Friday, as the modal strings show), so these searches never count
        // as starting now.
        return new GregorianCalendar(2030, Calendar.MAY, 3, hour, 0);
    }

    private void search(int fromHour, int toHour) {
        data.reservationDataViewModel.setStartDate(at(fromHour));
        data.reservationDataViewModel.setEndDate(at(toHour));
    }

    @Test
    public void aSearchStartsNowWithinAQuarterHour() {
        Calendar soon = Calendar.getInstance();
        // 10 minutes ahead counts as now; 20 minutes ahead does not, bracketing the quarter-hour
        // limit.
        soon.add(Calendar.MINUTE, 10);
        data.reservationDataViewModel.setStartDate(soon);
        assertTrue(CartHelpers.isResStartNow());
        soon.add(Calendar.MINUTE, 10);
        assertFalse(CartHelpers.isResStartNow());
    }

    @Test
    public void theSelectedLotOverlapsTheCartWhenTheSameLotIsInItForOverlappingTimes() {
        // Cart holds chi-monroe 10:00–12:00: 11–13 overlaps, 12–14 only touches at 12:00 and does
        // not, and the same times at chi-wacker do not because the lot differs.
        data.cartViewModel.addCartEntry(new CartEntry(new LotData().locationId("chi-monroe"), at(10), at(12)));
        search(11, 13);
        assertTrue(CartHelpers.isSelectedLotOverlappingCart());
        search(12, 14);
        assertFalse(CartHelpers.isSelectedLotOverlappingCart());
        search(11, 13);
        data.mapDataViewModel.setSelectedParkingLot(new LotData().locationId("chi-wacker"));
        assertFalse(CartHelpers.isSelectedLotOverlappingCart());
    }

    @Test
    public void anOnsiteOnlyLotSellsOnlyToAUserAtIt() {
        assertTrue(CartHelpers.isSelectedLotAvailableForPurchase());
        // Code 2 sells only on site: 41.8781 is about 280 m south of the lot and is refused, while
        // 41.8805 is about 11 m away and allowed.
        monroe.active(2);
        data.userLocation = new LatLng(41.8781, -87.6298);
        assertFalse(CartHelpers.isSelectedLotAvailableForPurchase());
        data.userLocation = new LatLng(41.8805, -87.6298);
        assertTrue(CartHelpers.isSelectedLotAvailableForPurchase());
        monroe.active(3); // web only
        assertFalse(CartHelpers.isSelectedLotAvailableForPurchase());
    }

    @Test
    public void theModalShowsTheFirstArrivalAndTheLastDeparture() {
        // Unix seconds cast to int for 9:00 and 17:00 that day in the default time zone.
        int nine = (int) (at(9).getTimeInMillis() / 1000), five = (int) (at(17).getTimeInMillis() / 1000);
        java.util.List<ReservationPriceInfo> days = Arrays.asList(
                new ReservationPriceInfo().arrivalTime(nine).departureTime(nine + 3600),
                new ReservationPriceInfo().arrivalTime(five - 3600).departureTime(five));
        // Arrival comes from the first entry (9:00AM) and departure from the last (5:00PM), not
        // both from one entry.
        assertEquals("Fri. 05/3/30 9:00AM", LotDetailModalFragment.formatArrivalToDateTimeStr(days));
        assertEquals("Fri. 05/3/30 5:00PM", LotDetailModalFragment.formatDepartureToDateTimeStr(days));
        // An empty list gives an empty string rather than an error.
        assertEquals("", LotDetailModalFragment.formatArrivalToDateTimeStr(Collections.emptyList()));
    }
}
