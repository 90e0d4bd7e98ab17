/*
 * Shows the parking reservations held in the shared singleton's cart view model, totals their
 * prices in cents, and submits them to the backend as a single purchase. onCreate wires the header
 * and buttons, then calls updateCartData, which calls inflateParkingLot for each cart entry; that
 * in turn calls inflateParkingLotReservation for each priced reservation. purchase either posts at
 * once with the selected card through sendPostReservationRequest, or shows a wallet buy button
 * whose result arrives in onActivityResult and opens ConfirmationActivity. A later onResume with
 * the singleton's usedAndroidPaySuccessfully flag set posts the same cart as a GOOGLE_PAY
 * purchase. The selected vehicle, card, event, employee decal and processor transaction id/tag are
 * all read from dataSingleton, so those must be set before a purchase is sent.
 */
package com.vallenix.aceparking.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.androidpay.EnvData;
import com.vallenix.aceparking.helpers.AlarmReceiver;
import com.vallenix.aceparking.helpers.CartHelpers;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.MapHelpers;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.helpers.UserFeedbackUtilities;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.LineItem;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.PaymentMethodTokenizationType;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;
import com.google.android.gms.wallet.fragment.WalletFragmentMode;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.gms.wallet.fragment.WalletFragmentStyle;

import io.swagger.client.model.CardData;
import io.swagger.client.model.LotData;
import io.swagger.client.model.Reservation;
import io.swagger.client.model.ReservationPostParams;
import io.swagger.client.model.ReservationPriceInfo;
import io.swagger.client.model.ReservationRequest;
import io.swagger.client.model.Vehicle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

public class CartActivity extends BaseFragmentActivity {
    private View listViewParkingLots;
    private View cartEmptyBadge;

    /**
     * Dollar string such as "37.50", set by purchase; launchConfirmationPage reuses it later, so
     * it must be set before a wallet result arrives.
     */
    private String mAmount;
    /**
     * Dismissed in onPause whenever it is non-null.
     */
    ProgressDialog prog;

    /**
     * TinyDB key holding the running count of successful purchases, read and incremented in
     * purchaseReservationSuccessCallback.
     */
    private static final String PURCHASE_SUCCESS_COUNT_KEY = "PURCHASE_SUCCESS_COUNT_KEY";

    // number of purchases at which to prompt for user feedback
    private static final int PROMPT_USER_TRIGGER = 2;

    private static final String LOG_TAG = CartActivity.class.getCanonicalName();

    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();
    private final UserFeedbackUtilities userFeedbackUtilities = new UserFeedbackUtilities();

