/*
 * Runs the main parking map screen: it hosts a Google map, keeps one marker per displayable
 * parking lot, and pairs the map with a reservation form and a lot detail panel that are child
 * fragments. Lot data comes from a shared view model and is fetched for the camera's centre and
 * visible radius after a debounced pan, after the first location fix, or from a selected event.
 * handleParkingLotFetchResults merges each batch into the singleton's lot list and redraws the
 * markers. Fused location fixes update the user's position, prompt about nearby lots and register
 * geofences through a play-services client connected in onStart. Menu and search results arrive as
 * a pending action on the shared singleton, which handleEvent consumes on resume or on a search
 * broadcast, including marking and finding a parked car stored in local storage.
 */
package com.vallenix.aceparking.fragment;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.account.AccountFragment;
import com.vallenix.aceparking.activities.AutoDetectActivity;
import com.vallenix.aceparking.activities.CartActivity;
import com.vallenix.aceparking.activities.EventMultiDateSelectActivity;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.activities.SearchActivity;
import com.vallenix.aceparking.application.Global;
import com.vallenix.aceparking.geofence.GeofenceTransitionsIntentService;
import com.vallenix.aceparking.helpers.AceErrorHandler;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.MapHelpers;
import com.vallenix.aceparking.helpers.MapWindowAdapter;
import com.vallenix.aceparking.helpers.MenuFragment;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.http.SpaceHttpClient;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.models.ParkingLotsGetParams;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.viewModel.MapDataViewModel;
import com.vallenix.aceparking.viewModel.ParkingLotsViewModel;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.SphericalUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import io.swagger.client.model.Event;
import io.swagger.client.model.LotData;
import io.swagger.client.model.Reservation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen of the app.
 *
 * From here user can select where they want to park in the app.
 */
