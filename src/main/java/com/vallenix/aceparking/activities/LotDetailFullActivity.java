/*
 * Shows the details of the parking lot held in the shared map view model, builds its two rate
 * tables, and wires the call, website, favorite, directions, map-type and Book Now buttons. Both
 * view models come from dataSingleton, so date, block-count and cart changes made here are shared
 * with other screens. Changing arrival, departure or block count calls
 * updateLotAfterReservationUpdate, which fetches the lot again, stores it back in the model and
 * redraws the map marker. The map is delivered later through onMapReady, and the marker can only
 * be drawn once that has stored it. The public static helpers are called from layout binding
 * expressions.
 */
package com.vallenix.aceparking.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.databinding.ActivityLotDetailFullBinding;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.MapHelpers;
import com.vallenix.aceparking.helpers.ReservationDateTimePickerDialog;
import com.vallenix.aceparking.helpers.UserDataHelpers;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.viewModel.MapDataViewModel;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import io.swagger.client.model.FavoriteLotPostRequest;
import io.swagger.client.model.LotData;
import io.swagger.client.model.RateData;
import io.swagger.client.model.SpecificRateData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnMapReadyCallback so the map fragment can hand back its GoogleMap through onMapReady
 * after getMapAsync.
 */
public class LotDetailFullActivity extends AppCompatActivity implements OnMapReadyCallback {
    private static final int DEFAULT_MAP_TYPE = GoogleMap.MAP_TYPE_NORMAL;
    static final String LOG_TAG = LotDetailFullActivity.class.getCanonicalName();
    /**
     * Both dialog helpers are created once per activity and reused by every click handler that
     * opens a picker or an alert.
     */
    private final ReservationDateTimePickerDialog reservationDateTimePickerDialog = new ReservationDateTimePickerDialog();
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();
    private View favoriteBtn;
    private ImageView favoriteBtnImg;
    /**
     * Only the favorites fetch in updateFavoritesBtn sets this flag, and the heart button reads it
     * to choose between delete and add. It stays false until that fetch succeeds, so a tap before
     * then sends an add request.
     */
    boolean isSelectedLotInFavorites = false;