    /**
     * The list container and empty badge are looked up before updateCartData, because that method
     * uses both. The wallet container and purchase button are kept so the Android Pay code can
     * swap their visibility.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        ((TextView)findViewById(R.id.head_text)).setText("Cart");
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        findViewById(R.id.head_menu).setVisibility(View.GONE);
        findViewById(R.id.head_back).setOnClickListener(v -> finish());

        // Card purchases post immediately from here; with useAndroidPay set, the button instead
        // shows the wallet buy button.
        findViewById(R.id.cart_purchase_btn).setOnClickListener(v -> purchase());
        findViewById(R.id.cart_card_btn).setOnClickListener(v -> startActivity(new Intent(CartActivity.this, PaymentSelectActivity.class)));
        findViewById(R.id.cart_vehicle_btn).setOnClickListener(v -> startActivity(new Intent(CartActivity.this, SelectVehicleActivity.class)));
        findViewById(R.id.cart_terms_view_btn).setOnClickListener(v ->  startActivity(new Intent(CartActivity.this, TermsActivity.class)));

        listViewParkingLots = findViewById(R.id.cart_parkinglots_list);
        cartEmptyBadge = findViewById(R.id.cart_cartempty_badge);

        walletBtnFrag = findViewById(R.id.cart_dynamic_wallet_button_fragment);
        purchaseBtn = findViewById(R.id.cart_purchase_btn);

        // The cart list is drawn once here. onResume refreshes only the purchase button state, and
        // the delete buttons redraw the list themselves.
        updateCartData();
    }

    /**
     * Adds one row for a single reservation to viewListAlerts. Block-reservation rows show price
     * (cents, the lot's first specific rate) and the block count; normal rows show title, arrival,
     * departure and base price. For example, price 1250 is shown as "$12.50".
     */
    private void inflateParkingLotReservation(ReservationPriceInfo reservationPriceInfo, LinearLayout viewListAlerts, int reservationNumber, int reservationSize, int manyBlocks, int price, boolean hasBlockRes) {

        // These are self-contained reusable layouts
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View drawerListItemAlert = inflater.inflate(R.layout.list_item_cart_parkinglot_reservation, null);

        View myView;

        // The caller passes true only when the lot is block-purchase eligible and the employee
        // decal is non-empty, which is the same test sendPostReservationRequest uses before adding
        // a block purchase amount.
        if (hasBlockRes) {
            // add block reservation item
            myView = inflater.inflate(R.layout.list_item_cart_parkinglot_reservation_blockres, null);
            TextView rate = (TextView)myView.findViewById(R.id.cartlotres_baseprice);
            TextView blocks = (TextView)myView.findViewById(R.id.cartlotres_total_blockres);
            rate.setText(String.format(Locale.US, "$%.2f",(price/100f)));
            blocks.setText(String.valueOf(manyBlocks));
        } else {
            // add a normal reservation item
            myView = inflater.inflate(R.layout.list_item_cart_parkinglot_reservation, null);
            TextView res_index = (TextView)myView.findViewById(R.id.cartlotres_index);
            TextView res_arrival = (TextView)myView.findViewById(R.id.cartlotres_arrival_datetime);
            TextView res_departure = (TextView)myView.findViewById(R.id.cartlotres_departure_datetime);
            TextView res_price = (TextView)myView.findViewById(R.id.cartlotres_baseprice);

            // reservationNumber is 1-based (the caller passes k + 1), so with three reservations
            // the titles read "Reservation #1" to "#3". A single reservation gets no number.
            if (reservationSize > 1) {
                // add a number to the Reservation title with the index #
                res_index.setText("Reservation #" + reservationNumber);
            } else {
                res_index.setText("Reservation");
            }

            // add start and end datetimes
            res_arrival.setText(formatEpochToDateTimeStr(reservationPriceInfo.getArrivalTime()));
            res_departure.setText(formatEpochToDateTimeStr(reservationPriceInfo.getDepartureTime()));
            // add base price
            res_price.setText(String.format(Locale.US, "$%.2f",(reservationPriceInfo.getBasePrice()/100f)));
        }

        // add row to the reservations container
        viewListAlerts.addView(myView);
    }

