/*
 * Tests MapHelpers' pin icon, lot price and text sizing on lots built by lot(). The shared
 * dataSingleton is reset before each test to no event, no decal, no lots and the user at (41.88,
 * -87.63). Pin colours are compared by the top-left pixel of the rendered icon and of the decoded
 * marker drawable. The price test switches showSelectedEvent to move from the total price to the
 * first reservation's final price, and text sizing is checked by measuring with Paint on both
 * sides of the returned size.
 */
package com.vallenix.aceparking.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import io.swagger.client.model.LotData;
import io.swagger.client.model.LotDataPriceInfo;
import io.swagger.client.model.ReservationPriceInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

// Native graphics, so that a pin's colour can be read back
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final dataSingleton data = dataSingleton.getInstance();

    /**
     * Longitude is fixed, so latitude alone sets a lot's distance from the user; each lot has one
     * reservation with final price 1450, while totalCents sets the total.
     */
    private static LotData lot(String id, float latitude, String occupancy, int totalCents) {
        LotDataPriceInfo price = new LotDataPriceInfo();
        price.setTotalPrice(totalCents);
        price.setReservations(new ArrayList<>(List.of(new ReservationPriceInfo().finalPrice(1450))));
        return new LotData().locationId(id).latitude(latitude).longitude(-87.63f).occupancyStatus(occupancy).active(1).priceInfo(price);
    }

    // the pin's colour, at its corner where the price is not written
    private int colourOf(BitmapDescriptor icon) {
        return icon.getBitmap().getPixel(0, 0);
    }

    private int colourOf(int drawable) {
        // Decoded from the same resources, so the pixel can be compared with the rendered pin's.
        return BitmapFactory.decodeResource(context.getResources(), drawable).getPixel(0, 0);
    }

    @Before
    public void reset() {
        data.showSelectedEvent = false;
        data.employeeDecal = "";
        data.parkingLots.clear();
        // Same coordinates as a lot at latitude 41.88f, making that lot the user's; 41.89f is
        // about 1.1 km north.
        data.userLocation = new LatLng(41.88f, -87.63f);
    }

    @Test
    public void aPinIsPurpleAtTheUsersLotElseTheColourOfItsOccupancy() {
        LotData here = lot("here", 41.88f, "G", 900), away = lot("away", 41.89f, "R", 900);
        data.parkingLots.addAll(List.of(here, away));

        // "here" has occupancy G yet is purple, so being at the lot outranks occupancy; "away"
        // with R gets the red pin.
        assertEquals(colourOf(R.drawable.purple_marker), colourOf(MapHelpers.getLotIcon(context, here)));
        assertEquals(colourOf(R.drawable.red_marker), colourOf(MapHelpers.getLotIcon(context, away)));
    }

    @Test
    public void aLotWithoutAPriceGetsTheGreyPin() {
        // A total of 0 yields the grey resource itself, so the resource id is compared instead of
        // pixels.
        assertEquals(R.drawable.grey_marker, MapHelpers.getLotIcon(context, lot("free", 41.89f, "G", 0)).getResourceId());
    }

    @Test
    public void thePriceIsTheTotalOrDuringAnEventItsFirstDatesPrice() {
        LotData lot = lot("lot", 41.89f, "G", 900);
        // Total 900 reads as 9.0; during an event the first reservation's 1450 reads as 14.5, both
        // divided by 100.
        assertEquals(9f, MapHelpers.getLotPrice(lot), 0);

        data.showSelectedEvent = true;
        assertEquals(14.5f, MapHelpers.getLotPrice(lot), 0);
        // Restored at the end, although reset() also clears it before the next test.
        data.showSelectedEvent = false;
    }

    @Test
    public void theMaxTextSizeIsTheLargestThatFitsTheWidthAndEmptyTextEnds() {
        Paint paint = new Paint();
        // With width 60, the returned size is the largest at which "12" measures under 60; one
        // point larger reaches 60.
        int size = MapHelpers.determineMaxTextSize("12", 60);
        paint.setTextSize(size);
        assertTrue(paint.measureText("12") < 60);
        paint.setTextSize(size + 1);
        assertTrue(paint.measureText("12") >= 60);

        assertEquals(0, MapHelpers.determineMaxTextSize("", 60));
    }
}