    /**
     * Stays null until onMapReady runs, which is why the map-type toggle returns early while it is
     * null.
     */
    private GoogleMap map;
    private MapDataViewModel mapDataViewModel;
    private ReservationDataViewModel reservationDataViewModel;
    private View bookNowBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout and sets it as the content view. The lifecycle owner
        // lets LiveData-backed expressions in the layout refresh while the activity is active.
        ActivityLotDetailFullBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_lot_detail_full);
        binding.setLifecycleOwner(this);

        // Load the shared view models and bind them to the layout
        mapDataViewModel = dataSingleton.getInstance().mapDataViewModel;
        reservationDataViewModel = dataSingleton.getInstance().reservationDataViewModel;

        // These two calls supply the layout variables, so bound text such as prices, names and
        // dates reads straight from the shared models.
        binding.setMapData(mapDataViewModel);
        binding.setReservDateRange(reservationDataViewModel);

        TextView headText = (TextView) findViewById(R.id.head_text);
        // The header is a shared layout piece: this screen sets its title, shows the back arrow
        // and hides the menu button.
        headText.setText("Lot Details");

        findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        findViewById(R.id.head_menu).setVisibility(View.GONE);

        findViewById(R.id.head_back).setOnClickListener(v -> {
            // Just go back
            finish();
        });



        // Collect the data to use locally
        if (mapDataViewModel.selectedParkingLot == null) {
            // The observable holder itself is missing. Returning leaves the bound layout visible
            // but attaches no button handlers. Suffix (1) tells this case apart from (2) below.
            Toast.makeText(getApplicationContext(), "Sorry, something went wrong. Please try again. (1)", Toast.LENGTH_LONG).show();
            return;
        }

        // This snapshot is captured by the call, website, favorite and block-selection handlers.
        // The Book Now and directions handlers read the model again, so they see a lot replaced by
        // updateLotAfterReservationUpdate.
        LotData selectedLot = mapDataViewModel.selectedParkingLot.get();
        if (selectedLot == null) {
            Toast.makeText(getApplicationContext(), "Sorry, something went wrong. Please try again. (2)", Toast.LENGTH_LONG).show();
            return;
        }

        // Populate content
        updateFavoritesBtn();

        findViewById(R.id.lotdetailfull_contactbtns_call).setOnClickListener(v -> {
            final String phoneNumber = selectedLot.getContactPhone();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so it needs no call permission.
            intent.setData(Uri.parse("tel: " + phoneNumber));
            startActivity(intent);

        });
        findViewById(R.id.lotdetailfull_contactbtns_web).setOnClickListener(v -> {
            Intent newBrowse = new Intent(Intent.ACTION_VIEW);
            newBrowse.setData(Uri.parse(selectedLot.getWebsiteUrl()));
            startActivity(newBrowse);
        });

        favoriteBtn = findViewById(R.id.lotdetailfull_contactbtns_heart);
        favoriteBtnImg = findViewById(R.id.lotdetailfull_contactbtns_heart_img);
        favoriteBtn.setOnClickListener(v -> {
            // Chooses delete or add from the last known favorite state. Both requests get a
            // callback object that holds this activity.
            if (isSelectedLotInFavorites) {
                aceHttpClient.deleteFavorite(LotDetailFullActivity.this, selectedLot, new RemoveFavoriteCallback(LotDetailFullActivity.this));
            } else {
                // Add this item
                FavoriteLotPostRequest postRequestArgs = new FavoriteLotPostRequest();
                // The add request carries only the lot's location id.
                postRequestArgs.setLocationId(selectedLot.getLocationId());

                // Execute the request
                aceHttpClient.addFavorite(LotDetailFullActivity.this, postRequestArgs, new AddFavoriteCallback(LotDetailFullActivity.this));
            }
        });


        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        List<RateData> items_normal = selectedLot.getNormalRates();
        // Sorts the lot's own list in place by day number, so the rows run Sunday (0) to Saturday
        // (6), followed by the "All" row (7).
        Collections.sort(items_normal, (o1, o2) -> o1.getDayOfWeek() - o2.getDayOfWeek());

        LinearLayout normalTable = (LinearLayout) findViewById(R.id.lotdetailfull_normal_rates_list);
        // Clears any rows already in the container so the table holds exactly one row per rate.
        normalTable.removeAllViews();
        for (RateData nRateData : items_normal) {
            View resultLayout = inflater.inflate(R.layout.list_item_hourlyrate, null);

            TextView tv_normal_col_0 = (TextView) resultLayout.findViewById(R.id.list_item_hourlyrate_col_0);
            TextView tv_normal_col_1 = (TextView) resultLayout.findViewById(R.id.list_item_hourlyrate_col_1);
            TextView tv_normal_col_2 = (TextView) resultLayout.findViewById(R.id.list_item_hourlyrate_col_2);
            TextView tv_normal_col_3 = (TextView) resultLayout.findViewById(R.id.list_item_hourlyrate_col_3);
            TextView tv_normal_col_4 = (TextView) resultLayout.findViewById(R.id.list_item_hourlyrate_col_4);

            // Day numbers 0 to 6 map to Sun. through Sat., and 7 means every day. Any other value
            // leaves the first column with the layout's default text.
            switch (nRateData.getDayOfWeek()) {
                case 0: tv_normal_col_0.setText("Sun."); break;
                case 1: tv_normal_col_0.setText("Mon."); break;
                case 2: tv_normal_col_0.setText("Tue."); break;
                case 3: tv_normal_col_0.setText("Wed."); break;
                case 4: tv_normal_col_0.setText("Thu."); break;
                case 5: tv_normal_col_0.setText("Fri."); break;
                case 6: tv_normal_col_0.setText("Sat."); break;
                case 7: tv_normal_col_0.setText("All"); break;
            }
            // Locale.US keeps a dot as the decimal separator. For example, 1.5 hours shows as "1.5
            // hr.".
            tv_normal_col_1.setText(String.format(Locale.US, "%.1f hr.", nRateData.getHours()));
            // Rates arrive in cents. For example, 1250 becomes 12.5f and shows as "$12.50".
            tv_normal_col_2.setText(String.format(Locale.US, "$%.2f", nRateData.getRate().intValue() / 100f));
            tv_normal_col_3.setText(nRateData.getStartTime());
            tv_normal_col_4.setText(nRateData.getEndTime());

            normalTable.addView(resultLayout);
        }

        List<SpecificRateData> items = selectedLot.getSpecificRates();
        // Sorts date-specific rates in place by their timestamp, which is in seconds since the
        // epoch, so the earliest date comes first.
        Collections.sort(items, (o1, o2) -> o1.getDate() - o2.getDate());
        //Rate Data
        LinearLayout rateTable = (LinearLayout) findViewById(R.id.lotdetailfull_rates_list);
        rateTable.removeAllViews();
        for (SpecificRateData nRateData : items) {
            // inflate table item layout
            View resultLayout = inflater.inflate(R.layout.list_item_hourlyrate, null);

            TextView tv_col_0 = (TextView) resultLayout.findViewById(R.id.list_item_hourlyrate_col_0);
            TextView tv_col_1 = (TextView) resultLayout.findViewById(R.id.list_item_hourlyrate_col_1);
            TextView tv_col_2 = (TextView) resultLayout.findViewById(R.id.list_item_hourlyrate_col_2);
            TextView tv_col_3 = (TextView) resultLayout.findViewById(R.id.list_item_hourlyrate_col_3);
            TextView tv_col_4 = (TextView) resultLayout.findViewById(R.id.list_item_hourlyrate_col_4);

            // The columns differ from the normal table: weekday, month/day, hours, rate, then
            // convenience fee. Both money columns are in cents.
            tv_col_2.setText(String.format(Locale.US, "%.1f hr.", nRateData.getHours()));
            tv_col_3.setText(String.format(Locale.US, "$%.2f", nRateData.getRate().intValue() / 100f));
            tv_col_4.setText(String.format(Locale.US, "$%.2f", nRateData.getConvenienceFee().intValue() / 100f));

            Calendar cal = Calendar.getInstance();
            // The long literal 1000l makes the seconds-to-milliseconds product a long, so large
            // timestamps don't overflow int range. The calendar uses the device's time zone.
            cal.setTimeInMillis(nRateData.getDate() * 1000l);
            // Calendar.MONTH is zero-based
            tv_col_1.setText((cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH));
            // Date is formated by converting the millisecond values to type long
            Date nDate = new Date(nRateData.getDate() * 1000l);
            // "EEE." uses the device's default locale and time zone, giving a short weekday name
            // plus a period, for example "Mon." in English.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE.");
            String day = sdf.format(nDate);
            tv_col_0.setText(day);

            // Rows the server marks as applied to the current reservation get a blue band. The
            // outer columns use rounded drawables, so the band reads as one pill across the row.
            if (nRateData.isIsAppliedToReservation()) {
                // Update the style for the current rate
                tv_col_0.setBackgroundResource(R.drawable.rounded_corner_acelightblue_noborder_left);
                tv_col_1.setBackgroundResource(R.color.aceLightBlue);
                tv_col_2.setBackgroundResource(R.color.aceLightBlue);
                tv_col_3.setBackgroundResource(R.color.aceLightBlue);
                tv_col_4.setBackgroundResource(R.drawable.rounded_corner_acelightblue_noborder_right);
                tv_col_0.setTextColor(getResources().getColor(R.color.aceWhite));
                tv_col_1.setTextColor(getResources().getColor(R.color.aceWhite));
                tv_col_2.setTextColor(getResources().getColor(R.color.aceWhite));
                tv_col_3.setTextColor(getResources().getColor(R.color.aceWhite));
                tv_col_4.setTextColor(getResources().getColor(R.color.aceWhite));
            }
            rateTable.addView(resultLayout);
        }

        // The fragment is looked up by id. If it is missing, the map stays null and the toggle
        // button does nothing.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.lotdetailfull_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        } else {
            Log.w(LOG_TAG, "Failed to find map fragment R.id.lotdetailfull_map");
        }
        Button typeToggleBtn = (Button) findViewById(R.id.lotdetailfull_togglebtn);
        // Switches between satellite and normal. Any map type other than satellite switches to
        // satellite. The label names the type a tap will switch to next.
        findViewById(R.id.lotdetailfull_togglebtn).setOnClickListener((v) -> {
            if (map == null) {
                return;
            }
            if (map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                typeToggleBtn.setText("Sat.");
            } else {
                map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                typeToggleBtn.setText("Map");
            }
        });

        bookNowBtn = findViewById(R.id.lotdetailfull_booknowbtn);
        bookNowBtn.setOnClickListener((v) -> {
            // Reads the lot again so that data refreshed after a date change is what goes into the
            // cart.
            LotData nLot = mapDataViewModel.selectedParkingLot.get();
            if (nLot != null) {
                // The checks run in order and the first match shows its alert. Only block-eligible
                // lots are checked. For example, with a minimum of 5 and 3 requested, the minimum
                // alert appears even if the cart already holds a block purchase.
                if (nLot.isIsBlockPurchaseEligible() && nLot.isUserHasExistingBlockReservations()) {
                    alertDialog.showAlert(LotDetailFullActivity.this,"Looks like you have existing reservations for this lot. You must use up ALL existing reservations before you can purchase more.");
                } else if (nLot.isIsBlockPurchaseEligible() && nLot.getMinBlockPurchaseNumber() > reservationDataViewModel.resBlockManyReservations.get()) {
                    alertDialog.showAlert(LotDetailFullActivity.this, "Sorry, this lot requires that you purchase at least " + nLot.getMinBlockPurchaseNumber() + " reservations at a time.");
                } else if (nLot.isIsBlockPurchaseEligible() && nLot.getMaxBlockPurchaseNumber() < reservationDataViewModel.resBlockManyReservations.get()) {
                    alertDialog.showAlert(LotDetailFullActivity.this, "Sorry, this lot can not sell more than " + nLot.getMaxBlockPurchaseNumber() + " reservations at a time.");
                } else if (nLot.isIsBlockPurchaseEligible() && dataSingleton.getInstance().doesCartAlreadyHaveBlockPurchase()) {
                    alertDialog.showAlert(LotDetailFullActivity.this,"You already have a bulk reservation purchase item in your cart. You must complete that purchase before buying more. Otherwise, you should remove the existing item from your cart before proceeding.");
                } else {
                    // Add to cart

                    // Add it to the cart collection
                    ReservationDataViewModel resModel = dataSingleton.getInstance().reservationDataViewModel;
                    // The entry records the lot, the current start and end calendars and the block
                    // count at the moment of the tap.
                    CartEntry nEntry = new CartEntry(nLot, resModel.getStartCal().getValue(), resModel.getEndCal().getValue(), resModel.resBlockManyReservations.get());
                    dataSingleton.getInstance().cartViewModel.addCartEntry(nEntry);

                    // Jump right to the cart now
                    // Go to the CartActivity
                    Intent moveToCart = new Intent(this, CartActivity.class);
                    // FORWARD_RESULT passes this activity's result target on to the cart. Calling
                    // finish() next means Back from the cart skips this screen.
                    moveToCart.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(moveToCart);
                    // Remove this back-stack item
                    finish();
                }
            } else {
                Log.w(LOG_TAG, "User clicked Book Now but selectedParkingLot was null");
            }
        });

        // Only show Book Now for active lots
        if (selectedLot.getActive() == 1) {
            bookNowBtn.setVisibility(View.VISIBLE);
        } else {
            bookNowBtn.setVisibility(View.GONE);
        }


        //Directions button
        findViewById(R.id.lotdetailfull_contactbtns_directions).setOnClickListener(v -> {
            LotData nLot = mapDataViewModel.selectedParkingLot.get();
            if (nLot != null) {
                // The coordinates are narrowed to float before they go into the geo query, which
                // loses some precision.
                LatLng dirPoint = new LatLng(nLot.getLatitude().floatValue(), nLot.getLongitude().floatValue());
                // Uses a geo: URI with a q=lat,lng (label) query, which map apps show as a
                // labelled pin at that point.
                Intent googleNav = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "geo:0,0?q=" + dirPoint.latitude + "," + dirPoint.longitude + " (" + nLot.getLocationName() + ")"));
                startActivity(googleNav);
            } else {
                Log.w(LOG_TAG, "User clicked Book Now but selectedParkingLot was null");
            }
        });

        // Arrival
        findViewById(R.id.lotdetailfull_arrivaltext).setOnClickListener(v -> {
            Calendar minCal = reservationDataViewModel.getEndCal().getValue();
            Calendar maxCal = Calendar.getInstance();
            maxCal.setTime(minCal.getTime()); // same as endCal
            maxCal.add(Calendar.MINUTE, (-30));

            // The picker opens on the current arrival time. A pick updates the shared start date
            // and then fetches the lot again for the new window.
            reservationDateTimePickerDialog.show(LotDetailFullActivity.this, "Arrival Time", reservationDataViewModel.getStartCal().getValue(), selectedDate -> {
                // Update the start time
                reservationDataViewModel.setStartDate(selectedDate);
                updateLotAfterReservationUpdate();
            });

        });
        // Departure
        findViewById(R.id.lotdetailfull_departtext).setOnClickListener(v -> {
            Calendar minCal = reservationDataViewModel.getStartCal().getValue();
            Calendar maxCal = Calendar.getInstance();
            maxCal.setTime(minCal.getTime()); // same as startCal
            maxCal.add(Calendar.MINUTE, (30));
            // Add 60 days to a fresh calendar
            Calendar.getInstance().add(Calendar.DATE, (30 * 2));


            // The picker opens on the current departure time. A pick updates the shared end date
            // and then fetches the lot again, as arrival does.
            reservationDateTimePickerDialog.show(LotDetailFullActivity.this, "Departure Time", reservationDataViewModel.getEndCal().getValue(), selectedDate -> {
                // Update the end time
                reservationDataViewModel.setEndDate(selectedDate);
                updateLotAfterReservationUpdate();
            });
        });

        // Reservations
        findViewById(R.id.lotdetailfull_resblock).setOnClickListener(v -> {
            // The block-count dialog is limited by this lot's minimum and maximum purchase
            // numbers. When it completes, the lot is fetched again with the new count.
            alertDialog.showBlockResSelectionDialog(LotDetailFullActivity.this, () -> {
                // When the BlockRes selection has completed, we should update the parking lot object
                updateLotAfterReservationUpdate();
            }, selectedLot.getMinBlockPurchaseNumber(), selectedLot.getMaxBlockPurchaseNumber());
        });

        // The date pickers are shown unless the lot is block-eligible and an employee decal is on
        // file. Example: an eligible lot with an empty decal still shows arrival and departure,
        // and the block selector stays hidden.
        if (!selectedLot.isIsBlockPurchaseEligible() || dataSingleton.getInstance().employeeDecal.isEmpty()) {
            // We need to show the regular dates
            findViewById(R.id.lotdetailfull_arrivallabel).setVisibility(View.VISIBLE);
            findViewById(R.id.lotdetailfull_departlabel).setVisibility(View.VISIBLE);
            findViewById(R.id.lotdetailfull_arrivaltext).setVisibility(View.VISIBLE);
            findViewById(R.id.lotdetailfull_departtext).setVisibility(View.VISIBLE);
            findViewById(R.id.lotdetailfull_resblock_label).setVisibility(View.GONE);
            findViewById(R.id.lotdetailfull_resblock).setVisibility(View.GONE);
        } else {
            // We need to show the RESBLOCK dates
            findViewById(R.id.lotdetailfull_arrivallabel).setVisibility(View.GONE);
            findViewById(R.id.lotdetailfull_departlabel).setVisibility(View.GONE);
            findViewById(R.id.lotdetailfull_arrivaltext).setVisibility(View.GONE);
            findViewById(R.id.lotdetailfull_departtext).setVisibility(View.GONE);
            findViewById(R.id.lotdetailfull_resblock_label).setVisibility(View.VISIBLE);
            findViewById(R.id.lotdetailfull_resblock).setVisibility(View.VISIBLE);
        }


    }



    /**
     * Starts the shared map search, then fetches this one lot for the current start and end
     * seconds, cast to int, and the current block count. On success the model's lot is replaced
     * and the marker redrawn. The rate tables built in onCreate are not rebuilt here.
     */
    private void updateLotAfterReservationUpdate() {
        // This will force the map data to update
        dataSingleton.getInstance().moveMapAndSearchCallback.callback();
        // Now update the selectedParkingLot, if it hasn't been reset
        LotData updatedLot = mapDataViewModel.selectedParkingLot.get();
        // Fetch the updated lot for the user, using the current reservation parameters
        aceHttpClient.fetchSingleParkingLot(LotDetailFullActivity.this,
                (int) reservationDataViewModel.getStartTimeSec(),
                (int) reservationDataViewModel.getEndTimeSec(),
                updatedLot.getLocationId(),
                reservationDataViewModel.resBlockManyReservations.get(),
                new AceHttpResponseCallback<LotData>() {
                    @Override
                    public void successCallback(LotData result) {
                        // Replacing the lot in the model refreshes every layout field bound to it,
                        // including price information.
                        mapDataViewModel.setSelectedParkingLot(result);
                        updateMapMarker();
                    }
                    @Override
                    public void errorCallback(AceError error) {
                        // A 404 means the lot has no availability for the chosen window. Any other
                        // error gets a general alert telling the user to pick the lot again.
                        if (error.getErrorType() == AceError.ErrorType.NotFound404) {
                            Log.e(LOG_TAG, "onCreate.fetchSingleParkingLot departure Unable to find location " + updatedLot.getLocationId());
                            alertDialog.showAlert(LotDetailFullActivity.this, "Sorry, this lot is not available during that time period.  Please change your time parameters and try again.");
                        } else {
                            Log.e(LOG_TAG, "onCreate.fetchSingleParkingLot departure Unhandled error while re-searching for " + updatedLot.getLocationId());
                            alertDialog.showAlert(LotDetailFullActivity.this, "Sorry, there was an error trying to update the search request.  Please try picking the lot again from the map. (2)");
                        }
                    }
                });
    }

    /**
     * Update the favorites button to either show as filled or not
     */
    final void updateFavoritesBtn() {
        ReservationDataViewModel resModel = dataSingleton.getInstance().reservationDataViewModel;
        // Asks for the favorites within the current reservation window and then checks whether the
        // selected lot is among them.
        aceHttpClient.fetchAllFavorites(LotDetailFullActivity.this, resModel.getStartTimeSec(), resModel.getEndTimeSec(), new AceHttpResponseCallback<List<LotData>>() {
            @Override
            public void successCallback(List<LotData> data) {
                LotData selLot = mapDataViewModel.selectedParkingLot.get();
                if (selLot != null) {
                    favoriteBtn.setBackground(getResources().getDrawable(R.drawable.rounded_corner_lightred_noborder));
                    // indexOf finds the lot using LotData.equals against each returned entry.
                    if (data.indexOf(selLot) >= 0) {
                        // This lot is favorite.  Show it as such
                        isSelectedLotInFavorites = true;
                        favoriteBtnImg.setImageResource(R.drawable.ace_heart);
                    } else {
                        isSelectedLotInFavorites = false;
                        favoriteBtnImg.setImageResource(R.drawable.ace_heart_empty);
                    }
                } else {
                    // A grey background marks the case where the selection was cleared while the
                    // request was in flight. The favorite flag keeps its earlier value.
                    favoriteBtn.setBackground(getResources().getDrawable(R.drawable.rounded_corner_lightgray_noborder));
                }
            }
            @Override
            public void errorCallback(AceError error) {
                // Failures are only logged, so the icon and the favorite flag keep their previous
                // state.
                Log.e(LOG_TAG, "LotDetailFullActivity.onCreate problem fetching favorites:" + error.toString());
            }
        });
    }

    /**
     * Move the map to the selected parking lot and add its marker
     */
    private void updateMapMarker() {
        // Collect the data to use locally
        LotData selectedLot = mapDataViewModel.selectedParkingLot.get();

        // Moves the camera to zoom 17 on the lot, then clears the map and adds one marker, so
        // repeated calls never pile up pins. It needs map to have been set by onMapReady.
        if (selectedLot != null) {
            // Show the location pin on the map
            LatLng nLatLng = new LatLng(selectedLot.getLatitude().floatValue(), selectedLot.getLongitude().floatValue());

            // Move to above the location
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(nLatLng, 17f));

            BitmapDescriptor lotIcon;
            // The priced icon from MapHelpers is used only when the total price divided by 100 is
            // above zero. Otherwise the plain blue pin is shown.
            if (selectedLot.getPriceInfo().getTotalPrice() / 100 > 0) {
                // User has to pay for this time period
                lotIcon = MapHelpers.getLotIcon(this, selectedLot);
            } else {
                // Show a default icon
                lotIcon = BitmapDescriptorFactory.fromResource(R.drawable.bluepine);
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(nLatLng)
                    .infoWindowAnchor(0.f, 0.f)
                    .icon(lotIcon);

            map.clear();
            map.addMarker(markerOptions);
        } else {
            Log.w(LOG_TAG, "selectedParkingLot is null");
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map for the toggle button and updateMapMarker, resets it to the default type,
        // and draws the pin if a lot is selected.
        map = googleMap;
        map.setMapType(DEFAULT_MAP_TYPE);

        // Add a marker for this lot
        if (mapDataViewModel.selectedParkingLot.get() != null) {
            updateMapMarker();
        }

    }

    /*
     *  Databinding helper functions
     * */
    public static int goneIfEmpty(String nString) { return (nString.isEmpty() ? View.GONE : View.VISIBLE); }

    /**
     * The overload for collections hides the view when the collection has no elements.
     */
    public static int goneIfEmpty(Collection nStrings) {
        return (nStrings.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Run the string passed through the phone number formatter.
     * @param input String phone number
     */
    public static String formatPhoneNumber(String input, String format) { return UserDataHelpers.formatPhoneNumber(input, format); }


    /**
     * Convert passed HTML format string into a regular string without HTML tags
     * @param input String with html tags
     * @return String without html tags
     */
    public static String formatHtml(String input) {
        // COMPACT mode drops the markup, and trim removes the line breaks left by block tags. For
        // example, "<p>Open 24h</p>" becomes "Open 24h".
        return HtmlCompat.fromHtml(input, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim();
    }

    /**
     * Return visible if both car decal is invalid and employeeDecal is invalid
     * @param carVerify Whether the car decal was verified
     */
    public static int showIfFalseAndNotEmployee(boolean carVerify) {
        // Visible only when the car decal is unverified and no employee decal is stored. Either
        // one on its own hides the view.
        if (! carVerify && dataSingleton.getInstance().employeeDecal.isEmpty()) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    /**
     * Returns visible if the item has any amenities available
     * @param nLot The model to extract the parking lot amenities from
     */
    public static int showIfHasAmenity(LotData nLot) {
        // Starts false and becomes true on the first amenity flag that is set. A validation type
        // that is null or non-empty also counts, so only an empty string adds nothing. Example:
        // all flags false with a null validation type still returns VISIBLE.
        boolean returnVal = false;

        // If any of these are true, a missing validation type or a non-empty string, then there are parking amenities
        returnVal |= nLot.getAmenities().isAutomaticReentry();
        returnVal = returnVal || nLot.getAmenities().isCarWashAvailable();
        returnVal = returnVal || nLot.getAmenities().isCoveredParking();
        returnVal = returnVal || nLot.getAmenities().isEvChargersAvailable();
        returnVal = returnVal || nLot.getAmenities().isHandicapAccessible();
        returnVal = returnVal || nLot.getAmenities().isIsAtAirport();
        returnVal = returnVal || nLot.getAmenities().isIsHeated();
        returnVal = returnVal || nLot.getAmenities().isMonthlyPermitsAvailable();
        returnVal = returnVal || nLot.getAmenities().isMotorcyclesAllowed();
        returnVal = returnVal || nLot.getAmenities().isOversizedVehiclesAllowed();
        returnVal = returnVal || nLot.getAmenities().isParkMobileAccepted();
        returnVal = returnVal || nLot.getAmenities().getParkingValidationType() == null;
        returnVal = returnVal || (nLot.getAmenities().getParkingValidationType() != null && !nLot.getAmenities().getParkingValidationType().isEmpty());
        returnVal = returnVal || nLot.getAmenities().isSelfParkAvailable();
        returnVal = returnVal || nLot.getAmenities().isShuttleAvailable();
        returnVal = returnVal || nLot.getAmenities().isStaffOnsite();
        returnVal = returnVal || nLot.getAmenities().isSuperEvChargersAvailable();
        returnVal = returnVal || nLot.getAmenities().isValetAvailable();

        return returnVal ? View.VISIBLE : View.GONE;
    }

    /**
     * Format the passed value into a price in dollars
     * @param nPriceInCents value to convert
     * @return String value description of a price in dollars
     */
    public static String intToPrice(int nPriceInCents) { return String.format("$%.2f", nPriceInCents / 100f); }

    /**
     * Returns gone if the passed object is null
     * @param param String or other object type, that doesn't need to contain anything, just an object
     * @return Gone if object null, or visible if object exists
     */
    public static int goneIfNull(Object param) { return param == null ? View.GONE : View.VISIBLE; }

    /**
     * Returns visible if the passed boolean is false
     * @param param True or false value
     * @return Gone or visible
     */
    public static int showIfFalse(boolean param) { return param ? View.GONE : View.VISIBLE; }

    /**
     * Returns visible if the passed boolean is true
     * @param param True or false value
     * @return Gone or visible
     */
    public static int showIfTrue(boolean param) { return param ? View.VISIBLE : View.GONE; }


    /**
     * Holds row views for the adapter. An instance is stored in each row's tag and read back when
     * the row is recycled.
     */
    static class ViewHolderItem {
        TextView hoursTextView;
        TextView rateTextView;
    }

    /**
     * An inner class, so each adapter belongs to an activity instance. It keeps its own references
     * to the activity, the row layout id and the rate list.
     */
    public class HourlyRateAdapter extends ArrayAdapter<RateData> {
        private final LotDetailFullActivity context;
        private final int layoutResourceId;
        private final List<RateData> data;

        public HourlyRateAdapter(LotDetailFullActivity context, int layoutResourceId, List<RateData> data) {
            super(context, layoutResourceId, data);
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            ViewHolderItem holder;

            // A row is inflated only when the list has none to recycle, and the new holder is
            // attached with setTag. A recycled row reuses the holder already attached to it.
            if(row == null)
            {
                LayoutInflater inflater = context.getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);

                holder = new ViewHolderItem();

                row.setTag(holder);
            }
            else
            {
                holder = (ViewHolderItem)row.getTag();
            }

            // Rows are matched to rates by list position. A null entry leaves the row's existing
            // text unchanged.
            RateData nRateData = data.get(position);
            if (nRateData != null) {
                // Same formats as the rate tables: hours to one decimal, rate from cents to
                // dollars, with a dot separator.
                holder.hoursTextView.setText(String.format(Locale.US, "%.1f hr.", nRateData.getHours()));
                holder.rateTextView.setText(String.format(Locale.US, "$%.2f", nRateData.getRate().intValue() / 100f));
            }

            return row;
        }
    }
}