    /**
     * Inflates one lot card with its reservation rows, fee breakdown and amenity alerts, and
     * appends it to the lot list. It returns the lot's total price in cents, which updateCartData
     * adds to the cart total. The subtotal, tax and fee lines are sums over the reservations, but
     * the lot total shown and returned comes from the lot's own price info.
     */
    private int inflateParkingLot(CartEntry cartEntry) {
        LotData parkingLotI = cartEntry.getParkingLot();

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View drawerListItemAlert = inflater.inflate(R.layout.list_item_cart_parkinglot, null);

        LinearLayout viewListAlerts = (LinearLayout)drawerListItemAlert.findViewById(R.id.listitem_cart_reservations_list);
        LinearLayout viewAlerts = (LinearLayout)drawerListItemAlert.findViewById(R.id.listitem_cart_alerts_container);

        // Remove all current reservation items before adding new ones
        viewListAlerts.removeAllViews();

        // cycle through all reservations and add a row for each one in this parking lot
        int reservationSize = parkingLotI.getPriceInfo().getReservations().size();

        int total_basePrice = 0;
        int total_convenienceFee = 0;
        int total_taxesAmount = 0;
        // Stays 0 when the lot has no specific rates (that case is only logged); otherwise it
        // holds the first rate, used as the block row price.
        int currentRate = 0;
        for (int k=0; k<reservationSize; k++) {
            if (parkingLotI.getSpecificRates().isEmpty()) {
                Log.e(LOG_TAG, "CartActivity.inflateParkingLot - parkingLot.getSpecificRates().isEmpty()");
            } else {
                currentRate = parkingLotI.getSpecificRates().get(0).getRate();
            }

            ReservationPriceInfo resPrice = parkingLotI.getPriceInfo().getReservations().get(k);
            total_basePrice += resPrice.getBasePrice();
            total_convenienceFee += resPrice.getConvenienceFee();
            total_taxesAmount += resPrice.getTaxAmount();
            inflateParkingLotReservation(resPrice, viewListAlerts,(k + 1), reservationSize, cartEntry.getManyBlockRes(), currentRate, parkingLotI.isIsBlockPurchaseEligible() && !dataSingleton.getInstance().employeeDecal.isEmpty());
        }

        TextView txtTitle = (TextView)drawerListItemAlert.findViewById(R.id.listitem_cart_name);
        TextView txtCnclPolicy = (TextView)drawerListItemAlert.findViewById(R.id.listitem_cart_address);
        TextView txtSubtotal = (TextView)drawerListItemAlert.findViewById(R.id.listitem_cart_subtotal_value);
        TextView txtTaxes = (TextView)drawerListItemAlert.findViewById(R.id.listitem_cart_taxes_value);
        TextView txtParkingFee = (TextView)drawerListItemAlert.findViewById(R.id.listitem_cart_fee_value);
        TextView txtLotPrice = (TextView)drawerListItemAlert.findViewById(R.id.listitem_cart_parkinglot_total);

        ImageView deleteButton = (ImageView) drawerListItemAlert.findViewById(R.id.listitem_cart_deletebtn);
        View layoutTaxes =  drawerListItemAlert.findViewById(R.id.listitem_cart_taxes_row);

        // set delete button tag to the reservation so we can delete it
        deleteButton.setTag(cartEntry);

        // Set delete behavior
        deleteButton.setOnClickListener(v -> {
            CartEntry deletableCartEntry = (CartEntry) v.getTag();
            dataSingleton.getInstance().cartViewModel.removeCartEntry(deletableCartEntry);

            updateCartData();
            updatePaymentButton();
        });

        // fill in details
        txtTitle.setText(parkingLotI.getLocationName());
        txtCnclPolicy.setText(CartHelpers.formatLotAddress(parkingLotI));
        // All amounts are integer cents divided by 100 for display: 2599 becomes "$25.99".
        // Locale.US keeps the decimal point.
        txtSubtotal.setText(String.format(Locale.US, "$%.2f",(total_basePrice/100f)));
        txtTaxes.setText(String.format(Locale.US, "$%.2f",(total_taxesAmount/100f)));
        txtParkingFee.setText(String.format(Locale.US, "$%.2f",(total_convenienceFee/100f)));
        txtLotPrice.setText(String.format(Locale.US, "$%.2f", (parkingLotI.getPriceInfo().getTotalPrice() / 100f)));

        // The tax row is hidden only when the summed tax is exactly zero.
        if (total_taxesAmount == 0) layoutTaxes.setVisibility(View.GONE);

        viewAlerts.removeAllViews();

        // The no in-and-out alert is shown only when the lot forbids it and the user has no
        // employee decal.
        if (!parkingLotI.getAmenities().isInOutAllowed() && dataSingleton.getInstance().employeeDecal.isEmpty()) {
            MapHelpers.addAlerts(MapHelpers.LotAlertType.NO_IN_N_OUT, viewAlerts, CartActivity.this, false);
        }

        if (!parkingLotI.getAmenities().isOvernightParkingAllowed()) {
            MapHelpers.addAlerts(MapHelpers.LotAlertType.NO_OVERNIGHT, viewAlerts, CartActivity.this, false);
        }

        // now actually add view to parking lots
        ((LinearLayout)listViewParkingLots).addView(drawerListItemAlert);

        return parkingLotI.getPriceInfo().getTotalPrice();
    }

    /**
     * Rebuilds the lot list from the cart view model and sets the cart total. Example: two lots
     * totalling 1500 and 2250 cents show "$37.50". If the view model, its LiveData or its value is
     * null, the list is cleared and the badges and total label are left unchanged.
     */
    public void updateCartData() {
        // nuke parking lots list
        ((LinearLayout)listViewParkingLots).removeAllViews();

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (dataSingleton.getInstance().cartViewModel != null && dataSingleton.getInstance().cartViewModel.getCartEntries() != null &&
                dataSingleton.getInstance().cartViewModel.getCartEntries().getValue() != null) {
            Set<CartEntry> cartEntries = dataSingleton.getInstance().cartViewModel.getCartEntries().getValue();

            int total = 0;
            for (CartEntry cartEntry : cartEntries) {
                total += inflateParkingLot(cartEntry);
            }

            // Toggles between the lot list and the empty-cart badge, so deleting the last entry
            // shows the badge.
            if (cartEntries.isEmpty()) {
                listViewParkingLots.setVisibility(View.GONE);
                cartEmptyBadge.setVisibility(View.VISIBLE);
            } else {
                listViewParkingLots.setVisibility(View.VISIBLE);
                cartEmptyBadge.setVisibility(View.GONE);
            }

            // Set total value
            TextView val = (TextView)findViewById(R.id.cart_total_value);
            val.setText(String.format(Locale.US, "$%.2f",(total/100f)));
        }
    }

