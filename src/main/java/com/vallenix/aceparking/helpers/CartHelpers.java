package com.vallenix.aceparking.helpers;

import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.models.LotActivePurchaseTypes;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;
import com.google.android.gms.wallet.WalletConstants;
import com.google.gson.Gson;

import io.swagger.client.model.LotData;

import java.util.Set;

// Rules for putting the selected lot, for the searched times, into the cart.
public class CartHelpers {

    // A search that starts within this many milliseconds from now is a "park now" search
    private static final long RES_START_NOW_MARGIN_MS = 15 * 60 * 1000L;

    /**
     * True when the searched start is at most 15 minutes away or already past. A start 10 minutes
     * from now gives true; 20 minutes gives false.
     */
    public static boolean isResStartNow() {
        // The stored start is in seconds. Multiplying by 1000L makes it a long in milliseconds,
        // comparable with currentTimeMillis.
        long startMs = dataSingleton.getInstance().reservationDataViewModel.getStartTimeSec() * 1000L;
        return startMs <= System.currentTimeMillis() + RES_START_NOW_MARGIN_MS;
    }

    // The selected lot is already in the cart for times that overlap the searched times
    public static boolean isSelectedLotOverlappingCart() {
        LotData selectedLot = dataSingleton.getInstance().mapDataViewModel.selectedParkingLot.get();
        Set<CartEntry> cartEntries = dataSingleton.getInstance().cartViewModel.getCartEntries().getValue();
        // No selected lot, or no cart value yet, counts as no overlap.
        if (selectedLot == null || cartEntries == null) {
            return false;
        }
        ReservationDataViewModel reservationData = dataSingleton.getInstance().reservationDataViewModel;
        long startMs = reservationData.getStartTimeSec() * 1000L;
        long endMs = reservationData.getEndTimeSec() * 1000L;
        for (CartEntry entry : cartEntries) {
            // The test uses strict comparisons, so ranges that only touch do not overlap. An entry
            // ending exactly at the searched start is one such case.
            if (entry.getParkingLot().getLocationId().equals(selectedLot.getLocationId())
                    && entry.getStartCal().getTimeInMillis() < endMs && startMs < entry.getEndCal().getTimeInMillis()) {
                return true;
            }
        }
        return false;
    }

    // The selected lot sells by mobile (active 1), or onsite only (active 2) and the user is at it
    public static boolean isSelectedLotAvailableForPurchase() {
        LotData lot = dataSingleton.getInstance().mapDataViewModel.selectedParkingLot.get();
        return lot != null && (lot.getActive() == LotActivePurchaseTypes.ONSITE_WEB_MOBILE || (lot.getActive() == LotActivePurchaseTypes.ONSITE && MapHelpers.isUserNearLot(lot)));
    }

    public static LotData cloneLotData(LotData lotData) {
        Gson gson = new Gson();
        // Deep copy by a JSON round trip, so edits to the copy leave the original alone. Only
        // fields Gson serializes are carried over.
        return gson.fromJson(gson.toJson(lotData), LotData.class);
    }

    public static String formatLotAddress(LotData lotData) {
        // A null part prints as "null".
        return lotData.getStreetAddress() + ", " + lotData.getCity() + ", " + lotData.getState() + " " + lotData.getPostalCode();
    }

    public static String getAndroidPayErrorMessage(int errorCode) {
        // Service-unavailable gets its own message pointing to card payment. Every other code is
        // shown as a number.
        if (errorCode == WalletConstants.ERROR_CODE_SERVICE_UNAVAILABLE) {
            return "Android Pay is unavailable right now. Please pay with a card.";
        }
        return "Sorry, there was a problem with Android Pay (" + errorCode + ")";
    }
}
