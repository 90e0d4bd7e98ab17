/*
 * Lets the user pick any number of dated reservations from the parking lot stored in the shared
 * data singleton, then adds them to the cart as one entry. onCreate seeds a selection map with
 * every reservation unselected, then builds the rows on a background task and posts each view
 * change to a main-looper handler. Tapping a row flips its map value and repaints every row. The
 * add-to-cart button ends up enabled only while at least one row is selected. The button stores
 * this activity in the singleton, adds a CartEntry holding the chosen reservations not already in
 * the cart, and opens CartActivity. onPurchaseComplete clears that reference and finishes the
 * screen.
 */
package com.vallenix.aceparking.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.CartHelpers;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.LotData;
import io.swagger.client.model.ReservationPriceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class EventMultiDateSelectActivity extends BaseActivity {
    private static final String LOG_TAG = EventMultiDateSelectActivity.class.getCanonicalName();
    private LotData selectedLot;
    /**
     * Selection state keyed by reservation, with true meaning selected. A missing key is treated
     * as unselected everywhere, and lookups depend on ReservationPriceInfo's equals and hashCode.
     */
    private final Map<ReservationPriceInfo, Boolean> selectedPriceInfos = new HashMap<>();
    /**
     * Bound to the main looper so that work running on the background task can still change views.
     */
    private Handler viewInflationHandler;
    private Button addToCartBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_multi_date_select);
        viewInflationHandler = new Handler(Looper.getMainLooper());

        ((TextView) findViewById(R.id.head_text)).setText("Parking Options");
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        findViewById(R.id.head_menu).setVisibility(View.GONE);
        findViewById(R.id.head_back).setOnClickListener(view -> EventMultiDateSelectActivity.this.finish());

        addToCartBtn = findViewById(R.id.act_event_multi_date_select_add_to_cart_btn);
        addToCartBtn.setOnClickListener(view -> {
            // Keeps a reference to this screen in the singleton. onPurchaseComplete sets it back
            // to null.
            dataSingleton.getInstance().eventMultiDateSelectActivity = EventMultiDateSelectActivity.this;
            // The cart entry is added before CartActivity starts, so the cart already holds it
            // when that screen opens.
            addReservationsToCart();
            Intent cartActivity = new Intent(EventMultiDateSelectActivity.this, CartActivity.class);
            startActivityForResult(cartActivity, MainActivity.REQUEST_CODE_CART_ACTIVITY);
        });
        // Starts disabled because every reservation is seeded as unselected.
        addToCartBtn.setEnabled(false);
        addToCartBtn.setBackgroundResource(R.color.lightgray);

        // May be null. In that case no rows are built and the header texts keep their layout
        // defaults.
        selectedLot = dataSingleton.getInstance().mapDataViewModel.selectedParkingLot.get();

        // We'll store on whether or not the reservations are selected in this map as well.
        // We're creating them all initially as non-selected.
        if (selectedLot != null) {
            // Reservations that are equal to each other collapse into a single key, so they share
            // one selected state.
            for (ReservationPriceInfo priceInfo: selectedLot.getPriceInfo().getReservations()) {
                selectedPriceInfos.put(priceInfo, false);
            }
        }

        if (selectedLot != null) {
            TextView eventName = findViewById(R.id.act_event_multi_date_select_event_name);
            eventName.setText(selectedLot.getLocationName());

            TextView eventAddress = findViewById(R.id.act_event_multi_date_select_address);
            eventAddress.setText(CartHelpers.formatLotAddress(selectedLot));

            // Builds the list off the main thread. Only the posted view changes run on the UI
            // thread.
            AsyncTask.execute(this::createReservationList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clear any shared cart data here.
        dataSingleton.getInstance().cartViewModel.clearCartEntries();
    }

    /**
     * Create the list view of selectable ReservationPriceInfos.  This is done asynchronously and inflated on the UI thread.
     *
     */
    private void createReservationList() {
        // The handler runs posts in order. The indicator is shown, the list cleared, the rows
        // added and the indicator hidden, in that sequence.
        viewInflationHandler.post(() -> showIndicator());

        LinearLayout parkingLotList = findViewById(R.id.act_event_multi_date_select_parkinglots_list);

        viewInflationHandler.post(() -> parkingLotList.removeAllViews());

        // Rows are inflated on this background thread. inflateReservation only posts the step that
        // attaches each row to the list.
        for (ReservationPriceInfo reservationPriceInfo : selectedLot.getPriceInfo().getReservations()) {
            inflateReservation(reservationPriceInfo, parkingLotList);
        }

        viewInflationHandler.post(() -> hideIndicator());
    }


    /**
     * Refreshes the selected state of every displayed reservation row and of the add-to-cart button.
     */
    private void updateReservationList() {
        // The button is reset to disabled first, and each selected row re-enables it. For rows A
        // (selected) and B (not), the button is disabled, then enabled by A, and B leaves it
        // alone.
        LinearLayout linearLayout_parkingLotList = findViewById(R.id.act_event_multi_date_select_parkinglots_list);

        addToCartBtn.setEnabled(false);
        addToCartBtn.setBackgroundResource(R.color.lightgray);

        for (ReservationPriceInfo reservationPriceInfo: selectedLot.getPriceInfo().getReservations()) {
            // Rows are found by their tag, which is the reservation itself. A row whose posted
            // addView has not run yet is not found.
            View reservationRow = linearLayout_parkingLotList.findViewWithTag(reservationPriceInfo);

            if (null != reservationRow) {
                setReservationRowOnOrOff(reservationRow);
            } else {
                Log.w(LOG_TAG, "EventMultiDateSelectActivity.updateReservationList null reservationRow");
            }
        }
    }

    /**
     * Repaints one row from its selection state. As a side effect, a selected row enables the
     * add-to-cart button, which updateReservationList relies on.
     */
    private void setReservationRowOnOrOff(View view) {
        View reservationContainer = view.findViewById(R.id.list_item_event_res_container);
        View reservationTitleContainer = view.findViewById(R.id.list_item_event_res_title_container);
        View reservationArriveContainer = view.findViewById(R.id.list_item_event_res_arrive_container);
        View reservationDepartContainer = view.findViewById(R.id.list_item_event_res_depart_container);

        TextView reservationDate = view.findViewById(R.id.list_item_event_res_date);

        ImageView reservationCheckImage = view.findViewById(R.id.list_item_event_res_check_img);

        ReservationPriceInfo thisReservationPriceInfo = (ReservationPriceInfo)view.getTag();

        // A null here means the reservation is not in the map, and it is painted as unselected.
        Boolean selected = selectedPriceInfos.get(thisReservationPriceInfo);

        if ((null != selected) && selected) {
            addToCartBtn.setEnabled(true);
            addToCartBtn.setBackgroundResource(R.color.aceBlue);

            reservationContainer.setBackgroundResource(R.drawable.rounded_corner_acelightblue_noborder);
            reservationTitleContainer.setBackgroundResource(R.drawable.rounded_corner_white_top);
            reservationArriveContainer.setBackgroundResource(R.color.aceGrayishBlue3);
            reservationDepartContainer.setBackgroundResource(R.drawable.rounded_corner_acegrayishblue3_noborder_bottom);
            reservationCheckImage.setVisibility(View.VISIBLE);
            reservationDate.setTextColor(getResources().getColor(R.color.aceDarkBlue));
        } else {
            reservationContainer.setBackgroundResource(R.drawable.rounded_corner_lightgray_noborder);
            reservationTitleContainer.setBackgroundResource(R.drawable.rounded_corner_medgray_noborder_top);
            reservationArriveContainer.setBackgroundResource(R.color.medgray);
            reservationDepartContainer.setBackgroundResource(R.drawable.rounded_corner_medgray_noborder_bottom);
            reservationCheckImage.setVisibility(View.GONE);
            reservationDate.setTextColor(getResources().getColor(R.color.aceWhite));
        }
    }

    /**
     * Create a single reservation list item and add it to the list.
     *
     * @param reservationPriceInfo - Contains all the formatted reservation pricing values
     * @param parkingLotList       - The list that this reservation row will be added to
     */
    private void inflateReservation(final ReservationPriceInfo reservationPriceInfo,
                                    final LinearLayout parkingLotList) {
        LayoutInflater layoutInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The row is attached later through the handler.
        final View singleParkingReservation = layoutInflater.inflate(R.layout.list_item_event_reservation_date, null);
        // The tag is the key that updateReservationList and setReservationRowOnOrOff use to find
        // the row and its state.
        singleParkingReservation.setTag(reservationPriceInfo);

        View reservationContainer = singleParkingReservation.findViewById(R.id.list_item_event_res_container);
        TextView arriveDateTime = singleParkingReservation.findViewById(R.id.list_item_event_res_arrival_datetime);

        TextView departDateTime = singleParkingReservation.findViewById(R.id.list_item_event_res_departure_datetime);

        TextView totalPrice = singleParkingReservation.findViewById(R.id.list_item_event_res_total_price);

        TextView reservationDate = singleParkingReservation.findViewById(R.id.list_item_event_res_date);

        // Arrival and departure values are narrowed to int seconds before formatting.
        reservationDate.setText(formatEpochToDayOfMonthStr(reservationPriceInfo.getArrivalTime().intValue()));

        arriveDateTime.setText(formatEpochToDateTimeStr(reservationPriceInfo.getArrivalTime().intValue()));

        departDateTime.setText(formatEpochToDateTimeStr(reservationPriceInfo.getDepartureTime().intValue()));

        // The base price is read as cents: 1250 becomes 12.5 and prints as "$12.50". Locale.US
        // keeps the decimal point a dot.
        totalPrice.setText(String.format(Locale.US, "$%.2f", reservationPriceInfo.getBasePrice().intValue()/100.f));

        // Paints the initial state before the row is attached. Since seeding sets everything
        // false, this shows the unselected look.
        setReservationRowOnOrOff(singleParkingReservation);

        // A true value becomes false, while false or missing becomes true. Every row is then
        // repainted so the button state stays correct.
        reservationContainer.setOnClickListener(view -> {
            Boolean selected = selectedPriceInfos.get(reservationPriceInfo);
            if ((null != selected) && selected) {
                selectedPriceInfos.put(reservationPriceInfo, false);
            } else {
                selectedPriceInfos.put(reservationPriceInfo, true);
            }
            updateReservationList();
        });

        viewInflationHandler.post(() -> parkingLotList.addView(singleParkingReservation));

    }

    /**
     * Adds the selected reservations to the global cart (for this event).
     * @return - Returns the CartEntry that was added.
     */
    private CartEntry addReservationsToCart() {

        // The returned LotData gets an empty reservations list and is then filled with the
        // selections. The loop below still iterates selectedLot's own list.
        LotData lotDataToBeAddedToCart = CartHelpers.cloneLotData(selectedLot);
        lotDataToBeAddedToCart.getPriceInfo().setReservations(new ArrayList<>());

        // Sums getFinalPrice of the newly added reservations only. For example, 1500 and 2000 give
        // 3500, in the same units as getFinalPrice.
        int totalEventPrice = 0;

        for (ReservationPriceInfo reservationPriceInfo: selectedLot.getPriceInfo().getReservations()) {
            Boolean addReservation = selectedPriceInfos.get(reservationPriceInfo);
            if ((null != addReservation) && addReservation) {

                // Check if this ReservationPriceInfo is already in this event's CartEntry
                if (!isReservationInCart(reservationPriceInfo)) {
                    lotDataToBeAddedToCart.getPriceInfo().addReservationsItem(reservationPriceInfo);
                    totalEventPrice += reservationPriceInfo.getFinalPrice().intValue();
                }
            }
        }

        // Both calendars are set to the current time.
        CartEntry newCartEntry = new CartEntry(lotDataToBeAddedToCart, Calendar.getInstance(), Calendar.getInstance());
        // Overwrites the total with the sum built above. If every selection was already in the
        // cart, an entry with no reservations and a total of 0 is still added.
        newCartEntry.getParkingLot().getPriceInfo().setTotalPrice(totalEventPrice);

        dataSingleton.getInstance().cartViewModel.addCartEntry(newCartEntry);

        return newCartEntry;
    }

    /**
     * Returns the first cart entry whose location id equals the selected lot's. It returns null
     * when there is no match or the cart value is null.
     */
    private CartEntry findCartEntryForSelectedLot() {
        Set<CartEntry> cartEntries = dataSingleton.getInstance().cartViewModel.getCartEntries().getValue();

        if (null != cartEntries) {
            for (CartEntry cartEntry: cartEntries) {
                if (cartEntry.getParkingLot().getLocationId().equals(selectedLot.getLocationId())) {
                    return cartEntry;
                }
            }
        }

        return null;
    }

    /**
     * A linear scan using equals over the matching entry's reservations. It returns false when
     * this location has no entry.
     */
    private boolean isReservationInCart(ReservationPriceInfo reservationPriceInfo) {
        CartEntry cartEntry = findCartEntryForSelectedLot();

        if (null != cartEntry) {
            for (ReservationPriceInfo cartReservationPriceInfo: cartEntry.getParkingLot().getPriceInfo().getReservations()) {
                if (cartReservationPriceInfo.equals(reservationPriceInfo)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @param startOrEndTime - This is the arrivalTime or departureTime in the reservation
     * @return - A formatted string that represents the start/end date of the reservation window
     */
    public static String formatEpochToDayOfMonthStr(int startOrEndTime) {
        // The L makes the multiplication long, because seconds around 1700000000 times 1000 would
        // overflow an int. Formatting uses the device's default time zone and locale.
        Date time = new java.util.Date(startOrEndTime * 1000L);
        // Abbreviated month, a literal dot, then the day of month with no zero padding.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM. d");
        return simpleDateFormat.format(time);
    }

    /**
     * @param startOrEndTime - This is the arrivalTime or departureTime in the reservation
     * @return - A formatted string that represents the start/end time of the reservation window
     */
    public static String formatEpochToDateTimeStr(int startOrEndTime) {
        Date time = new java.util.Date(startOrEndTime * 1000L);
        // Abbreviated weekday with a dot, month/day, then 12-hour time with an AM/PM marker.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE. M/d h:mm a");
        return simpleDateFormat.format(time);
    }

    /**
     * Clears the singleton reference, then finishes only if the activity is neither finishing nor
     * destroyed already.
     */
    public void onPurchaseComplete() {
        dataSingleton.getInstance().eventMultiDateSelectActivity = null;

        if (!isFinishing()) {
            if (!isDestroyed()) {
                finish();
            }
        }
    }
}