    /**
     * Tells a registered multi-date event screen the purchase finished, then opens MyPurchases.
     * finish() closes this screen, so back does not return to the emptied cart.
     */
    private void loadMyPurchases() {
        if (dataSingleton.getInstance().eventMultiDateSelectActivity != null){
            dataSingleton.getInstance().eventMultiDateSelectActivity.onPurchaseComplete();
        }

        startActivity(new Intent(CartActivity.this, MyPurchases.class));

        finish();
    }

    /**
     * Runs after the backend accepts the reservations. It clears the cart and the selected event,
     * schedules the reservation-ending alarms from the returned reservations, and counts the
     * purchase before leaving for MyPurchases. resetSelectedEventCallback is invoked without a
     * null check, so it must be set.
     */
    private void purchaseReservationSuccessCallback(List<Reservation> reservationResults) {
        hideIndicator();

        // clear cart because the purchase is complete
        if (dataSingleton.getInstance().cartViewModel != null) {
            dataSingleton.getInstance().cartViewModel.clearCartEntries();
        }

        // reset the selected event
        dataSingleton.getInstance().resetSelectedEventCallback.callback();
        dataSingleton.getInstance().selectedEvent = null;
        dataSingleton.getInstance().showSelectedEvent = false;

        AlarmReceiver.scheduleReservationEndingAlarms(this, reservationResults);

        TinyDB tinydb = new TinyDB(this);
        int currentNumberOfPurchases = tinydb.getInt(PURCHASE_SUCCESS_COUNT_KEY);

        // increment number of purchases.
        int newCount = currentNumberOfPurchases + 1;
        tinydb.putInt(CartActivity.PURCHASE_SUCCESS_COUNT_KEY, newCount);

        // Only the purchase that brings the count exactly to 2 prompts for feedback. A count going
        // from 1 to 2 prompts; 3 and later go straight on. When it prompts, navigation waits for
        // the dialog click listener.
        if (newCount == PROMPT_USER_TRIGGER) {
            userFeedbackUtilities.promptUserFeedback(this, (dialog, which) -> loadMyPurchases());
        } else {
            loadMyPurchases();
        }
    }

    /**
     * Hides the progress indicator, logs a PURCHASE_FAILURE event tagged with the method, and
     * shows an alert. The alert appends the server message when present and the method name in
     * parentheses.
     */
    private void purchaseReservationErrorCallback(AceError e, ReservationPostParams.PurchaseMethodEnum purchaseMethod) {
        hideIndicator();

        Bundle eventPropertiesBundle = new Bundle();
        eventPropertiesBundle.putString("METHOD", purchaseMethod.toString());

        dataSingleton.getInstance().logEvent("PURCHASE_FAILURE", eventPropertiesBundle);

        Log.e(LOG_TAG, "CartActivity.purchaseReservationErrorCallback - purchaseReservations "+purchaseMethod.toString()+" error:" + e.toString());
        String eMsg = e.getErrorMessage();
        alertDialog.showAlert(CartActivity.this, "Sorry, there was a problem processing your purchase. " +
                (eMsg != null ? eMsg : "") + " (" + purchaseMethod.toString() + ")");
    }

    /**
     * Sums getFinalPrice over every reservation of every cart entry, in cents. This is the
     * transaction cost sent to the backend and the amount formatted for the wallet. It requires
     * the cart view model and its value to be non-null.
     */
    private int calculateTotalCost() {
        int totalCost = 0;
        Set<CartEntry> cartEntries = dataSingleton.getInstance().cartViewModel.getCartEntries().getValue();
        for (CartEntry cartEntry : cartEntries) {
            List<ReservationPriceInfo> reservationPriceInfos = cartEntry.getParkingLot().getPriceInfo().getReservations();
            for (ReservationPriceInfo reservationPriceInfo : reservationPriceInfos) {
                totalCost += reservationPriceInfo.getFinalPrice();
            }
        }
        return totalCost;
    }