public class MapFragment extends MenuFragment implements OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    private static final String LOG_TAG = MapFragment.class.getCanonicalName();

    /**
     * Request code passed to requestPermissions for fine location; onRequestPermissionsResult
     * starts location updates only for this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * A radius in meters for setCameraLatLngZoom, so the camera fits a box reaching 200 m north,
     * east, south and west of the centre, about 400 m across.
     */
    private static final int DEFAULT_MAP_ZOOM_METERS = 200;
    /**
     * A zoom level, not a distance, used with newLatLngZoom when jumping to a favourite, a marked
     * car or a found location.
     */
    private static final int DEFAULT_MAP_ZOOM_LEVEL = 17;
    /**
     * Debounce delay: a search runs only after the camera has stayed idle this long with no new
     * move, so a pan made of several drags triggers one request.
     */
    private static final int MAP_PAN_REFRESH_BUFFER_TIME_MS = 1000;
    /**
     * Fixes closer than this to the stored user location are not pushed to the view model; a fix 8
     * m away is ignored, while one 12 m away is published.
     */
    private static final int USER_LOCATION_DELTA_FOR_DIFF_METERS = 10;

    private MapDataViewModel mapDataViewModel;
    private ReservationDataViewModel reservationDataViewModel;
    private ParkingLotsViewModel parkingLotsViewModel;
    private LotDetailModalFragment lotDetailFragment;
    private ReservationFragment reservationFragment;

    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private GoogleApiClient mGoogleApiClient;
    public GoogleMap map;
    public MainActivity parent;
    private ArrayList<Geofence> mGeofenceList;
    private PendingIntent mGeofencePendingIntent;
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * The location model chosen by auto-detect, a deep link or a marker lookup; addressForLocation
     * reads its coordinates and description, so it must be set before that runs.
     */
    private com.vallenix.aceparking.models.Location selected = null;
    /**
     * Cleared by resetModals and hideLotModal; while it is set, refreshes keep this marker instead
     * of redrawing it, and panning does not show the recenter button.
     */
    private Marker currentSelected = null;               // currently selected Marker
    /**
     * Persistent pin drawn from the stored car position; tapping it shows the labelled carHere
     * marker.
     */
    private Marker carPin;
    /**
     * Short-lived marker added when the car is marked; it is removed after two seconds, and a new
     * mark request is ignored while it exists.
     */
    private Marker carMarked;
    /**
     * Marker showing the car's address label; removed after three seconds or when tapped, and
     * showMarkedCar draws a new one only while this is null.
     */
    private Marker carHere;

    /**
     * Set once the first location fix has started a lot fetch; onCreateView resets it, so each new
     * view fetches again for its first fix.
     */
    private boolean setInitiaLocation = false;
    /**
     * Lets the loading observer skip the first value it receives, so only later loading changes
     * toggle the overlay.
     */
    private boolean hasDataInitiallyLoaded = false;
    private View warningPopup;

    // map marker and lot order
    private ArrayList<Marker> mMarkerArray = new ArrayList<>();
    /**
     * Lot markers are kept both here and in mMarkerArray, added and removed together; the title
     * from MapHelpers.getMarkerTitleForLot links a tapped marker back to its lot.
     */
    private Map<String, LotData> markerTitleToParkingLots = new HashMap<>();

    /**
     * Used only for the debounced map search; queued work is dropped on every camera move and in
     * onPause.
     */
    private final Handler mapPanRefreshHandler = new Handler();
    /**
     * Set just before a programmatic camera move so the next idle event skips its search; the idle
     * listener clears it again, so it covers one camera settle.
     */
    private boolean inhibitSearchOnMapMove = false;
    /**
     * True once the user has moved the camera; it stops new fixes from moving the view model's
     * location and lets the recenter button show. The button click clears it.
     */
    private boolean inhibitRecenterMapOnUser = false;
    /**
     * Only the first batch after creation may select the lot the user is standing in and show the
     * guest toast; event handling clears it to skip that step.
     */
    private boolean isFirstMapLoad = true;
    /**
     * These four fields hold the start, end, filter and block values of the lots now drawn; a
     * batch fetched with different values wipes the map before drawing.
     */
    private long mapResultsStartTime = 0;
    private long mapResultsEndTime = 0;
    private boolean mapResultsShowOnlyMobileAvailableLots = false;
    private int mapResultsResBlockManyReservations = 0;

    /**
     * Banner shown in place of the reservation form while an event is selected; its close button
     * leaves event mode.
     */
    private View eventFilterPopupView;

    private TextView navBarTitleText;
    private View locationBtn;

    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();
    private View mapLoadingView;
    private View modalContainer;
    private View fragmentLotDetailContainer;
    /**
     * Kept so the very same callback objects can be removed in onDestroy and onDestroyView.
     */
    private Observable.OnPropertyChangedCallback addressSearchCallback;
    private Observable.OnPropertyChangedCallback userLocationCallback;
    private BroadcastReceiver searchResponseReceiver;

    //----------------------------
    // Nested classes
    //----------------------------
    public interface MoveMapAndSearchCallback {
        /**
         * A single method with no arguments, so a no-argument method reference of this fragment
         * fits it.
         */
        void callback();
    }

    public interface GenericCallback {
        void callback();
    }

    /**
     * Copies the carhere drawable into a mutable ARGB_8888 bitmap, since a decoded resource cannot
     * be drawn on directly, then paints the address on it in gray 34 px text; showMarkedCar uses
     * the result as the carHere icon.
     */
    private static BitmapDrawable writeAddressOnCarHereBox(Context context, String address) {

        // Addresses longer than 20 characters are cut to their first 19, so a 25-character line is
        // drawn as 19; one of exactly 20 is kept whole.
        if (address.length() > 20) {
            address = address.substring(0,19);
        }

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.carhere).copy(
            Bitmap.Config.ARGB_8888,
            true);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setTextSize(34);
        paint.setTextAlign(Paint.Align.LEFT);

        Canvas canvas = new Canvas(bitmap);
        int bitmapHeight = bitmap.getHeight();

        // Text starts one fifth across and a little below the top third, in integer pixels: a 200
        // by 150 bitmap puts it at x 40 with the baseline at y 73.
        canvas.drawText(address, bitmap.getWidth() / 5, bitmapHeight / 3 + 23, paint);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Builds a new client with this fragment as both connection listeners; onStart calls this
     * before connect, and onConnected then caches the geofence PendingIntent.
     */
    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(parent)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three view models come from the shared singleton, so their state outlives this
        // fragment and is shared with other screens.
        mapDataViewModel = dataSingleton.getInstance().mapDataViewModel;
        reservationDataViewModel = dataSingleton.getInstance().reservationDataViewModel;
        parkingLotsViewModel = dataSingleton.getInstance().parkingLotsViewModel;

        // Exposes these methods through the singleton so other screens and child fragments can
        // close the modals, hide the lot panel or search the current view.
        dataSingleton.getInstance().resetMapModals = this::resetModals;
        dataSingleton.getInstance().hideLotModal = this::hideLotModal;
        dataSingleton.getInstance().moveMapAndSearchCallback = this::searchMapView;

        // Start or end time changes re-check the reservation overlap warning; before onMapReady
        // sets map the check is skipped, and onResume runs it anyway.
        reservationDataViewModel.getStartCal().observe(this, startCal -> {
            if (map != null) {
                updateWarningPopup();
            }
        });

        reservationDataViewModel.endCal.observe(this, endCal -> {
            if (map != null) {
                updateWarningPopup();
            }
        });

        // The callback is stored so onDestroy can remove it; each new search address retitles the
        // nav bar and jumps the camera to the found location.
        reservationDataViewModel.addressSearchStr.addOnPropertyChangedCallback(addressSearchCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                navBarTitleText.setText(reservationDataViewModel.addressSearchStr.get());

                // Center map over selected address
                inhibitSearchOnMapMove = true;
                // The flag set just above makes the idle event after this jump skip the debounced
                // search; the camera frames 200 m around the singleton's found location.
                setCameraLatLngZoom(dataSingleton.getInstance().foundLocation, DEFAULT_MAP_ZOOM_METERS);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in view, which later handlers search with findViewById.
        view = inflater.inflate(R.layout.fragment_map, container, false);

        // The host must be a MainActivity or the cast fails; later calls use parent as their
        // Context and to start activities.
        parent = (MainActivity) getActivity();
        // Cleared so getGeofencePendingIntent builds a new PendingIntent for this view.
        mGeofencePendingIntent = null;
        setInitiaLocation = false;

        navBarTitleText = view.findViewById(R.id.head_text);

        // Store or fetch the last recorded user's location
        TinyDB tinydb = new TinyDB(parent);
        // Coordinates saved by the location observer below and by onStop; a 0 default stands for
        // nothing saved.
        double lat = tinydb.getDouble("last_users_location_lat", 0d);
        // Must use the same key as the writers in the location observer and onStop.
        double lng = tinydb.getDouble("last_users_location_lbg", 0d);

        CameraPosition.Builder camBuilder = new CameraPosition.Builder();
        // If either coordinate is exactly zero the saved point is treated as missing and the map
        // opens at 0,0; both cases use zoom 14.
        if (lat == 0d || lng == 0d) {
            camBuilder = camBuilder.target(new LatLng(0d, 0d)).zoom(14f);
        } else {
            camBuilder = camBuilder.target(new LatLng(lat, lng)).zoom(14f);
        }
        CameraPosition cameraPosition = camBuilder.build();
        // The starting camera is built into the map options so the map first appears there, before
        // any fix arrives.
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(new GoogleMapOptions().camera(cameraPosition));

        // onMapReady sets map later; until then map stays null, and the null checks in the
        // observers skip their work.
        mapFragment.getMapAsync(this);
        getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();

        // Rebuilt from scratch by getGeofencingRequest each time geofences are registered.
        mGeofenceList =  new ArrayList<>();
        dataSingleton.getInstance().retrieveLocations(parent);
        baseInit("Find Parking");

        ((Global) parent.getApplication()).getPurchases(parent);

        // Registers this fragment and its event reset with the singleton; the find button calls
        // that reset before opening search.
        dataSingleton.getInstance().mapFragment = this;
        dataSingleton.getInstance().resetSelectedEventCallback = this::resetSelectedEvent;

        dataSingleton.getInstance().getRates(parent);
        dataSingleton.getInstance().getFilterStatus(parent);

        locationBtn = view.findViewById(R.id.location);
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Clears the panned flag so later fixes may update the location again, hides the
                // button and centres on the last fix.
                inhibitRecenterMapOnUser = false;
                locationBtn.setVisibility(View.GONE);
                reservationDataViewModel.setSearchNearby(true);
                centerOnUserLocation(true);
            }
        });

        // Refresh the rates from the API
        dataSingleton.getInstance().getRates(parent);
        // Fetches all locations and rates, replaces the singleton lists and saves both;
        // locationsOg is assigned the same list object as locations, not a copy.
        SpaceHttpClient.post("locations", new RequestParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                dataSingleton.getInstance().locations = new Gson().fromJson(response.optString("locations"),
                        new TypeToken<ArrayList<com.vallenix.aceparking.models.Location>>() {}.getType());
                dataSingleton.getInstance().locationsOg = dataSingleton.getInstance().locations;
                dataSingleton.getInstance().lotsWithRates = new ArrayList<>();
                JSONArray rates = response.optJSONArray("rates");
                // Each rate entry goes into a fresh list as its JSONObject, so earlier rates are
                // dropped.
                for (int i = 0; i < rates.length(); i++) dataSingleton.getInstance().lotsWithRates.add(rates.optJSONObject(i));
                dataSingleton.getInstance().saveLocations(parent);
                dataSingleton.getInstance().saveRates(parent);
            }
        });

        //------------------------
        // GeoFence
        //-------------------------
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(parent);

        //-------------------------
        // Button Handling
        //-------------------------
        view.findViewById(R.id.navbarmap_cart_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Started for a result under MainActivity.REQUEST_CODE_CART_ACTIVITY, so the
                    // activity, not this fragment, receives that result.
                    Intent intent = new Intent(parent, CartActivity.class);
                    parent.startActivityForResult(intent, MainActivity.REQUEST_CODE_CART_ACTIVITY);
                }
            }
        );

        view.findViewById(R.id.find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // revert "selected event" state on main page
                dataSingleton.getInstance().resetSelectedEventCallback.callback();

                // SearchActivity answers with a SEARCH_ACTIVITY_RESPONSE local broadcast, handled
                // by the receiver below.
                Intent intent = new Intent(parent, SearchActivity.class);
                parent.startActivity(intent);
            }
        });

        //-------------------------------------------------------------------------
        // Handle the result broadcast by the SearchActivity
        //-------------------------------------------------------------------------
        LocalBroadcastManager.getInstance(parent)
            .registerReceiver(searchResponseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs the pending menu action first, then hands the singleton's found address to
                // the reservation view model.
                handleEvent();
                reservationDataViewModel.setFoundAddress(dataSingleton.getInstance().foundAddress);
            }
        }, new IntentFilter("SEARCH_ACTIVITY_RESPONSE"));

        //-------------------------
        // Read in Cache
        //-------------------------
        String value = tinydb.getString("spacecache");

        // A missing or empty spacecache string leaves spaceHomeLots as it was.
        if ( (value != null) && (value.length() > 0))
        {
            try
            {
                JSONArray lots = new JSONArray(value);

                // Only a non-empty cached array replaces spaceHomeLots; a parse error is logged
                // and changes nothing.
                if ( lots.length() > 0)
                {
                    dataSingleton.getInstance().spaceHomeLots = lots;
                }
            } catch (JSONException e)
            {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }
        }

        mapLoadingView = view.findViewById(R.id.map_loading);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);

        setupNewMenu(parent);

        // Setup the Reservation Form Fragment
        reservationFragment = new ReservationFragment();
        // The reservation form and the lot detail panel are child fragments; showSmallPopup and
        // resetModals switch between them.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_reservation_frame, reservationFragment).commit();

        // Setup the Lot Detail Modal Fragment
        lotDetailFragment  = new LotDetailModalFragment();
        fragmentLotDetailContainer = view.findViewById(R.id.fragment_lot_detail_container);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_lot_detail_container, lotDetailFragment).commit();

        // A spacer under the modals; its clickability decides whether taps reach the map behind
        // it.
        modalContainer = view.findViewById(R.id.frag_map_modal_container);

        // Update the Map View if the user's location changes
        mapDataViewModel.userLocation.addOnPropertyChangedCallback(userLocationCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Every change to the stored user location recentres the map and saves the point
                // under the same keys read at the top of this method.
                centerOnUserLocation(false);
                LatLng latLng = mapDataViewModel.userLocation.get();
                if (latLng != null) {
                    tinydb.putDouble("last_users_location_lat", latLng.latitude);
                    tinydb.putDouble("last_users_location_lbg", latLng.longitude);
                }
            }
        });

        // Each value emitted shows the same toast, whatever it holds.
        parkingLotsViewModel.getHttpRequestError().observe(this, isError -> {
            Toast.makeText(parent, "Sorry, there was an error requesting parking lot info. Please try again later", Toast.LENGTH_LONG).show();
        });

        // Every batch of lots goes through handleParkingLotFetchResults, which merges it with
        // earlier lots and redraws.
        parkingLotsViewModel.getParkingLots().observe(this, lotDataList -> {
            handleParkingLotFetchResults(lotDataList);
        });

        // The first value only sets the flag; from then on the overlay follows the loading state.
        parkingLotsViewModel.getRequestLoading().observe(this, isLoading -> {
            if (hasDataInitiallyLoaded) {
                mapLoadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
            hasDataInitiallyLoaded = true;
        });

        final ImageView cartMany = view.findViewById(R.id.navbarmap_cartmany);

        // Hides the badge for an empty cart, otherwise draws the reservation count on the circle
        // image.
        dataSingleton.getInstance().cartViewModel.getCartEntries().observe(this, cartEntries -> {
            if (cartEntries.isEmpty()) {
                cartMany.setVisibility(View.GONE);

            } else {
                // The badge counts reservations, not entries: two entries holding 1 and 3
                // reservations show 4.
                int reservationsCount = 0;
                for (CartEntry entry : cartEntries) {
                    reservationsCount += entry.getParkingLot().getPriceInfo().getReservations().size();
                }

                // Only the bitmap of the returned drawable is needed for the ImageView.
                Bitmap bitmap = writeStrOnCartCircle(parent, String.valueOf(reservationsCount)).getBitmap();
                cartMany.setVisibility(View.VISIBLE);
                cartMany.setImageBitmap(bitmap);
            }
        });

        warningPopup = view.findViewById(R.id.fragmap_warningpopup);
        // Tapping the warning only hides it; the next overlap check may show it again.
        warningPopup.setOnClickListener(view -> {
            warningPopup.setVisibility(View.GONE);
        });

        eventFilterPopupView = view.findViewById(R.id.frag_map_event_filter_popup);
        // Leaves event mode: clears the event from the singleton, wipes markers, the title lookup
        // and the shared lot list, then updateForEvents restores the form and searches the current
        // view.
        eventFilterPopupView.findViewById(R.id.frag_event_filter_popup_close_btn).setOnClickListener(view1 -> {
            dataSingleton.getInstance().showSelectedEvent = false;
            dataSingleton.getInstance().selectedEvent = null;
            mMarkerArray.clear();
            map.clear();
            markerTitleToParkingLots.clear();
            dataSingleton.getInstance().parkingLots.clear();

            updateForEvents();
        });

        return view;
    }

    /**
     * Fetches lots around the camera target within a quarter of the visible diagonal, for the
     * form's time window and block setting; does nothing before the map exists or while an event
     * is shown, since event lots come from the event.
     */
    private void searchMapView() {
        if ((map != null) && !dataSingleton.getInstance().showSelectedEvent) {
            ParkingLotsGetParams params = ParkingLotsGetParams.builder()
                    .latitude(map.getCameraPosition().target.latitude)
                    .longitude(map.getCameraPosition().target.longitude)
                    .maximumDistanceMeters(getMapViewableBoundsRadius())
                    .dateStart(reservationDataViewModel.getStartTimeSec())
                    .dateEnd(reservationDataViewModel.getEndTimeSec())
                    .resBlockManyReservations(reservationDataViewModel.resBlockManyReservations.get())
                    .build();

            // The result arrives through the getParkingLots observer set up in onCreateView.
            parkingLotsViewModel.fetchParkingLots(params);
        }
    }

    /**
     * Does nothing once fine location is granted; otherwise shows a rationale dialog first when
     * the system asks for one, then requests the permission.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(parent,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                alertDialog.showAlert(parent, "This app needs the Location permission, please accept to use location functionality",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(parent,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    MY_PERMISSIONS_REQUEST_LOCATION);
                        }
                    });
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(parent,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * With the mobile-only filter on, a lot shows when active is 1, or when active is 2 and the
     * user is near it; with the filter off any active value above 0 shows. For example active 2
     * shows with the filter off but hides with it on while the user is far away; 0 never shows.
     */
    private boolean showLot(LotData lot) {
        if (reservationDataViewModel.showOnlyMobileAvailableLots.getValue()) {
            return lot.getActive() == 1 || (lot.getActive() == 2 && MapHelpers.isUserNearLot(lot));
        } else {
            return lot.getActive() > 0;
        }
    }

    /**
     * Linear scan over the lot markers; returns null when no title matches.
     */
    private Marker findMarkerWithTitle(String markerTitle) {
        for (Marker m : mMarkerArray) {
            // Case-insensitive, and the first match wins.
            if (m.getTitle().equalsIgnoreCase(markerTitle)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Drops the lookup entry and list entry before removing the marker from the map, so the two
     * structures never point at a removed marker.
     */
    private void removeMarkerFromMap(Marker marker) {
        // Delete markers and clean up internal state
        markerTitleToParkingLots.remove(marker.getTitle());
        mMarkerArray.remove(marker);
        marker.remove();
    }

    /**
     * Merges a batch into the shared lot list and redraws lot markers from the merged list; it
     * does nothing while map is null, so batches arriving before onMapReady are not drawn.
     */
    private void handleParkingLotFetchResults(List<LotData> parkingLots) {
        if (map != null)
        {
            // getValue is used directly, so the start, end and filter values must already be set.
            long startTime = reservationDataViewModel.getStartCal().getValue().getTimeInMillis();
            long endTime = reservationDataViewModel.endCal.getValue().getTimeInMillis();
            boolean showOnlyMobileAvailableLots = reservationDataViewModel.showOnlyMobileAvailableLots.getValue();
            int resBlock = reservationDataViewModel.resBlockManyReservations.get();

            // Changing only the end time, say by one hour, makes this batch differ from what is
            // drawn, so every marker and the shared list are cleared and the map is redrawn from
            // this batch alone.
            if( startTime != mapResultsStartTime
                || endTime != mapResultsEndTime
                || showOnlyMobileAvailableLots != mapResultsShowOnlyMobileAvailableLots
                || resBlock != mapResultsResBlockManyReservations) {
                // Clear map if this data set is not what's currently being shown in the map view
                mMarkerArray.clear();
                map.clear();
                // Clear parking spot marker index as well
                markerTitleToParkingLots.clear();
                dataSingleton.getInstance().parkingLots.clear();
            }

            // Records what is drawn now so the next batch can be compared.
            mapResultsStartTime = startTime;
            mapResultsEndTime = endTime;
            mapResultsResBlockManyReservations =  resBlock;
            mapResultsShowOnlyMobileAvailableLots = showOnlyMobileAvailableLots;

            navBarTitleText.setText(reservationDataViewModel.addressSearchStr.get());

            // Lots in the new batch replace kept lots with the same location id, and other kept
            // lots stay: kept A and B plus new B' and C give A, B' and C.
            dataSingleton.getInstance().parkingLots.removeIf(kept -> parkingLots.stream().anyMatch(lot -> lot.getLocationId().equals(kept.getLocationId())));
            dataSingleton.getInstance().parkingLots.addAll(parkingLots);

            // Get the lot the user is currently at
            LotData lotWhereUserIsAt = MapHelpers.getLotWhereUserIsAt();
            // Walks the whole merged list, not just this batch, so lots kept from earlier batches
            // are also rechecked against the current filter.
            for (LotData parkingLot : dataSingleton.getInstance().parkingLots) {

                String lotTitle = MapHelpers.getMarkerTitleForLot(parkingLot);

                if (showLot(parkingLot)) {
                    Marker markerWithTitle = findMarkerWithTitle(lotTitle);

                    // Remove previous marker before adding updated marker, unless it is the selected one, which is kept
                    if (markerWithTitle != null) {
                        // The selected marker stays on the map so its info window and open panel
                        // stay attached; only its lookup entry is pointed at the fresh lot.
                        if (currentSelected == null || !markerWithTitle.getTitle().equals(currentSelected.getTitle())) {
                            removeMarkerFromMap(markerWithTitle);
                        } else {
                            markerTitleToParkingLots.put(markerWithTitle.getTitle(), parkingLot);
                            continue;
                        }
                    }

                    BitmapDescriptor icon = MapHelpers.getLotIcon(parent, parkingLot);
                    // Coordinates are narrowed to float, the same precision goToLocation and
                    // handleEvent use when they compare positions with ==.
                    LatLng lotPosition = new LatLng(parkingLot.getLatitude().floatValue(), parkingLot.getLongitude().floatValue());

                    // infoWindowAnchor 0,0 attaches the info window to the icon's top-left corner.
                    MarkerOptions options = new MarkerOptions()
                            .title(lotTitle)
                            .position(lotPosition)
                            .infoWindowAnchor(0, 0)
                            .icon(icon);
                    Marker newMarker = map.addMarker(options);

                    // Store lookup info
                    markerTitleToParkingLots.put(newMarker.getTitle(), parkingLot);
                    // The new marker goes into both structures, keeping them in step.
                    mMarkerArray.add(newMarker);
                } else {
                    // A lot that no longer passes showLot loses its marker, except the selected
                    // one, which stays until the selection is cleared.
                    Marker markerWithTitle = findMarkerWithTitle(lotTitle);

                    // Remove marker of a lot that is no longer shown, unless it is the selected one
                    if (markerWithTitle != null) {
                        if (currentSelected == null || !markerWithTitle.getTitle().equals(currentSelected.getTitle())) {
                            removeMarkerFromMap(markerWithTitle);
                        }
                    }
                }
            }

            // Runs once per fragment instance, and only if no event has cleared the flag first.
            if (isFirstMapLoad) {
                isFirstMapLoad = false;

                TinyDB settings = new TinyDB(parent);
                // For guests both callbacks show the same toast; the fetched reservations
                // themselves are not used here.
                if (settings.getBoolean("isguest")) {
                    aceHttpClient.fetchAllReservations(getContext(), new AceHttpResponseCallback<List<Reservation>>() {
                        @Override
                        public void successCallback(List<Reservation> reservations) {
                            Toast.makeText(parent, "You are a Guest user", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void errorCallback(AceError error) {
                            Log.e(LOG_TAG, "MapFragment.onResume error trying to fetch all reservations: " + error.toString());
                            Toast.makeText(parent, "You are a Guest user", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                // center map on the lot the user is at if we can find it
                if (lotWhereUserIsAt != null) {
                    String nearestLotTitle = MapHelpers.getMarkerTitleForLot(lotWhereUserIsAt);
                    Marker markerWithTitle = findMarkerWithTitle(nearestLotTitle);

                    // Selects that lot: animates to it at the current zoom, sets
                    // inhibitSearchOnMapMove first so the move does not trigger a search, and
                    // opens the small panel for it.
                    if (markerWithTitle != null) {
                        currentSelected = markerWithTitle;
                        if (map != null && map.getCameraPosition() != null) {
                            float zoom = map.getCameraPosition().zoom;
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(markerWithTitle.getPosition(), zoom);
                            inhibitSearchOnMapMove = true;
                            map.animateCamera(cameraUpdate);
                            currentSelected.showInfoWindow();
                            mapDataViewModel.setSelectedParkingLot(lotWhereUserIsAt);
                            showSmallPopup();
                        }

                    } else {
                        // Happens when the lot the user is at did not pass showLot or has a title
                        // no marker carries.
                        Log.w(LOG_TAG, "lotWhereUserIsAt is NOT null, but markerWithTitle IS null.  nearestLotTitle:" + nearestLotTitle + " lotWhereUserIsAt.toString:" + lotWhereUserIsAt.toString());
                    }
                }
            }
        }
    }

    /**
     * Handles only MY_PERMISSIONS_REQUEST_LOCATION; other request codes fall through the switch
     * with no effect.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
    switch (requestCode) {
        case MY_PERMISSIONS_REQUEST_LOCATION: {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // permission was granted, start location updates
                if (ContextCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Permission is checked again just before the call because
                    // requestLocationUpdates requires it; mLocationRequest is built in onMapReady.
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                    if (map != null) {
                        map.setMyLocationEnabled(true);
                    }
                }

            } else {
                // Without location the map keeps working from manual pans and searches.
                Toast.makeText(parent, "Location Permission Denied, please enable from device settings",
                        Toast.LENGTH_LONG).show();
            }
            return;
        }
    }
    }

    /**
     * Receives fused location fixes on the looper given when updates were requested; each fix
     * updates the user position, may start the first lot fetch and re-checks nearby lots.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<android.location.Location> locationList = locationResult.getLocations();
            if (locationList.size() > 0) {
                //The last location in the list is the newest
                android.location.Location location = locationList.get(locationList.size() - 1);
                // The newest fix always goes to the singleton, while the view model copy changes
                // only under the conditions below.
                dataSingleton.getInstance().userLocation = new LatLng(location.getLatitude(), location.getLongitude());

                // Publishes when the user has not panned and either no location is stored yet or
                // the fix moved more than 10 m: with a stored point 12 m away this is true, 8 m
                // away false.
                boolean updateUserLocationBtnTarget =
                    !inhibitRecenterMapOnUser
                    && ((mapDataViewModel.userLocation.get() != null && SphericalUtil.computeDistanceBetween(dataSingleton.getInstance().userLocation, mapDataViewModel.userLocation.get()) > USER_LOCATION_DELTA_FOR_DIFF_METERS)
                        || mapDataViewModel.userLocation == null
                        || mapDataViewModel.userLocation.get() == null);

                if (updateUserLocationBtnTarget) {
                    mapDataViewModel.setUserLocation(dataSingleton.getInstance().userLocation);
                }

                // Only the first fix per view starts a fetch, centred on the fix rather than the
                // camera; while an event is shown the flag stays false, so a later fix can still
                // do it.
                if (!setInitiaLocation) {
                    if (!dataSingleton.getInstance().showSelectedEvent) {
                        ParkingLotsGetParams params =  ParkingLotsGetParams.builder()
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude())
                            .maximumDistanceMeters(getMapViewableBoundsRadius())
                            .dateStart(reservationDataViewModel.getStartTimeSec())
                            .dateEnd(reservationDataViewModel.getEndTimeSec())
                            .resBlockManyReservations(reservationDataViewModel.resBlockManyReservations.get())
                            .build();
                        parkingLotsViewModel.fetchParkingLots(params);
                        setInitiaLocation = true;

                    }
                }
                // Every fix also refreshes geofences and the nearby-lot prompt.
                checkNearbyLots();
            }
        }
    };

    /**
     * Null until onMapReady builds it; onResume restarts updates only once it exists.
     */
    private LocationRequest mLocationRequest;

    /**
     * Finds the location nearest the user and opens the auto-detect prompt when it is under 100 m
     * away, unless a prompt is already showing or one was shown less than two minutes ago.
     */
    private void checkNearbyLots() {
        if (ActivityCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Geofences are refreshed before the early returns below, so they are re-registered on
        // each fix even when no prompt can show.
        addGeofencesButtonHandler();

        // While a prompt is on screen no second one is started.
        if (dataSingleton.getInstance().displayingLocation) {
            return;
        }

        // don't show the auto detect popup again within two minutes
        if (dataSingleton.getInstance().autoDetectPopupTime != null) {
            // A prompt shown 90 s ago gives 90, which is under 120, so this returns; at 130 s the
            // search continues.
            long diff = new Date().getTime() - dataSingleton.getInstance().autoDetectPopupTime.getTime();
            if (TimeUnit.MILLISECONDS.toSeconds(diff) < 120) {
                return;
            }
        }

        // A missing fix, or one whose latitude is exactly 0, counts as no location.
        if (dataSingleton.getInstance().userLocation == null ||
                dataSingleton.getInstance().userLocation.latitude == 0.0f) {
            return;
        }

        com.vallenix.aceparking.models.Location nearest = null;
        // Starts at one billion meters so any location on Earth becomes the first nearest.
        float distance = 1_000_000_000;

        // create a defensive copy so we don't get a ConcurrentModificationException
        ArrayList<com.vallenix.aceparking.models.Location> locations = new ArrayList<>(dataSingleton.getInstance().locations);
        for (com.vallenix.aceparking.models.Location location : locations) {
            LatLng loc = new LatLng(
                Float.valueOf(location.getLat()),
                Float.valueOf(location.getLng()));

            double dist = SphericalUtil.computeDistanceBetween(dataSingleton.getInstance().userLocation, loc);
            if (dist < distance) {
                distance = (float) dist;
                nearest = location;
            }
        }

        // Only trigger the autoDetectPopup if the user gets within x meters
        float autoDetectProximityRadius = 100.0f;
        // Set auto detect popup alert distance
        if (distance < autoDetectProximityRadius) {
            // Locations 80 m and 150 m away give 80, under 100, so the 80 m one becomes selected
            // and its description and loc code form the prompt text.
            selected = nearest;
            showAutoDetectPrompt(selected.getDescription() + " LOT " + selected.getLoc());
        }
    }

    // Location detected
    private void showAutoDetectPrompt(String lot) {
        // The flag makes checkNearbyLots stop prompting while it is true, and the timestamp starts
        // the two-minute quiet period.
        dataSingleton.getInstance().displayingLocation = true;
        dataSingleton.getInstance().autoDetectPopupTime = new Date();
        Intent intent = new Intent(parent, AutoDetectActivity.class);
        intent.putExtra("lot", lot);
        parent.startActivity(intent);
    }

    /**
     * Opens the selected location in an external map app through a geo: query with its description
     * as the label; selected must not be null.
     */
    private void addressForLocation() {
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + selected.getLat() + "," + selected.getLng() + " (" + selected.getDescription() + ")");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        startActivity(mapIntent);
    }

    /**
     * Shows the location button, filter and nav bar again and hides the large popup.
     */
    private void hideSmallPopup() {
        view.findViewById(R.id.location).setVisibility(View.VISIBLE);
        // Height 0 with weight 0 collapses the small popup inside its LinearLayout parent.
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0, 0.0f);

        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0, 10.0f);

        view.findViewById(R.id.popup).setLayoutParams(p1);
        view.findViewById(R.id.popup_large).setVisibility(View.GONE);
        view.findViewById(R.id.filter).setVisibility(View.VISIBLE);
        view.findViewById(R.id.navbar).setVisibility(View.VISIBLE);
    }

    /**
     * Clears the selection and hides both the reservation form and the lot panel; a map tap and
     * onResume call this, and other screens reach it through the singleton.
     */
    public void resetModals() {
        currentSelected = null;
        reservationFragment.hideResForm();
        fragmentLotDetailContainer.setVisibility(View.GONE);

        // the fragment container is like a spacer to protect view behind transparent modal,
        // to make sure map click handler does not eat clicks away from MapFragment children
        modalContainer.setClickable(false);

        // The recenter button comes back only if the user had panned away.
        if (inhibitRecenterMapOnUser) {
            locationBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the lot detail panel for the lot set in the map view model and hides the reservation
     * form and the recenter button.
     */
    private void showSmallPopup() {
        reservationFragment.hideResForm();

        modalContainer.setClickable(false); // do not steal map clicks
        // The detail fragment reloads its lot data before the container becomes visible.
        lotDetailFragment.updateLotData();
        fragmentLotDetailContainer.setVisibility(View.VISIBLE);

        locationBtn.setVisibility(View.GONE);
    }

    /**
     * Like resetModals but leaves the reservation form as it is.
     */
    private void hideLotModal() {
        currentSelected = null;
        fragmentLotDetailContainer.setVisibility(View.GONE);
        modalContainer.setClickable(false);

        if (inhibitRecenterMapOnUser) {
            locationBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the map, configures it, installs the marker, click and camera listeners, builds the
     * location request and starts fixes when permitted; any event already selected is drawn at the
     * end.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Padding of 175 px left and right and 10 px at the bottom shrinks the area the map treats
        // as visible for camera fits and centring.
        map.setPadding(175,0,175,10);
        map.setInfoWindowAdapter(new MapWindowAdapter(parent));
        map.getUiSettings().setRotateGesturesEnabled(false);
        // Clearing here drops any markers from an earlier map together with the lookup structures,
        // so all three stay in step.
        map.clear();
        mMarkerArray.clear();
        markerTitleToParkingLots.clear();

        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);

        //-------------------------
        // Set Markers
        //-------------------------
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Tapped the "car is here" marker
                if (carHere !=null
                    && carHere.getPosition().latitude == marker.getPosition().latitude
                    && carHere.getPosition().longitude == marker.getPosition().longitude) {

                    // carHere is matched by exact position; a tap removes the label marker and
                    // offers directions to the car or removing the stored car.
                    carHere.remove();
                    AlertDialog.Builder builder = new AlertDialog.Builder(parent);
                    builder.setMessage("Your car is here")
                            .setCancelable(false)
                            .setNeutralButton("Go back", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            })
                            .setPositiveButton("Directions to Car", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    TinyDB tinydb = new TinyDB(parent);

                                    // Directions use the stored car coordinates, opened as a geo:
                                    // query labelled My Car in an external map app.
                                    LatLng latLng = new LatLng(tinydb.getDouble("lat",0), tinydb.getDouble("lon",0));
                                    Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + latLng.latitude + "," + latLng.longitude + " (My Car)");
                                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                    startActivity(mapIntent);

                                }
                            })
                            .setNegativeButton("Remove Marked Car", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TinyDB tinydb = new TinyDB(parent);

                                    // Removing the car resets the stored point to 0,0 and the
                                    // carmarked flag, so setCarPin draws nothing until the car is
                                    // marked again.
                                    tinydb.putDouble("lat",0);
                                    tinydb.putDouble("lon",0);
                                    tinydb.putBoolean("carmarked", false);

                                    if (carPin != null)
                                    {
                                        carPin.remove();
                                    }
                                    if (carHere != null)
                                    {
                                        carHere.remove();
                                    }
                                    carPin = null;
                                    carHere = null;
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    // Returning true consumes the tap, so the map skips its default centring and
                    // info window behaviour.
                    return true;
                }
                // Show marked car
                else if (carPin != null
                        && carPin.getPosition().latitude == marker.getPosition().latitude
                        && carPin.getPosition().longitude == marker.getPosition().longitude) {
                    // The stored car pin shows the address label marker instead of selecting a
                    // lot.
                    showMarkedCar();

                    return true;
                }

                // Handle fetching spot data on marker click
                currentSelected = marker;

                // Any other marker becomes the selection and the camera animates to it at the
                // current zoom; inhibitSearchOnMapMove is not set here, so the idle event
                // afterwards queues a search.
                float zoom = map.getCameraPosition().zoom;
                CameraUpdate center =
                    CameraUpdateFactory.newLatLngZoom(marker.getPosition(),
                        zoom);
                map.animateCamera(center);
                currentSelected.showInfoWindow();

                // The title links the marker back to its lot; a kept selected marker was pointed
                // at its fresh lot during the last refresh.
                LotData parkingLot = markerTitleToParkingLots.get(marker.getTitle());

                if (parkingLot != null) {
                    mapDataViewModel.setSelectedParkingLot(parkingLot);

                    // In event mode a lot with more than one reservation opens the multi-date
                    // picker; otherwise the small panel shows.
                    if (dataSingleton.getInstance().showSelectedEvent && parkingLot.getPriceInfo().getReservations().size() > 1) {
                        Intent i = new Intent(parent, EventMultiDateSelectActivity.class);
                        parent.startActivity(i);
                    } else {
                        showSmallPopup();
                    }

                    return true;
                }

                // Markers with no lot entry, such as the event pin or car_mark, fall back to the
                // map's default handling.
                return false;
            }
        });

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes whichever modal is open.
                resetModals();
            }
        });

        // Fires repeatedly while the camera moves, whether the user or code moves it.
        map.setOnCameraMoveListener(() -> {
            // The user moved the map, so show the floating button that recenters on the user's location
            inhibitRecenterMapOnUser = true;
            if (currentSelected == null) {
                locationBtn.setVisibility(View.VISIBLE);
            }

            // Cancels a search queued by an earlier idle event, so searching waits until movement
            // stops for the full delay.
            mapPanRefreshHandler.removeCallbacksAndMessages(null);
        });

        // Queues one search 1000 ms after the camera settles: if the user pans again within that
        // second, the move listener drops it and the next idle queues a fresh one.
        map.setOnCameraIdleListener(() -> {
            if (!inhibitSearchOnMapMove) {
                mapPanRefreshHandler.removeCallbacksAndMessages(null);
                mapPanRefreshHandler.postDelayed(() -> { searchMapView(); } , MAP_PAN_REFRESH_BUFFER_TIME_MS);  // wait until camera pauses movement before searching again
            }
            // Cleared on every idle, so one programmatic move suppresses exactly one search.
            inhibitSearchOnMapMove = false;
        });

        // Fixes are delivered on the looper of the thread running onMapReady, so mLocationCallback
        // can touch views directly.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);  // 5 seconds
        mLocationRequest.setFastestInterval(833); // 0.833 seconds for the fastest
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Marshmallow+
            if (ContextCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                        Looper.myLooper());
                map.setMyLocationEnabled(true);
            } else {
                // Without permission the request is made here; fixes start from
                // onRequestPermissionsResult once it sees a grant, or from onResume once
                // permission is granted.
                checkLocationPermission();
            }
        } else {
        // Pre-Marshmallow
                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                        Looper.myLooper());
                map.setMyLocationEnabled(true);
        }

        // An event chosen before the map existed is drawn now, since updateForEvents skips the
        // drawing while map is null.
        if (dataSingleton.getInstance().showSelectedEvent) {
            updateForEvents();
        }
    }

    /**
     * Draws the persistent car pin at the stored coordinates when the carmarked flag is set;
     * without the flag nothing changes.
     */
    private void setCarPin() {
        TinyDB tinydb = new TinyDB(parent);
        boolean carmarked = tinydb.getBoolean("carmarked");

        if (carmarked)
        {
            LatLng latLng = new LatLng(tinydb.getDouble("lat",0), tinydb.getDouble("lon",0));
            BitmapDescriptor cIcon = BitmapDescriptorFactory.fromResource(R.drawable.carpin);

            // The pending menu action is consumed here as well.
            dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(cIcon);
            carPin = map.addMarker(markerOptions);
        }
    }

    /**
     * Disconnects the API client and stores the last user location
     */
    @Override
    public void onStop()
    {
        // Disconnects the client built in onStart and saves the last user location for the next
        // onCreateView.
        super.onStop();
        mGoogleApiClient.disconnect();

        TinyDB tinydb = new TinyDB(parent);
        LatLng latLng = mapDataViewModel.userLocation.get();
        if (latLng != null) {
            tinydb.putDouble("last_users_location_lat", latLng.latitude);
            tinydb.putDouble("last_users_location_lbg", latLng.longitude);
        }
    }

    /**
     * Removes the location callback and search receiver registered in onCreateView, so a new view
     * does not get doubled handlers.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapDataViewModel.userLocation.removeOnPropertyChangedCallback(userLocationCallback);
        LocalBroadcastManager.getInstance(parent).unregisterReceiver(searchResponseReceiver);
    }

    /**
     * Removes the address callback added in onCreate; the LiveData observers are tied to this
     * fragment's lifecycle and are dropped with it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        reservationDataViewModel.addressSearchStr.removeOnPropertyChangedCallback(addressSearchCallback);
    }

    /**
     * Builds a geofencing request for the lots nearest to the user.
     */
    private GeofencingRequest getGeofencingRequest() {

        // Sorts a copy so the shared location list keeps its order; returns null when the user
        // location is unknown, when there are no locations, or when no fence could be built.
        ArrayList <com.vallenix.aceparking.models.Location> sortedLocations =
            new ArrayList<com.vallenix.aceparking.models.Location>(dataSingleton.getInstance().locations);

        if (dataSingleton.getInstance().userLocation == null ||
            dataSingleton.getInstance().userLocation.latitude == 0.0f)
        {
            return null;
        }

        if (sortedLocations.isEmpty())
        {
            return null;
        }

        Collections.sort(sortedLocations, new Comparator<com.vallenix.aceparking.models.Location>() {
            @Override
            public int compare(com.vallenix.aceparking.models.Location location1, com.vallenix.aceparking.models.Location location2) {

                LatLng latLng1 = new LatLng(
                    Float.valueOf(location1.getLat()),
                    Float.valueOf(location1.getLng()));

                LatLng latLng2 = new LatLng(
                    Float.valueOf(location2.getLat()),
                    Float.valueOf(location2.getLng()));

                // Distances to the current user location order the copy nearest first, so the
                // first fences added belong to the closest lots.
                return Double.compare(SphericalUtil.computeDistanceBetween(dataSingleton.getInstance().userLocation,latLng1),
                    SphericalUtil.computeDistanceBetween(dataSingleton.getInstance().userLocation,latLng2));
            }
        });
        mGeofenceList.clear();
        // i counts fences actually added, so lots with an empty notification message do not use up
        // any of the 50 slots.
        int i=0;
        for (com.vallenix.aceparking.models.Location location : sortedLocations)
        {
            if (i < 50)
            {
                String message = dataSingleton.getInstance().getNotificationMessage(location.getLoc(), location.getDescription());

                if (!message.isEmpty())
                {
                    // Each fence uses the notification message as its request id, a 200 m circle,
                    // an expiry of 12 * 3600 * 1000 = 43,200,000 ms, which is 12 hours, and entry
                    // transitions only.
                    mGeofenceList.add(new Geofence.Builder()
                        .setRequestId(message)
                        .setCircularRegion(
                            Float.valueOf(location.getLat()),
                            Float.valueOf(location.getLng()),
                            200)
                        .setExpirationDuration(12 * 3600 * 1000)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                        .build());
                    i++;
                }
            }
        }

        if ( mGeofenceList.isEmpty())
        {
            return null;
        }

        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // A device already inside a fence when it is added gets an entry event right away.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(mGeofenceList);

        return builder.build();
    }

    //-------------------------------
    // Geofence
    //-------------------------------
    private void addGeofencesButtonHandler() {
        // Needs the client connected in onStart; before it connects this returns and the next fix
        // tries again.
        if (!mGoogleApiClient.isConnected()) {
            return;
        }

        LocationServices.getGeofencingClient(parent);

        if (ActivityCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Fences registered with the same PendingIntent are removed first, so each call replaces
        // the set instead of adding to it.
        LocationServices.GeofencingApi.removeGeofences(
                mGoogleApiClient,
                getGeofencePendingIntent()
        );

        TinyDB tinydb = new TinyDB(parent);
        // Fences are added only when the nearby-lot notification setting is on; with it off, the
        // removal above leaves none.
        GeofencingRequest geofencingRequest = tinydb.getBoolean("IS_ENABLED_NOTIFCATIONS_LOT_NEARBY") ? getGeofencingRequest() : null;
        if (geofencingRequest != null) {
            LocationServices.getGeofencingClient(parent).addGeofences(geofencingRequest, getGeofencePendingIntent());
        }
        tinydb.getBoolean("geofencealert");
    }

    /**
     * Builds the PendingIntent for the geofence transition service once and reuses it until
     * onCreateView clears it.
     */
    private PendingIntent getGeofencePendingIntent() {

        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }

        Intent intent = new Intent(parent, GeofenceTransitionsIntentService.class);

        // O and above need a foreground service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Request code 0 with FLAG_UPDATE_CURRENT reuses the same intent slot and updates its
            // extras.
            mGeofencePendingIntent = PendingIntent.getForegroundService(
                parent,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            );
        } else {
            mGeofencePendingIntent = PendingIntent.getService(
                parent,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            );
        }

        return mGeofencePendingIntent;
    }

    /**
     * Runs when the fragment is made visible to the user.
     */
    @Override
    public void onStart() {
        // Each start builds and connects a new client, which geofencing needs before it can
        // register fences.
        super.onStart();

        buildGoogleApiClient();

        mGoogleApiClient.connect();

        // The reserveTimeSelected flag is cleared each time the screen starts.
        if ( dataSingleton.getInstance().reserveTimeSelected )
        {
            dataSingleton.getInstance().reserveTimeSelected = false;
        }

        ((Global) parent.getApplication()).trackEvent("hit button", "home", "home");
    }

    /**
     * Stops fixes and drops any queued search so nothing runs against the paused screen.
     */
    @Override
    public void onPause() {
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        super.onPause();
        mapPanRefreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Order matters: the pending menu action runs before resetModals, so a walkthrough action that
     * opens the panel is closed again by the reset.
     */
    @Override
    public void onResume() {
        super.onResume();
        handleEvent();
        updateWarningPopup();
        resetModals();

        // mLocationRequest is null until onMapReady, so on the first resume fixes start from
        // onMapReady instead.
        if (mFusedLocationClient != null && mLocationRequest != null) {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                Looper.myLooper());
        }

        // Either draws the selected event or, with no event, runs a search of the current view.
        updateForEvents();
    }

    /**
     * In event mode it hides the form, shows the event banner and draws only the event's lots plus
     * an event pin; otherwise it restores the form and searches the view.
     */
    public void updateForEvents() {
        View reservationFragment = view.findViewById(R.id.fragment_reservation_frame);
        if (dataSingleton.getInstance().showSelectedEvent && dataSingleton.getInstance().selectedEvent != null)
        {
            reservationFragment.setVisibility(View.GONE);
            eventFilterPopupView.setVisibility(View.VISIBLE);

            TextView textView = eventFilterPopupView.findViewById(R.id.frag_event_filter_popup_event_name);
            Event event = dataSingleton.getInstance().selectedEvent;
            textView.setText(event.getEventName());

            if (map != null) {
                // isFirstMapLoad is cleared so the event batch does not auto-select the user's lot
                // or show the guest toast.
                isFirstMapLoad = false;
                mMarkerArray.clear();
                map.clear();
                markerTitleToParkingLots.clear();
                dataSingleton.getInstance().parkingLots.clear();

                // Show the event's lots instead of fetched results
                handleParkingLotFetchResults(event.getEventLots());

                // Frames 500 m around the event, about 1 km across; no inhibit flag is set before
                // this move, but searchMapView does nothing while showSelectedEvent is true.
                setCameraLatLngZoom(
                    new LatLng(
                            event.getEventLatitude().floatValue(),
                            event.getEventLongitude().floatValue()),
                    500);

                BitmapDescriptor eventPinCIcon = BitmapDescriptorFactory.fromResource(R.drawable.event_marker);
                LatLng eventLot = new LatLng(
                    event.getEventLatitude().floatValue(),
                    event.getEventLongitude().floatValue());

                MarkerOptions options = new MarkerOptions()
                    .position(eventLot)
                    .infoWindowAnchor(0, 0)
                    .icon(eventPinCIcon);
                // The event pin has no title, so it never enters mMarkerArray or the title lookup,
                // and map.clear is what removes it.
                map.addMarker(options);
            }
        } else {
            reservationFragment.setVisibility(View.VISIBLE);
            eventFilterPopupView.setVisibility(View.GONE);

            // With no event selected, the map is refreshed for the current view.
            searchMapView();
        }
    }

    /**
     * Clears the event and every lot marker without starting a search; the find button calls this
     * before opening search.
     */
    public void resetSelectedEvent() {
        isFirstMapLoad = false;
        mMarkerArray.clear();
        map.clear();
        markerTitleToParkingLots.clear();
        dataSingleton.getInstance().parkingLots.clear();
        dataSingleton.getInstance().showSelectedEvent = false;
        dataSingleton.getInstance().selectedEvent = null;

        View reservationFragment = view.findViewById(R.id.fragment_reservation_frame);
        reservationFragment.setVisibility(View.VISIBLE);
        eventFilterPopupView.setVisibility(View.GONE);
    }

    /**
     * Fetches the user's reservations and highlights the date fields in yellow with the warning
     * shown when any reservation overlaps the chosen time window, or restores the default colour
     * and hides the warning otherwise.
     */
    private void updateWarningPopup() {
        aceHttpClient.fetchAllReservations(getContext(), new AceHttpResponseCallback<List<Reservation>>() {
            @Override
            public void successCallback(List<Reservation> reservations) {
                // The fetch is asynchronous, so the fragment may have been removed by the time it
                // answers.
                if (!isAdded()) {
                    // Safeguard in case of screen state changes; do not make any changes to app state
                    return;
                }

                // check to see if a reservation already exists in system for this time
                long startTime = (reservationDataViewModel.getStartCal().getValue().getTimeInMillis() / 1000);
                long endTime = (reservationDataViewModel.endCal.getValue().getTimeInMillis() / 1000);
                long arrivalTime = 0;
                long departureTime = 0;

                boolean reservationExists = false;

                for (Reservation reservation : reservations) {
                    arrivalTime = reservation.getArrivalTime().intValue();
                    departureTime = reservation.getDepartureTime().intValue();

                    // Overlap test for half-open ranges: a window from 10:00 to 12:00 overlaps a
                    // reservation from 11:00 to 13:00, but not one from 12:00 to 14:00, since
                    // arrival equal to end does not count.
                    if (arrivalTime < endTime && startTime < departureTime) {
                        reservationExists = true;
                        break;
                    }
                }

                if (reservationExists) {
                    warningPopup.setVisibility(View.VISIBLE);

                    view.findViewById(R.id.resheader_startdate)
                            .findViewById(R.id.datetime_container)
                            .setBackgroundColor(getResources().getColor(R.color.aceYellow));

                    view.findViewById(R.id.resheader_enddate)
                            .findViewById(R.id.datetime_container)
                            .setBackgroundColor(getResources().getColor(R.color.aceYellow));

                } else {
                    warningPopup.setVisibility(View.GONE);

                    view.findViewById(R.id.resheader_startdate)
                            .findViewById(R.id.datetime_container)
                            .setBackgroundColor(getResources().getColor(R.color.aceGrayishBlue2));

                    view.findViewById(R.id.resheader_enddate)
                            .findViewById(R.id.datetime_container)
                            .setBackgroundColor(getResources().getColor(R.color.aceGrayishBlue2));
                }
            }

            @Override
            public void errorCallback(AceError error) {
                // Errors go to the shared handler only while the fragment is attached.
                Log.e(LOG_TAG, "MapFragment.onResume error trying to fetch all reservations: " + error.toString());
                if (isAdded()) {
                    AceErrorHandler.handleError(error, getActivity());
                }
            }
        });
    }

    /**
     * Selects the marker at the selected location, or at the found location if one matches there,
     * then sets selected to the location at that marker and animates to it at zoom 17.
     */
    public void goToLocation() {
        for (Marker m : mMarkerArray) {
            LatLng latLng = new LatLng(
              Float.valueOf(selected.getLat()),
              Float.valueOf(selected.getLng()));

            if (m.getPosition().latitude == latLng.latitude &&
                    m.getPosition().longitude == latLng.longitude){
                currentSelected = m;
            }
        }

        // Runs after the first pass, so a marker at the found location wins over one at selected;
        // if neither matches, currentSelected keeps its earlier value.
        for (Marker m : mMarkerArray) {
            if (m.getPosition().latitude == dataSingleton.getInstance().foundLocation.latitude &&
                    m.getPosition().longitude == dataSingleton.getInstance().foundLocation.longitude){
                currentSelected = m;
            }
        }

        // Returns only when there is still no selected marker at all.
        if (currentSelected == null) {
            return;
        }

        // Positions are compared with ==, so this matches only a location whose float coordinates
        // equal the marker's exactly.
        for (com.vallenix.aceparking.models.Location location : dataSingleton.getInstance().locations) {
            LatLng loc = new LatLng(
                Float.valueOf(location.getLat()),
                Float.valueOf(location.getLng()));

            if (loc.latitude == currentSelected.getPosition().latitude &&
                loc.longitude == currentSelected.getPosition().longitude) {
                selected = location;
            }
        }

        // Center map on the found location
        CameraUpdate center =
            CameraUpdateFactory.newLatLngZoom(currentSelected.getPosition(),
                DEFAULT_MAP_ZOOM_LEVEL);

        // The info window below is shown even when the camera could not move.
        if (map != null) {
            map.animateCamera(center);
        }

        currentSelected.showInfoWindow();
    }

    /**
     * Builds bounds from four points at metersRadius due north, east, south and west of center, a
     * square of twice the radius per side, and fits the camera to it with no extra padding.
     */
    private void setCameraLatLngZoom(LatLng center, double metersRadius) {
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(SphericalUtil.computeOffset(center, metersRadius, 0))
                .include(SphericalUtil.computeOffset(center, metersRadius, 90))
                .include(SphericalUtil.computeOffset(center, metersRadius, 180))
                .include(SphericalUtil.computeOffset(center, metersRadius, 270))
                .build();

        // Any exception from the camera move is logged and the camera stays where it was.
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,0));

        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Returns a quarter of the visible diagonal in whole meters: the distance is truncated to int
     * before the integer division, so 1234.9 m becomes 1234 and then 308.
     */
    private int getMapViewableBoundsRadius() {
        VisibleRegion vRegion = map.getProjection().getVisibleRegion();
        LatLngBounds bounds = vRegion.latLngBounds;

        // Return a quarter of the diagonal of the viewable bounds
        return (int) SphericalUtil.computeDistanceBetween(bounds.northeast, bounds.southwest) / 4;
    }

    //-------------------------------
     // Handle Menu Items
     //-------------------------------
    public void handleEvent() {
        // Consumes the singleton's pending action: each branch sets it back to NONE before acting,
        // so an action runs once even if this is called again.
        if (dataSingleton.getInstance().action == dataSingleton.MenuAction.SETSHOWWALKTHROUGH) {
            dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;
            showSmallPopup();
        }
        else if ( dataSingleton.getInstance().action == dataSingleton.MenuAction.SETHIDESAMPLEDATA)
        {
            dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;
            hideSmallPopup();
        }
        else if ( dataSingleton.getInstance().action == dataSingleton.MenuAction.SETFOUNDLOCATION)
        {
            // Nothing is done for a found location beyond consuming the action.
            dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;
        }
        else if ( dataSingleton.getInstance().action == dataSingleton.MenuAction.SETGOTOUSERLOCATION)
        {
            // Centres on the last fix and switches the search to nearby mode.
            dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;
            reservationDataViewModel.setSearchNearby(true);
            centerOnUserLocation(true);
        }
        else if ( dataSingleton.getInstance().action == dataSingleton.MenuAction.SETGOTOFAVORITE)
        {
            // Animates to the found location at zoom 17 without selecting a marker.
            dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;

            // Center map on the found location
            CameraUpdate center =
                CameraUpdateFactory.newLatLngZoom(dataSingleton.getInstance().foundLocation,
                    DEFAULT_MAP_ZOOM_LEVEL);

            if (map != null) {
                map.animateCamera(center);
            }
        }
        else if ( dataSingleton.getInstance().action == dataSingleton.MenuAction.SETGOTOFAVORITENAVIGATE)
        {
            // Selects the marker at the found location, opens its panel, then launches external
            // directions to it.
            dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;

            for (Marker m : mMarkerArray) {
                if (m.getPosition().latitude == dataSingleton.getInstance().foundLocation.latitude &&
                    m.getPosition().longitude == dataSingleton.getInstance().foundLocation.longitude){
                    currentSelected = m;
                }
            }

            // Returns if no marker matches and nothing was selected before.
            if (currentSelected == null) {
                return;
            }

            showSmallPopup();

            for (com.vallenix.aceparking.models.Location location : dataSingleton.getInstance().locations) {
                LatLng loc = new LatLng(
                    Float.valueOf(location.getLat()),
                    Float.valueOf(location.getLng()));
                if (loc.latitude == currentSelected.getPosition().latitude &&
                    loc.longitude == currentSelected.getPosition().longitude) {
                    selected = location;
                }
            }

            // Center map on the found location
            CameraUpdate center =
                CameraUpdateFactory.newLatLngZoom(dataSingleton.getInstance().foundLocation,
                    DEFAULT_MAP_ZOOM_LEVEL);

            if (map != null) {
                map.animateCamera(center);
            }
            currentSelected.showInfoWindow();

            // selected must have been set by the loop above or earlier, since this reads its
            // coordinates.
            addressForLocation();
        }
        else if ( dataSingleton.getInstance().action == dataSingleton.MenuAction.SETMARKCAR)
        {
            dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;

            // Ignored while the short-lived mark marker from a previous request is still on the
            // map.
            if ( carMarked == null )
            {
                if ((dataSingleton.getInstance().userLocation == null) ||
                        (dataSingleton.getInstance().userLocation.latitude == 0.0f)) {
                    Toast.makeText(parent, "Location Permission Denied, please enable from device settings",
                            Toast.LENGTH_LONG).show();
                    return;
                }

                BitmapDescriptor cIcon = BitmapDescriptorFactory.fromResource(R.drawable.carmarked);
                TinyDB tinydb = new TinyDB(parent);

                // The car position is stored from the last fix, and setCarPin then draws the
                // persistent pin from these stored values.
                tinydb.putDouble("lat", dataSingleton.getInstance().userLocation.latitude);
                tinydb.putDouble("lon", dataSingleton.getInstance().userLocation.longitude);
                tinydb.putBoolean("carmarked", true);

                dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;

                // Center map on car marked with pin
                setCarPin();

                // The camera centres on the user, where the car was just marked.
                CameraUpdate center =
                    CameraUpdateFactory.newLatLngZoom(dataSingleton.getInstance().userLocation, DEFAULT_MAP_ZOOM_LEVEL);
                if ( map != null) {
                    map.animateCamera(center);
                }

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(dataSingleton.getInstance().userLocation)
                        .title("car_mark")
                        .icon(cIcon);
                // A second, temporary marker marks the spot on top of the persistent pin.
                carMarked = map.addMarker(markerOptions);

                Handler handler = new Handler();
                // After 2000 ms the temporary marker is removed and the field cleared, allowing
                // another mark.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        carMarked.remove();
                        carMarked = null;
                    }
                }, 2000);
            }
        }
        else if ( dataSingleton.getInstance().action == dataSingleton.MenuAction.SETFINDCAR)
        {
            dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;

            // Finding the car needs a fix; without one only the toast shows.
            if ( ( dataSingleton.getInstance().userLocation == null) ||
                    ( dataSingleton.getInstance().userLocation.latitude == 0.0f) )
            {
                Toast.makeText(parent, "Location Permission Denied, please enable from device settings",
                        Toast.LENGTH_LONG).show();
                return;
            }

            // The marked car is shown after a 1000 ms delay.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    showMarkedCar();
                }
            }, 1000);
        }
        else if ( dataSingleton.getInstance().action == dataSingleton.MenuAction.SETDIDPURCHASE)
        {
            // A purchase action needs nothing here beyond being consumed.
            dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;
        }
        else if ( dataSingleton.getInstance().action == dataSingleton.MenuAction.SETFINDPARKING)
        {
            dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;

            // Centres on the user without switching the search to nearby mode.
            centerOnUserLocation(false);
        }
    }

    /**
     * Reverse-geocodes the stored car position, draws the address label marker there and animates
     * to it; nothing happens while a label marker is already showing.
     */
    private void showMarkedCar() {
        if (carHere == null) {
            String address = "";
            TinyDB tinydb = new TinyDB(parent);
            LatLng latLng = new LatLng(tinydb.getDouble("lat", 0), tinydb.getDouble("lon", 0));

            try {
                Geocoder geocoder = new Geocoder(parent, Locale.getDefault());
                // Asks for one result; an IOException is logged and the address stays empty, so
                // the label box is drawn without text.
                List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e){
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }

            // Also consumes any pending menu action.
            dataSingleton.getInstance().action = dataSingleton.MenuAction.NONE;

            BitmapDescriptor cIcon = BitmapDescriptorFactory.fromBitmap(writeAddressOnCarHereBox(parent, address).getBitmap());
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(cIcon);
            carHere = map.addMarker(markerOptions);

            CameraUpdate center =
                CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_MAP_ZOOM_LEVEL);

            if ( map != null) {
                map.animateCamera(center);
            }

            // The label marker is removed after 3000 ms unless a tap removed it first.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    if ( carHere != null)
                    {
                        carHere.remove();
                        carHere = null;
                    }
                }
            }, 3000);  //the time is in miliseconds
        }
    }

    /**
     * Centres 200 m around the last fix; without location permission, or with no fix yet, it falls
     * back to centerInUs.
     */
    public void centerOnUserLocation(boolean refreshDistances) {
        if (map == null) {
            return;
        }

        if (ActivityCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without permission the my-location layer is not enabled and the camera goes to the
            // fixed fallback.
            centerInUs();
            return;
        }

        // Permission was checked above, which setMyLocationEnabled requires.
        map.setMyLocationEnabled(true);
        LatLng myLoc = dataSingleton.getInstance().userLocation;
        if (myLoc != null) {
            double lat = myLoc.latitude;
            double lon = myLoc.longitude;

            setCameraLatLngZoom(new LatLng(lat, lon), DEFAULT_MAP_ZOOM_METERS);
        } else {
            centerInUs();
        }
    }

    /**
     * Moves the camera, without animation, to a fixed coordinate at zoom 3; map must be set.
     */
    private void centerInUs() {
        CameraUpdate center =
            CameraUpdateFactory.newLatLngZoom(new LatLng(39.0202207, -101.2484616), 3);
        map.moveCamera(center);
    }

    //-------------------------------
    // Handle Connection Callbacks
    //-------------------------------

    @Override
    public void onConnected(Bundle connectionHint) {
        // Get the PendingIntent for the geofence monitoring request.
        mGeofencePendingIntent = getGeofencePendingIntent();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * After 300 ms, opens the account for my_account or selects the location whose loc code equals
     * url, both compared without regard to case; guest status is read before the delay.
     */
    public void handleDeepLink(String url)
    {
        TinyDB tinydb = new TinyDB(parent);
        boolean isGuest = tinydb.getBoolean("isguest");

        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            public void run()
            {
                // A guest asking for the account has the stored referral code, user id, session
                // token and email cleared to empty, then MainActivity restarts as a fresh task.
                if ( url.equalsIgnoreCase ("my_account"))
                {
                    if ( isGuest)
                    {
                        TinyDB tinydb = new TinyDB(getActivity());

                        tinydb.putString("referral_code","");
                        tinydb.putString("userID3","");
                        tinydb.putString("session_token","");
                        tinydb.putString("email","");

                        Intent intent = new Intent(parent, MainActivity.class);
                        // CLEAR_TASK with NEW_TASK drops every activity in the current task before
                        // the new MainActivity starts.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        parent.startActivity(intent);
                    }
                    else
                    {
                        parent.replaceFragmentNoBackstackAnimate(new AccountFragment());
                    }
                }
                else
                {
                    // Only the first location with a matching loc code is used; no match leaves
                    // the map as it is.
                    for (com.vallenix.aceparking.models.Location location : dataSingleton.getInstance().locations) {
                        if ( location.getLoc().equalsIgnoreCase(url))
                        {
                            selected = location;

                            dataSingleton.getInstance().foundLocation = new LatLng(
                                Float.valueOf(location.getLat()),
                                Float.valueOf(location.getLng()));

                            goToLocation();

                            break;
                        }
                    }
                }
            }
        }, 300);
    }

    /**
     * Draws text centred on a mutable copy of the white circle drawable in a bold blue-toned font
     * sized to half the bitmap width; the cart badge uses it for its count.
     */
    public static BitmapDrawable writeStrOnCartCircle(Context context, String text) {
        Bitmap bitmap = BitmapFactory
                .decodeResource(context.getResources(), R.drawable.whitecircle)
                .copy(Bitmap.Config.ARGB_8888, true);

        Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(255, 39, 91, 154);
        paint.setTypeface(tf);

        // The helper picks the text size so the text fits half the bitmap width.
        int textSize = MapHelpers.determineMaxTextSize(text, bitmap.getWidth() / 2);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);

        Canvas canvas = new Canvas(bitmap);

        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();

        // The baseline sits 35 px above the bottom for a single character and 75 px for longer
        // text: on a 200 px tall bitmap "4" lands at y 165 and "12" at y 125.
        int heightAdjust = text.length() == 1 ? 35 : 75;

        canvas.drawText(text, bitmapWidth / 2, bitmapHeight - heightAdjust, paint);

        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
