/*
 * Shows a modal card for the map's currently selected parking lot, data-bound to the map and
 * reservation view models that it pulls from the shared singleton in onCreate. onCreateView
 * inflates the binding, caches the date, block-reservation and container views, and wires the
 * block-reservation picker, which refetches the lot and refreshes the card. onViewCreated wires
 * the full-detail and close buttons and caches the add-to-cart button. updateLotData needs those
 * cached views, so it must run after onViewCreated. It sets the add-to-cart rules and button
 * style, then rebuilds info bars and the departure styling. Static helpers format a lot's price
 * and the first arrival or last departure of a price-info list.
 */
package com.vallenix.aceparking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.CartActivity;
import com.vallenix.aceparking.activities.LotDetailFullActivity;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.databinding.FragmentLotDetailModalBinding;
import com.vallenix.aceparking.helpers.CartHelpers;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.MapHelpers;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.viewModel.MapDataViewModel;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;

import io.swagger.client.model.LotData;
import io.swagger.client.model.ReservationPriceInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LotDetailModalFragment extends Fragment {

    private View rootView;

    private View addToCartBtn;
    private LinearLayout infoBarContainer;
    private LinearLayout alertsContainer;

    MapDataViewModel mapDataViewModel;
    private ReservationDataViewModel reservationDataViewModel;
    private MapFragment.GenericCallback resetMapModals;

    /**
     * 15 × 60 × 1000 = 900,000 ms. If the lot's departure is more than this after the requested
     * end, updateDepartureDateFormat highlights the departure.
     */
    private static final long FIFTEEN_MIN_MS = 15 * 60 * 1000;
    private View departContainerView;
    private View blockResView;
    private View arriveContainerView;
    private ImageView warningIconDepart;

    private TextView departText;
    private TextView departLabel;

    static final String LOG_TAG = LotDetailModalFragment.class.getCanonicalName();
    final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are the same shared instances the binding and other screens use. They must be set
        // here, before onCreateView binds mapDataViewModel to the layout.
        this.mapDataViewModel = dataSingleton.getInstance().mapDataViewModel;
        this.reservationDataViewModel = dataSingleton.getInstance().reservationDataViewModel;
        this.resetMapModals = dataSingleton.getInstance().resetMapModals;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated unattached (false), because the fragment manager adds the
        // returned root to the container itself.
        FragmentLotDetailModalBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lot_detail_modal, container, false);
        binding.setMapData(mapDataViewModel);
        binding.setReservDateRange(dataSingleton.getInstance().reservationDataViewModel);
        rootView = binding.getRoot();

        // Setup the container where info bars can be added
        infoBarContainer = rootView.findViewById(R.id.frag_lotdetail_infobar_container);
        infoBarContainer.setId(R.id.frag_lotdetail_infobar_container);
        alertsContainer = rootView.findViewById(R.id.frag_lotdetail_alerts_container);

        warningIconDepart = rootView.findViewById(R.id.frag_lotdetail_warningicon_depart);

        departContainerView = rootView.findViewById(R.id.frag_lotdetailmodal_date_depart);
        arriveContainerView = rootView.findViewById(R.id.frag_lotdetailmodal_date_arrive);
        blockResView = rootView.findViewById(R.id.frag_lotdetailmodal_blockres);

        departLabel = rootView.findViewById(R.id.frag_lotdetailmodal_date_depart_label);
        departText = rootView.findViewById(R.id.frag_lotdetailmodal_date_depart_text);

        // Opens a picker bounded by the lot's minimum and maximum block purchase counts. On
        // confirm it moves the map, reruns the search, and refetches just this lot for the current
        // time window and block count. On success it replaces the selected lot and reruns
        // updateLotData so the card reflects the new pricing.
        blockResView.setOnClickListener(v -> {
            LotData mapLot = mapDataViewModel.selectedParkingLot.get();
            // The picker bounds come from the lot selected when the view is clicked. The confirm
            // callback below reads the selection again when it fires.
            alertDialog.showBlockResSelectionDialog(getActivity(), () -> {
                        LotData selectedLot = mapDataViewModel.selectedParkingLot.get();
                        dataSingleton.getInstance().moveMapAndSearchCallback.callback();
                        // Start and end are narrowed to int seconds for the request; the fifth
                        // argument is the number of block reservations chosen.
                        aceHttpClient.fetchSingleParkingLot(getContext(),
                                (int) reservationDataViewModel.getStartTimeSec(),
                                (int) reservationDataViewModel.getEndTimeSec(),
                                selectedLot.getLocationId(),
                                reservationDataViewModel.resBlockManyReservations.get(),
                                new AceHttpResponseCallback<LotData>() {
                                    @Override
                                    public void successCallback(LotData lotData) {
                                        mapDataViewModel.setSelectedParkingLot(lotData);
                                        updateLotData();
                                    }

                                    @Override
                                    public void errorCallback(AceError aceError) {

                                        // A 404 means the lot has no availability for the
                                        // requested window. Any other error type gets the generic
                                        // retry message.
                                        if (aceError.getErrorType() == AceError.ErrorType.NotFound404) {
                                            Log.e(LOG_TAG, "onCreate.fetchSingleParkingLot departure Unable to find location " + selectedLot.getLocationId());
                                            alertDialog.showAlert(getContext(), "Sorry, this lot is not available during that time period.  Please change your time parameters and try again.");
                                        } else {
                                            Log.e(LOG_TAG, "onCreate.fetchSingleParkingLot departure Unhandled error while re-searching for " + selectedLot.getLocationId());
                                            alertDialog.showAlert(getContext(), "Sorry, there was an error trying to update the search request.  Please try picking the lot again from the map. (2)");
                                        }
                                    }
                                });

                    }, mapLot.getMinBlockPurchaseNumber().intValue()
                    , mapLot.getMaxBlockPurchaseNumber().intValue());
        });


        return rootView;
    }

    /**
     * Compares location IDs and returns false when the user is not at any lot. The selected lot
     * must be non-null; both callers only reach this when a lot is selected.
     */
    private boolean isUserAtSelectedLot() {
        LotData selectedLot = mapDataViewModel.selectedParkingLot.get();
        LotData currentLocLot = MapHelpers.getLotWhereUserIsAt();
        return currentLocLot != null && selectedLot.getLocationId().equals(currentLocLot.getLocationId());
    }

    /**
     * Only MODIFIED_DEPARTURE_TIME displays its message, so the other types pass an empty string.
     */
    private void addInfoBar(MapHelpers.LotAlertType type) {
        addInfoBar(type, "");
    }

    /**
     * Inflates one info bar, styles it by alert type and appends it to infoBarContainer. Repeated
     * calls stack bars in call order until updateInfoBar clears the container.
     */
    private void addInfoBar(MapHelpers.LotAlertType type, String msg) {
        // A non-empty employee decal suppresses every bar, including the modified-departure
        // notice.
        if (!dataSingleton.getInstance().employeeDecal.isEmpty()) {
            return; // no bars for accounts with an employee decal
        }
        // Inflate the info bar and set its appearance
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The bar is inflated without a parent and gets its layout params when addView attaches it
        // at the end of this method.
        View infoBarLayout = inflater.inflate(R.layout.fragment_lotdetail_infobar, null);
        View iconContainer = infoBarLayout.findViewById(R.id.frag_infobar_icon_container);
        ImageView iconView = infoBarLayout.findViewById(R.id.frag_infobar_icon);
        TextView textView = infoBarLayout.findViewById(R.id.frag_infobar_text);
        // Defaults are white text with the icon hidden. Only some cases make the icon visible, and
        // MODIFIED_DEPARTURE_TIME also overrides the text colour.
        textView.setTextColor(getContext().getColor(R.color.aceWhite));
        iconView.setVisibility(View.GONE);

        switch (type) {
            case OCCUPANCY_RED:
                // Full 'R'
                iconContainer.setBackgroundResource(R.drawable.rounded_corner_acered_whiteborder_lotinfo_left);
                textView.setBackgroundResource(R.drawable.rounded_corner_acelightblue_whiteborder_lotinfo_right);
                textView.setText("Lot full or limited spaces available.");
                break;
            case OCCUPANCY_YELLOW:
                // Somewhat full 'Y'
                iconContainer.setBackgroundResource(R.drawable.rounded_corner_aceyellow_whiteborder_lotinfo_left);
                textView.setBackgroundResource(R.drawable.rounded_corner_acelightblue_whiteborder_lotinfo_right);
                textView.setText("Lot somewhat full.");
                break;
            case OCCUPANCY_GREEN:
                iconContainer.setBackgroundResource(R.drawable.rounded_corner_acelimegreen_whiteborder_lotinfo_left);
                textView.setBackgroundResource(R.drawable.rounded_corner_acelightblue_whiteborder_lotinfo_right);
                textView.setText("Plenty of spaces available.");
                break;
            case NO_IN_N_OUT:
                // no re-entry
                iconContainer.setBackgroundResource(R.drawable.rounded_corner_aceblue_whiteborder_lotinfo_left);
                textView.setBackgroundResource(R.drawable.rounded_corner_acelightblue_whiteborder_lotinfo_right);
                iconView.setVisibility(View.VISIBLE);
                iconView.setBackgroundResource(R.drawable.warning);
                textView.setText("No in & out priveleges.");
                break;
            case USER_AT_LOT:
                iconContainer.setBackgroundResource(R.drawable.rounded_corner_acepurple_whiteborder_lotinfo_left);
                textView.setBackgroundResource(R.drawable.rounded_corner_acelightblue_whiteborder_lotinfo_right);
                iconView.setVisibility(View.VISIBLE);
                iconView.setBackgroundResource(R.drawable.warning);
                textView.setText("You're currently at this lot.");
                break;
            case NO_MULTI_PURCHASE_LOT:
                iconContainer.setBackgroundResource(R.drawable.rounded_corner_aceblue_whiteborder_lotinfo_left);
                textView.setBackgroundResource(R.drawable.rounded_corner_acelightblue_whiteborder_lotinfo_right);
                textView.setText("Lot only available once");
                break;
            case ACTIVE_NOT_NOW:
                iconContainer.setBackgroundResource(R.drawable.rounded_corner_aceblue_whiteborder_lotinfo_left);
                textView.setBackgroundResource(R.drawable.rounded_corner_acelightblue_whiteborder_lotinfo_right);
                iconView.setVisibility(View.VISIBLE);
                iconView.setBackgroundResource(R.drawable.warning);
                textView.setText("Lot only available now");
                break;
            // This is the only case that shows the msg argument. It uses off-white backgrounds and
            // dark text, and sets the icon as an image drawable rather than a background.
            case MODIFIED_DEPARTURE_TIME:
                iconContainer.setBackgroundResource(R.drawable.rounded_corner_aceoffwhite_noborder_left);
                textView.setBackgroundResource(R.drawable.rounded_corner_aceoffwhite_noborder_right);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(getContext().getDrawable(R.drawable.warning_yellow));
                textView.setText(msg);
                textView.setTextColor(getContext().getColor(R.color.tw__composer_black));


            break;
            // An unhandled type is logged, but execution still reaches addView, so a bar with
            // default white text and no text content is appended.
            default:
                Log.w(LOG_TAG, "Invalid or unhandled LotAlertType enum:" + type);
                break;
        }

        infoBarContainer.addView(infoBarLayout);
    }

    /**
     * Returns the first entry's arrival, or 0 for a null or empty list. Callers treat the value as
     * epoch seconds.
     */
    private static int getArrivalTime(List<ReservationPriceInfo> priceInfo) {
        if (priceInfo == null || priceInfo.isEmpty()) {
            return 0;
        } else {
            return priceInfo.get(0).getArrivalTime();
        }
    }

    /**
     * Returns the last entry's departure, so the result spans every entry in the list. It returns
     * 0 for a null or empty list.
     */
    private static int getDepartureTime(List<ReservationPriceInfo> priceInfo) {
        if (priceInfo == null || priceInfo.isEmpty()) {
            return 0;
        } else {
            return priceInfo.get(priceInfo.size() - 1).getDepartureTime();
        }
    }


    /**
     * Clears both containers first, so repeated calls never duplicate bars. Bars are added in this
     * order: user at lot, single-purchase overlap, active-now-only, then occupancy. No-in-and-out
     * and no-overnight go to alertsContainer through MapHelpers rather than into info bars.
     */
    private void updateInfoBar() {
        infoBarContainer.removeAllViews();
        alertsContainer.removeAllViews();

        LotData lot = mapDataViewModel.selectedParkingLot.get();

        if (lot != null) {
            if (isUserAtSelectedLot()) {
                addInfoBar(MapHelpers.LotAlertType.USER_AT_LOT);
            }

            // The no-in-and-out alert is skipped for employee-decal accounts, but the no-overnight
            // alert below is not.
            if (!lot.getAmenities().isInOutAllowed()) {
                if (dataSingleton.getInstance().employeeDecal.isEmpty()) {
                    MapHelpers.addAlerts(MapHelpers.LotAlertType.NO_IN_N_OUT, alertsContainer, getContext(), true);
                }
            }
            if (!lot.getAmenities().isOvernightParkingAllowed()) {
                MapHelpers.addAlerts(MapHelpers.LotAlertType.NO_OVERNIGHT, alertsContainer, getContext(), true);
            }


            // A single-purchase lot only warns when the current selection overlaps something
            // already in the cart.
            if (!lot.isMultiPurchaseLot() && CartHelpers.isSelectedLotOverlappingCart()) {
                addInfoBar(MapHelpers.LotAlertType.NO_MULTI_PURCHASE_LOT);
            }

            // If the lot can only be purchased "right now" (active == 2)
            if (lot.getActive() == 2 && !CartHelpers.isResStartNow()) {
                // Show warning banner
                addInfoBar(MapHelpers.LotAlertType.ACTIVE_NOT_NOW);
            }

                // The occupancy status must be non-null, because a switch on a null String throws
                // NullPointerException. Any code other than R, Y or G only logs a warning.
                switch (lot.getOccupancyStatus()) {
                    case "R":  // Full
                        addInfoBar(MapHelpers.LotAlertType.OCCUPANCY_RED);
                        break;
                    case "Y":  // Somewhat limited spaces
                        addInfoBar(MapHelpers.LotAlertType.OCCUPANCY_YELLOW);
                        break;
                    case "G":  // Plenty of available spaces
                        addInfoBar(MapHelpers.LotAlertType.OCCUPANCY_GREEN);
                        break;
                    default:
                        Log.w(LOG_TAG, "Invalid or unhandled OccupancyStatus:" + lot.getOccupancyStatus());
                        break;
                }
        }
    }

    /**
     * Chooses between the regular and the highlighted departure styling. It must run after
     * updateInfoBar, because updateInfoBar clears the container that the modified-departure bar is
     * appended to.
     */
    private void updateDepartureDateFormat() {
        // Event parking always uses the regular departure style
        if (dataSingleton.getInstance().showSelectedEvent)  {
            warningIconDepart.setVisibility(View.GONE);
            departContainerView.setBackground(getResources().getDrawable(R.drawable.rounded_corner_acegrayishblue3_noborder_bottom));
            departLabel.setTextAppearance(R.style.FontLotModalDatesPrimary);
            departText.setTextAppearance(R.style.FontLotModalDatesPrimary);
            return;
        }

        LotData lotData = mapDataViewModel.selectedParkingLot != null
                ? mapDataViewModel.selectedParkingLot.get()
                : null;
        if (lotData != null) {
            // Seconds are scaled to milliseconds in long arithmetic. An empty price list gives 0,
            // which makes the difference negative, so the regular style is used.
            long departureMs = getDepartureTime(lotData.getPriceInfo().getReservations()) * 1000L;

            if (reservationDataViewModel.endCal != null
                    && reservationDataViewModel.endCal.getValue() != null
                ) {
                // Example: requested end 17:00, lot departure 19:30. The difference is 9,000,000
                // ms, hours = 2 by integer division, and the text reads "We added 2 hours for
                // free." A 40-minute gap (2,400,000 ms) gives hours = 0, so the text reads "We
                // added 40 minutes for free." A gap of exactly 15 minutes is not highlighted.
                long difference = departureMs - reservationDataViewModel.endCal.getValue().getTimeInMillis();

                if (difference > FIFTEEN_MIN_MS) {
                    // The lot's departure is later than the one asked for, so highlight the departure date
                    warningIconDepart.setVisibility(View.VISIBLE);
                    departContainerView.setBackground(getResources().getDrawable(R.drawable.rounded_corner_white_bottom));
                    departLabel.setTextAppearance(R.style.FontLotModalDatesSecondary);
                    departText.setTextAppearance(R.style.FontLotModalDatesSecondary);
                    long hours = difference / 60 / 60 / 1000;
                    String info = "We added " + (hours > 0 ? hours + " hours" : difference / 60 / 1000 + " minutes") + " for free.";
                    addInfoBar(MapHelpers.LotAlertType.MODIFIED_DEPARTURE_TIME, info);
                    // Returning here keeps the regular styling below from overwriting the
                    // highlight.
                    return; // early exit here
                }
            }
        }

        // Reached when there is no lot or no end calendar, or when the gap is 15 minutes or less.
        warningIconDepart.setVisibility(View.GONE);
        departContainerView.setBackground(getResources().getDrawable(R.drawable.rounded_corner_acegrayishblue3_noborder_bottom));
        departLabel.setTextAppearance(R.style.FontLotModalDatesPrimary);
        departText.setTextAppearance(R.style.FontLotModalDatesPrimary);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set the OnClick listener to the "Full detail >" button
        View fullDetailBtn = view.findViewById(R.id.frag_lotdetailmodal_fulldetail_btn);
        // The activity is started from the fragment, so its result is routed back through this
        // fragment with the lot-detail request code.
        fullDetailBtn.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), LotDetailFullActivity.class);
            startActivityForResult(intent, MainActivity.REQUEST_CODE_LOTDETAIL_ACTIVITY);
        });


        // Set the "X" (close) button to reset the map back to the "regular" modal (the callback is set in onCreate)
        View closeButton = view.findViewById(R.id.frag_lotdetail_closebtn);
        closeButton.setOnClickListener(view1 -> {
            // Runs the reset callback taken from the singleton in onCreate.
            resetMapModals.callback();
        });

        // updateLotData uses this field, so it is null until this point.
        addToCartBtn = view.findViewById(R.id.frag_lotdetail_addtocart_btn_container);
    }
    

    /**
     * This method should be called when the map contents are updated.
     */
    void updateLotData() {
        // Without a selected lot, the else branch removes the click listener and shows the
        // disabled style.
        LotData lotData = mapDataViewModel.selectedParkingLot.get();
        if (lotData != null) {
            LotData lot = lotData;

            // The rules are checked at click time, and the first match wins: active-now-only,
            // single-purchase overlap, existing block reservations, block minimum, block maximum,
            // a block item already in the cart, then availability. The lot is captured when
            // updateLotData runs, while the CartHelpers and singleton checks read the current
            // state at click time.
            addToCartBtn.setOnClickListener(v -> {
                // Check if it's time to launch the shopping cart activity

                // Disallow purchasing a lot that isn't "active now"
                if (lot != null && lot.getActive() == 2 && !CartHelpers.isResStartNow()) {
                    Toast.makeText(getContext(), "Sorry, this lot can only be purchased now and not reserved in the future. Please modify the search start time", Toast.LENGTH_LONG).show();
                } else if (lot != null && !lot.isMultiPurchaseLot() && CartHelpers.isSelectedLotOverlappingCart()) {
                    Toast.makeText(getContext(), "Sorry, this lot can only be added to your cart once per-purchase", Toast.LENGTH_LONG).show();
                } else if (lot.isIsBlockPurchaseEligible() && lot.isUserHasExistingBlockReservations() ) {
                    alertDialog.showAlert(getContext(),
                            "Looks like you have existing reservations for this lot. You must use up ALL existing reservations before you can purchase more."
                    );
                } else if (lot.isIsBlockPurchaseEligible() && lot.getMinBlockPurchaseNumber() > reservationDataViewModel.resBlockManyReservations.get()) {
                    // Example: a minimum of 5 with 3 reservations chosen gives 5 > 3, so this
                    // message shows and nothing is added.
                    alertDialog.showAlert(getContext(),
                            "Sorry, this lot requires that you purchase at least " + lot.getMinBlockPurchaseNumber() + " reservations at a time.");
                } else if (lot.isIsBlockPurchaseEligible() && lot.getMaxBlockPurchaseNumber() < reservationDataViewModel.resBlockManyReservations.get()) {
                    // Example: a maximum of 10 with 12 chosen gives 10 < 12, so this message
                    // shows.
                    alertDialog.showAlert(getContext(),
                            "Sorry, this lot can not sell more than " + lot.getMaxBlockPurchaseNumber() + " reservations at a time.");
                } else if (lot.isIsBlockPurchaseEligible() && dataSingleton.getInstance().doesCartAlreadyHaveBlockPurchase()) {
                    alertDialog.showAlert(getContext(),
                            "You already have a bulk reservation purchase item in your cart. You must complete that purchase before buying more. Otherwise, you should remove the existing item from your cart before proceeding.");
                } else if (CartHelpers.isSelectedLotAvailableForPurchase()) {
                    // The entry captures the current start and end calendars and the block count,
                    // then goes into the shared cart view model before the cart opens.
                    CartEntry entry = new CartEntry(lotData,
                            reservationDataViewModel.getStartCal().getValue(),
                            reservationDataViewModel.endCal.getValue(),
                            reservationDataViewModel.resBlockManyReservations.get());

                    dataSingleton.getInstance().cartViewModel.addCartEntry(entry);

                    Intent cartActivityScreenIntent = new Intent(getActivity(), CartActivity.class);
                    // This is started from the host activity, so the cart result goes to the
                    // activity with the cart request code, not to this fragment.
                    getActivity().startActivityForResult(cartActivityScreenIntent, MainActivity.REQUEST_CODE_CART_ACTIVITY);

                } else {
                    // Lots with active == 2 get the be-present message instead of the generic one.
                    String errStr = "Sorry, mobile purchase are unavailable at this location.";
                    if (lotData != null && lotData.getActive() == 2) {
                        errStr = "Mobile purchases are only available while you are physically present at this lot.  Please try again once you arrive.";
                    }
                    alertDialog.showAlert(getContext(), errStr);
                }
            });

            // set visibility of arrive and depart labels
            if (lotData.isIsBlockPurchaseEligible() && !dataSingleton.getInstance().employeeDecal.isEmpty() ) {
                // Block-eligible lots shown to employee-decal accounts swap the arrival and
                // departure rows for the block-reservation selector. Every other case shows the
                // dates and hides the selector.
                arriveContainerView.setVisibility(View.GONE);
                departContainerView.setVisibility(View.GONE);
                blockResView.setVisibility(View.VISIBLE);
            } else {
                arriveContainerView.setVisibility(View.VISIBLE);
                departContainerView.setVisibility(View.VISIBLE);
                blockResView.setVisibility(View.GONE);
            }



            // Set the "Add to cart" button background
            if (lot != null && lot.getActive() == 2 && !CartHelpers.isResStartNow()) {
                // The background follows the first two click rules plus the at-lot and
                // availability checks. The block-purchase rules do not change the style, so such a
                // button can look enabled and still show an alert.
                addToCartBtn.setBackgroundResource(R.drawable.rounded_corner_addtocart_disabled_btn);
            } else if (lot != null && !lot.isMultiPurchaseLot() && CartHelpers.isSelectedLotOverlappingCart()) {
                addToCartBtn.setBackgroundResource(R.drawable.rounded_corner_addtocart_disabled_btn);
            } else if (isUserAtSelectedLot()) {
                addToCartBtn.setBackground(getResources().getDrawable(R.drawable.rounded_corner_addtocart_purple_btn));
            } else if (CartHelpers.isSelectedLotAvailableForPurchase()) {
                addToCartBtn.setBackgroundResource(R.drawable.rounded_corner_addtocart_btn);
            } else {
                addToCartBtn.setBackgroundResource(R.drawable.rounded_corner_addtocart_disabled_btn);
            }


            // Order matters: updateInfoBar clears the bars, then updateDepartureDateFormat may
            // append the modified-departure bar. Reversing the two would erase that bar.
            updateInfoBar();
            updateDepartureDateFormat();


        } else {
            // No lot selected: disable the click listener
            addToCartBtn.setOnClickListener(null);
            addToCartBtn.setBackgroundResource(R.drawable.rounded_corner_addtocart_disabled_btn);
        }
    }


    /**
     * Formats with two decimals, so 12.5 becomes "$12.50". String.format uses the default locale,
     * which may change the decimal separator.
     */
    public static String lotToPrice(@NonNull LotData lot) {
        return String.format("$%.2f", MapHelpers.getLotPrice(lot));
    }
    private static String formatDateTime(long secondTime) {
        // Seconds are multiplied by 1000 in long arithmetic. The pattern gives a short weekday
        // with a period, a two-digit month, an unpadded day, a two-digit year and 12-hour time
        // with AM/PM, in the default time zone and locale.
        Date date = new Date(secondTime*1000);
        return new SimpleDateFormat("EEE. MM/d/yy h:mma").format(date);
    }

    public static String formatArrivalToDateTimeStr(List<ReservationPriceInfo> priceInfo) {

        // Zero, which stands for a missing or empty list, yields an empty string, so the view
        // shows nothing.
        long secondTime = getArrivalTime(priceInfo);
        if (secondTime > 0) {
           return formatDateTime(secondTime);
        }
       return "";
    }
    public static String formatDepartureToDateTimeStr(List<ReservationPriceInfo> priceInfo) {
        // Uses the last entry's departure, and returns an empty string when the list is null or
        // empty.
        long secondTime = getDepartureTime(priceInfo);
        if (secondTime > 0) {
           return formatDateTime(secondTime);
        }
       return "";
    }

}