    /**
     * Builds a single post containing one ReservationRequest per reservation across all cart
     * entries, plus the summed cost and the vehicle id. selectedVehicle must be non-null here.
     * Card purchases also need selectedCardPayment; GOOGLE_PAY instead sends the processor
     * transaction id and tag stored in the singleton.
     */
    private void sendPostReservationRequest(final ReservationPostParams.PurchaseMethodEnum purchaseMethod) {
        int transactionAmount = calculateTotalCost();

        ReservationPostParams reservationPostParams = new ReservationPostParams();
        reservationPostParams.setPurchaseMethod(purchaseMethod);
        reservationPostParams.setTransactionCost(transactionAmount);
        reservationPostParams.setVehicleId(dataSingleton.getInstance().selectedVehicle.getVehicleId());

        if (purchaseMethod == ReservationPostParams.PurchaseMethodEnum.GOOGLE_PAY) {
            reservationPostParams.setProcessorTransactionId(dataSingleton.getInstance().transactionId);
            reservationPostParams.setProcessorTransactionTag(dataSingleton.getInstance().transactionTag);
        } else {
            reservationPostParams.setCardId(dataSingleton.getInstance().selectedCardPayment.getCardId());
        }

        Set<CartEntry> cartEntries = dataSingleton.getInstance().cartViewModel.getCartEntries().getValue();
        for (CartEntry cartEntry : cartEntries) {
            List<ReservationPriceInfo> reservationPriceInfos = cartEntry.getParkingLot().getPriceInfo().getReservations();

            for (ReservationPriceInfo reservationPriceInfo : reservationPriceInfos) {
                ReservationRequest reservationRequest = new ReservationRequest();

                // setup start/end times
                final int arrivalTime = reservationPriceInfo.getArrivalTime();
                final int departureTime = reservationPriceInfo.getDepartureTime();
                // Start and end may be shifted to now; see setReservationStartEndTimes.
                setReservationStartEndTimes(reservationRequest, arrivalTime, departureTime);

                reservationRequest.setLocationId(cartEntry.getParkingLot().getLocationId());

                reservationRequest.setBasePrice(reservationPriceInfo.getBasePrice());
                reservationRequest.setServiceFee(reservationPriceInfo.getConvenienceFee());
                reservationRequest.setTaxAmount(reservationPriceInfo.getTaxAmount());

                // if we have an event
                if (dataSingleton.getInstance().selectedEvent != null) {
                        reservationRequest.setEventId(dataSingleton.getInstance().selectedEvent.getEventId());
                }

                // if this parking lot is included in block purchase rules AND employee has a decal number already
                if (cartEntry.getParkingLot().isIsBlockPurchaseEligible() &&
                        !dataSingleton.getInstance().employeeDecal.isEmpty()) {
                    reservationRequest.setBlockPurchaseAmount(cartEntry.getManyBlockRes());
                }

                reservationPostParams.addReservationsItem(reservationRequest);
            }
        }

        // Purchasing
        showIndicatorNotCancelable();

        aceHttpClient.purchaseReservations(this, reservationPostParams, new AceHttpResponseCallback<List<Reservation>>() {
            public void successCallback(List<Reservation> reservationResults) {
                purchaseReservationSuccessCallback(reservationResults);
            }
            public void errorCallback(AceError aceError) {
                purchaseReservationErrorCallback(aceError, purchaseMethod);
            }
        });
    }

    /**
     * Sends the reservation with its original duration but never a start in the past. With arrival
     * 1000, departure 4600 and now 2000, start is 2000 and end is 5600. When now is before
     * arrival, the original times are sent unchanged.
     */
    private void setReservationStartEndTimes(ReservationRequest reservationRequest, int arrivalTime, int departureTime) {
        // a reservation that has already started begins now, keeping its duration
        int now = (int)(Calendar.getInstance().getTimeInMillis() / 1000);
        now = Math.max(arrivalTime, now);
        // start/end time
        reservationRequest.setDateStart(now);
        int newEnd = now + (departureTime-arrivalTime);
        reservationRequest.setDateEnd(newEnd);
    }

    /**
     * Starts checkout. mAmount is the cart total as a dollar string, for example 3750 cents
     * becomes "37.50". With Android Pay it records the lot number and shows the wallet button.
     * Otherwise it logs any missing card or vehicle and posts a CREDIT purchase anyway.
     */
    private void purchase() {
        // convert from cents to dollars with formatting
        mAmount = String.format(Locale.US, "%.2f", (calculateTotalCost() / 100f));

        if (dataSingleton.getInstance().useAndroidPay) {
            if (dataSingleton.getInstance().cartViewModel != null
                    && dataSingleton.getInstance().cartViewModel.getCartEntries() != null
                    && dataSingleton.getInstance().cartViewModel.getCartEntries().getValue() != null) {
                // The set is copied to a list only to take an element. Which entry is first
                // depends on the set's iteration order, and an empty cart would fail at get(0).
                List<CartEntry> cartEntryList = dataSingleton.getInstance().cartViewModel.getCartEntries().getValue().stream().collect(Collectors.toList());

                CartEntry cartEntry = cartEntryList.get(0);
                dataSingleton.getInstance().purchasedLotNumber = cartEntry.getParkingLot().getLocationNumber();
                createAndAddWalletFragment(mAmount);
            }
        } else {
            if (dataSingleton.getInstance().selectedCardPayment == null) {
                Log.e(LOG_TAG, "CartActivity.purchase selectedCardPayment is null.  This will probably cause the transaction to appear to have failed, but in reality it would have succeeded.");
            }

            if (dataSingleton.getInstance().selectedVehicle == null) {
                Log.e(LOG_TAG, "CartActivity.purchase selectedVehicle is null.  This will probably cause the transaction to appear to have failed, but in reality it would have succeeded.");
            }

            sendPostReservationRequest(ReservationPostParams.PurchaseMethodEnum.CREDIT);
        }
    }

    ///////////////////////////
    // Android pay

    private View walletBtnFrag;
    private View purchaseBtn;

    /**
     * Creates a production-environment wallet buy button for amount and initializes it with
     * request code 1001, which onActivityResult matches to handle the masked wallet result. The
     * regular purchase button is hidden until that result or an error restores it.
     */
    private void createAndAddWalletFragment(String amount) {
        WalletFragmentStyle walletFragmentStyle = new WalletFragmentStyle()
                .setBuyButtonText(WalletFragmentStyle.BuyButtonText.BUY_WITH)
                .setBuyButtonAppearance(WalletFragmentStyle.BuyButtonAppearance.ANDROID_PAY_DARK)
                .setBuyButtonWidth(WalletFragmentStyle.Dimension.MATCH_PARENT);

        SupportWalletFragment walletFragment = SupportWalletFragment.newInstance(
                WalletFragmentOptions.newBuilder()
                        .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                        .setFragmentStyle(walletFragmentStyle)
                        .setTheme(WalletConstants.THEME_LIGHT)
                        .setMode(WalletFragmentMode.BUY_BUTTON)
                        .build());

        // Initialize the SupportWalletFragment.
        MaskedWalletRequest maskedWalletRequestfrag = createMaskedWalletRequest(amount);

        String accountName = "test";
        WalletFragmentInitParams.Builder startParamsBuilder = WalletFragmentInitParams.newBuilder()
                .setMaskedWalletRequest(maskedWalletRequestfrag)
                .setMaskedWalletRequestCode(1001)
                .setAccountName(accountName);
        walletFragment.initialize(startParamsBuilder.build());


        walletBtnFrag.setVisibility(View.VISIBLE);
        purchaseBtn.setVisibility(View.GONE);

        // Place the SupportWalletFragment in its container.
        getSupportFragmentManager().beginTransaction().replace(R.id.cart_dynamic_wallet_button_fragment, walletFragment)
                .commit();
    }

    /**
     * The same amount string is used for the estimated total, the cart total and the single line
     * item, so the three always agree. Network-token tokenization is set up with the public key
     * read from the PROD environment data.
     */
    private MaskedWalletRequest createMaskedWalletRequest(String amount) {
        // Line item describing the cost.
        // NOTE: This should match the total of your line items exactly
        MaskedWalletRequest.Builder maskedWalletBuilder =
                MaskedWalletRequest.newBuilder()
                .setMerchantName("Ace Parking")
                .setPhoneNumberRequired(false)
                .setShippingAddressRequired(false)
                .setCurrencyCode("USD")
                .setEstimatedTotalPrice(amount)
                .setCart(Cart.newBuilder()
                                .setCurrencyCode("USD")
                                .setTotalPrice(amount)
                                .setLineItems(buildLineItems(amount))
                                .build()
                );


        maskedWalletBuilder.setPaymentMethodTokenizationParameters(
                PaymentMethodTokenizationParameters.newBuilder()
                .setPaymentMethodTokenizationType(PaymentMethodTokenizationType.NETWORK_TOKEN)
                .addParameter("publicKey", EnvData.getProperties("PROD").getPublicKey())
                .build()
        );

        return maskedWalletBuilder.build();
    }

    /**
     * Builds one line item for the whole cart. Its description joins the lot names, each followed
     * by a comma (lots A and B give "A,B,"), and its unit and total price are both the full
     * amount.
     */
    private List<LineItem> buildLineItems(String amount) {
        StringBuilder lineItemsDescriptionStringBuilder = new StringBuilder();

        Set<CartEntry> cartEntries = dataSingleton.getInstance().cartViewModel.getCartEntries().getValue();
        for (CartEntry cartEntry : cartEntries) {
            lineItemsDescriptionStringBuilder.append(cartEntry.getParkingLot().getLocationName());
            lineItemsDescriptionStringBuilder.append(",");
        }

        List<LineItem> lineItems = new ArrayList<LineItem>();
        lineItems.add(LineItem.newBuilder()
                .setCurrencyCode("USD")
                .setDescription(lineItemsDescriptionStringBuilder.toString())
                .setUnitPrice(amount)
                .setTotalPrice(amount)
                .build());
        return lineItems;
    }

    /**
     * Logs an Android Pay purchase failure, shows the mapped error message, and swaps the wallet
     * button back for the purchase button.
     */
    protected void handleError(int errorCode) {
        Bundle eventPropertiesBundle = new Bundle();
        eventPropertiesBundle.putString("METHOD", "PAYMENT_METHOD_ANDROIDPAY");

        dataSingleton.getInstance().logEvent("PURCHASE_FAILURE", eventPropertiesBundle);
        alertDialog.showAlert(CartActivity.this, CartHelpers.getAndroidPayErrorMessage(errorCode) + " (2)");

        walletBtnFrag.setVisibility(View.GONE);
        purchaseBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the purchase button before inspecting the result, so the button returns on every
     * path. errorCode stays -1 when no intent or error extra is present.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        walletBtnFrag.setVisibility(View.GONE);
        purchaseBtn.setVisibility(View.VISIBLE);

        int errorCode = -1;

        if (data != null) {
            errorCode = data.getIntExtra(WalletConstants.EXTRA_ERROR_CODE, -1);
        }

        switch (requestCode) {
            // Matches the request code given to the wallet fragment. On RESULT_OK with data it
            // opens the confirmation page; a cancel does nothing; any other result code is treated
            // as an error.
            case 1001:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null) {
                            MaskedWallet maskedWallet = data.getParcelableExtra(WalletConstants.EXTRA_MASKED_WALLET);
                            launchConfirmationPage(maskedWallet);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user canceled the operation
                        break;

                    default:
                        handleError(errorCode);
                        break;
                }
                break;
            // A request code equal to WalletConstants.RESULT_ERROR is also treated as a wallet
            // error; all other codes go to the superclass.
            case WalletConstants.RESULT_ERROR:
                // Handle errors
                handleError(errorCode);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Passes the saved dollar amount and the "PROD" environment name to ConfirmationActivity.
     */
    private void launchConfirmationPage(MaskedWallet maskedWallet) {
        startActivity(ConfirmationActivity.newIntent(this, maskedWallet, mAmount, "PROD"));
    }

    /**
     * Posts the cart as a GOOGLE_PAY purchase using the transaction id and tag already stored in
     * the singleton. A missing vehicle is only logged.
     */
    private void purchaseWithAndroidPay() {
        if (dataSingleton.getInstance().selectedVehicle == null) {
            Log.e(LOG_TAG, "CartActivity.purchaseWithAndroidPay selectedVehicle is null.  This will probably cause the transaction to appear to have failed, but in reality it would have succeeded.");
        }

        sendPostReservationRequest(ReservationPostParams.PurchaseMethodEnum.GOOGLE_PAY);
    }

    ///////////////////////////
    // Resuming Activity state

    public void onResume() {
        super.onResume();

        if (dataSingleton.getInstance().selectedVehicle == null) {
            aceHttpClient.fetchAllVehicles(this, new AceHttpResponseCallback<List<Vehicle>>() {
                public void successCallback(List<Vehicle> vehicles) {
                    // The loop does not stop at a match, so if several vehicles are marked
                    // default, the last one wins. With no default, the first vehicle is used.
                    for (Vehicle veh : vehicles) {
                        if (veh.isIsDefault()) {
                            dataSingleton.getInstance().selectedVehicle = veh;
                        }
                    }

                    // none are set as default
                    if (vehicles.size() >= 1 && dataSingleton.getInstance().selectedVehicle == null) {
                        dataSingleton.getInstance().selectedVehicle = vehicles.get(0);
                    }

                    updatePaymentButton();
                }
                public void errorCallback(AceError aceError) {
                    Log.e(LOG_TAG, "CartActivity.onResume fetchAllVehicles " + aceError.toString());
                }
            });
        }

        if (dataSingleton.getInstance().selectedCardPayment == null) {
            aceHttpClient.fetchAllPaymentCards(this, new AceHttpResponseCallback<List<CardData>>() {
                public void successCallback(List<CardData> paymentCards) {
                    // TODO: what if there's more than one default card?
                    for (CardData card : paymentCards) {
                        if (card.isIsDefault()) {
                            dataSingleton.getInstance().selectedCardPayment = card;
                        }
                    }

                    // none are set as default
                    if (paymentCards.size() >= 1 && dataSingleton.getInstance().selectedCardPayment == null) {
                        dataSingleton.getInstance().selectedCardPayment = paymentCards.get(0);
                    }

                    updatePaymentButton();
                }
                public void errorCallback(AceError aceError) {
                    Log.e(LOG_TAG, "CartActivity.onResume fetchAllPaymentCards " + aceError.toString());
                }
            });
        }

        // check if pay is successful
        if (dataSingleton.getInstance().usedAndroidPaySuccessfully) {
            dataSingleton.getInstance().usedAndroidPaySuccessfully = false;
            purchaseWithAndroidPay();
        }

        // Runs immediately with the current selections; the fetch callbacks update it again when
        // their data arrives.
        updatePaymentButton();
    }

    /**
     * Enables the purchase button only when a payment method, a vehicle and at least one cart
     * entry are all present. A payment method means Android Pay is in use or a card is selected.
     * The cart view model and its value must be non-null, because isEmpty is called without
     * checks.
     */
    private void updatePaymentButton() {
        boolean hasPaymentMethod = (!dataSingleton.getInstance().useAndroidPay && dataSingleton.getInstance().selectedCardPayment != null) || dataSingleton.getInstance().useAndroidPay;
        boolean hasVehicle = dataSingleton.getInstance().selectedVehicle != null;
        boolean cartEmpty = dataSingleton.getInstance().cartViewModel.getCartEntries().getValue().isEmpty();

        boolean enablePurchaseBtn = hasPaymentMethod && hasVehicle && !cartEmpty;
        Button purchaseBtn = (Button)findViewById(R.id.cart_purchase_btn);
        purchaseBtn.setEnabled(enablePurchaseBtn);
        if (enablePurchaseBtn) {
            purchaseBtn.setBackgroundResource(R.color.aceBlue);
        } else {
            purchaseBtn.setBackgroundResource(R.color.lightgray);
        }
    }

    /**
     * Multiplying by 1000L makes the product a long, so seconds past the int millisecond range do
     * not overflow. The pattern yields an abbreviated weekday with a period, month/day and 12-hour
     * time, in the default locale and time zone.
     */
    public static String formatEpochToDateTimeStr(int epochSeconds) {
        java.util.Date date = new java.util.Date(epochSeconds*1000L);
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("EEE. M/d h:mm a");
        return sdf.format(date);
    }

    /**
     * Same as formatEpochToDateTimeStr but takes a Calendar: zero-padded month/day with the am/pm
     * marker directly after the minutes.
     */
    public static String formatCalendarToDateStr(Calendar calendar) {
        java.util.Date date = calendar.getTime();
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd h:mma");
        return sdf.format(date);
    }

    /**
     * Dismisses the progress dialog when one exists, so it is not left attached to a paused
     * activity.
     */
    public void onPause() {
        super.onPause();
        if (prog != null) {
            prog.dismiss();
        }
    }
}
