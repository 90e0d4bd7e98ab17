/*
 * Shows a map with a list pane in one of two modes fixed at construction: with a selected event it
 * lists that event's lots, lets the user toggle rows and adds one cart entry per toggled row
 * spanning the event's start and end; with an event list it drops a marker per event and opens a
 * new instance of itself for the tapped event. onCreateView wires the header, popup sizing and
 * buttons, then asks for the map asynchronously. onMapReady builds the list, markers and location
 * request, so location updates start only once the map exists. Fused location fixes are written to
 * the shared singleton's userLocation, and the first fix after view creation centres the camera.
 * onStart refreshes the cart badge from the singleton's cart view model and, when the singleton
 * flags a chosen reserve time, prices the purchase button from the selected location's rate table.
 */
package com.vallenix.aceparking.space;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.CartActivity;
import com.vallenix.aceparking.activities.EventsMapActivity;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.activities.ReserveTimeActivity;
import com.vallenix.aceparking.application.Global;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.MapWindowAdapter;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.swagger.client.model.Event;
import io.swagger.client.model.LotData;
import io.swagger.client.model.SpecificRateData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SpaceMapFragment extends Fragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<Status> {

    /**
     * The event whose lots are listed; it stays null when the constructor receives null, which
     * leads to event-list mode or a bare map.
     */
    private Event selectedEvent;
    /**
     * Location matching the last tapped lot row by location number; setupReserveTime reads its
     * rates, so it must be set before a reserve time is flagged.
     */
    private com.vallenix.aceparking.models.Location selected = null;
    private static final String LOG_TAG = SpaceMapFragment.class.getCanonicalName();
    private View view;
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap map;
    /**
     * True when an event list was passed in; it switches the header text and hides the add-to-cart
     * button.
     */
    private boolean viewingEvents = false;
    /**
     * Whether the compact popup layout is in effect; the up-arrow flips it along with its icon.
     */
    private boolean smallPopupVisible = true;
    private MainActivity parent;
    /**
     * When true, onMapReady restores currentPosition instead of recentring.
     */
    private boolean skipCenter = false;
    /**
     * Adapter positions of the lot rows toggled on, with no duplicates because a second tap
     * removes the position; the lot adapter colours rows from it and checkout turns each into a
     * cart entry.
     */
    private ArrayList<Integer> selectedRows = new ArrayList<>();
    private ArrayAdapter lotsArrayAdapter;
    private Button spaceAddToCartBtn;

    /**
     * Request code matched in onRequestPermissionsResult; results with any other code are ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Built in onMapReady; onResume re-requests updates only once it is non-null.
     */
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Camera position moved to in onMapReady when skipCenter is set.
     */
    private CameraPosition currentPosition = null;
    /**
     * Reset in onCreateView, so the first location fix after each view creation recentres the map
     * once.
     */
    private boolean setInitiaLocation = false;

    /**
     * Copy of the events given to the constructor; it is cleared before filling, so it holds only
     * that list.
     */
    private ArrayList<Event> spaceEvents = new ArrayList<Event>();
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();

    /**
     * Receives fused location fixes on the looper passed at registration; each non-empty batch
     * updates the shared userLocation.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locationList = locationResult.getLocations();
            // An empty batch leaves the stored location unchanged.
            if (locationList.size() > 0) {
                //The last location in the list is the newest
                Location location = locationList.get(locationList.size() - 1);
                dataSingleton.getInstance().userLocation = new LatLng(location.getLatitude(), location.getLongitude());
                // Only the first fix moves the camera, so later fixes do not pull the view away
                // after the user pans.
                if (!setInitiaLocation) {
                    centerOnUserLocation(false);
                    setInitiaLocation = true;
                }
            }
        }

    };

    /**
     * Either argument may be null. An event gives lot mode and a list alone gives event mode; new
     * SpaceMapFragment(event, null) is how a tapped event opens its lots.
     */
    public SpaceMapFragment(Event selectedEvent, ArrayList<Event> events) {
        if (selectedEvent!=null) {
            this.selectedEvent = selectedEvent;
        }
        if (events!=null) {
            this.spaceEvents.clear();
            this.spaceEvents.addAll(events);
            this.viewingEvents = true;
        }
    }


    /**
     * Builds a GoogleApiClient. Uses the {@code #addApi} method to request the
     * LocationServices API.
     */
    synchronized private void buildGoogleApiClient() {
        // Registers this fragment for connection callbacks; onStart builds a fresh client each
        // time, right before connecting it.
        mGoogleApiClient = new  GoogleApiClient.Builder(parent)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(@Nullable Bundle connectionHint) {

    }

    /**
     * Suspension and failure are ignored; fixes arrive through mFusedLocationClient rather than
     * through this connection.
     */
    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_space_map, container, false);
        // The host must be a MainActivity; parent is used for dialogs, fragment navigation and
        // permission checks throughout.
        parent = (MainActivity)getActivity();

        setInitiaLocation = false;

        // The map sits in a child fragment of the inflated layout, so it is found through the
        // child fragment manager.
        SupportMapFragment mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map);

        // The lot row click later searches the singleton's locations list for the tapped lot's
        // location number.
        dataSingleton.getInstance().retrieveLocations(parent);
        spaceAddToCartBtn = view.findViewById(R.id.space_add_to_cart_btn);

        view.findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Animated recentre; it falls back to the fixed wide view when permission or a
                // stored fix is missing.
                centerOnUserLocation(true);
            }
        });

        ((TextView)view.findViewById(R.id.head_text)).setText(R.string.spacefrag_reserve);
        // Event mode overrides the header text set just above.
        if (viewingEvents) ((TextView)view.findViewById(R.id.head_text)).setText(R.string.spacefrag_upcoming);
        view.findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops the host's back stack, returning to whatever fragment added this one.
                parent.getSupportFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.head_menu).setVisibility(View.GONE);
        view.findViewById(R.id.head_back).setVisibility(View.VISIBLE);

        view.findViewById(R.id.uparrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first so the icon and layout follow the new state: true shows the
                // down arrow and the even split, false the up arrow and the enlarged popup.
                smallPopupVisible = !smallPopupVisible;
                ((ImageView)view.findViewById(R.id.uparrow)).setImageResource(smallPopupVisible?R.drawable.downarrow2:R.drawable.uparrow2);
                if (smallPopupVisible) {
                    showSmallPopup();
                    view.findViewById(R.id.navbar).setVisibility(View.VISIBLE);
                } else {
                    showLargePopup();
                    view.findViewById(R.id.navbar).setVisibility(View.GONE);
                }
            }
        });

        // Adding to the cart applies only in lot mode.
        if (viewingEvents) {
            spaceAddToCartBtn.setVisibility(View.GONE);
        }
        else {
            spaceAddToCartBtn.setVisibility(View.VISIBLE);
        }


        // The client is created here, but updates are requested only once the map is ready, or on
        // resume with permission.
        this.mFusedLocationClient = LocationServices.getFusedLocationProviderClient(parent);

        if (mapFragment != null) {
            // onMapReady runs later on the main thread; until then map stays null, which
            // centerOnUserLocation checks for.
            mapFragment.getMapAsync(this);
        }

        // The overlay is visible only in the large-popup layout; tapping it restores the small
        // layout and the navbar.
        view.findViewById(R.id.mapoverride).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.navbar).setVisibility(View.VISIBLE);
                showSmallPopup();
            }
        });

        // Starts in the small layout, matching smallPopupVisible's initial true.
        showSmallPopup();

        return view;
    }

    /**
     * Does nothing when fine location is already granted; otherwise requests it, showing the alert
     * first when the system says a rationale is due. The outcome arrives through
     * onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(parent,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                alertDialog.showAlert(parent, "This app needs the Location permission, please accept to use location functionality", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Prompt the user once explanation has been shown
                        ActivityCompat.requestPermissions(parent, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                    }
                });

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(parent, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
            }
        }
    }

    /**
     * A grant on the location request code starts updates with mLocationRequest and turns on the
     * my-location layer; a denial or a cancelled request with empty arrays shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, start the location updates
                    if (ContextCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                                Looper.myLooper());

                        // Checked because this callback is not tied to the map's readiness.
                        if (map!=null) {
                            map.setMyLocationEnabled(true);
                        }
                    }

                } else {
                    Toast.makeText(parent, "Location Permission Denied, please enable from device settings", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Scans the singleton's lotsWithRates for an ace_id equal to ID, ignoring case, and returns
     * that entry's validation flag, or false when none matches. Both keys are read before the
     * comparison, so an entry missing either one is logged and skipped even if it is the matching
     * lot.
     */
    private boolean lotHasValidation(String ID) {
        for (JSONObject lot : dataSingleton.getInstance().lotsWithRates) {
            try {
                String lotID = lot.getString("ace_id");
                boolean hasValidation = lot.getBoolean("validation");
                if (lotID.equalsIgnoreCase(ID)) {
                    return hasValidation;
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }
        }
        return false;
    }

    /**
     * Weights of 2 for the map holder and 8 for the popup give the popup 80% of the space, e.g.
     * 800 of 1000 pixels; the locate button hides and the tap overlay appears.
     */
    private void showLargePopup() {
        view.findViewById(R.id.location).setVisibility(View.GONE);
        view.findViewById(R.id.mapoverride).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 0, 2);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 0, 8);
        view.findViewById(R.id.navbar).setVisibility(View.GONE);
        view.findViewById(R.id.popup).setLayoutParams(param2);
        view.findViewById(R.id.mapholder).setLayoutParams(param);
    }

    /**
     * Equal weights of 5 split the space evenly between popup and map, and the locate button
     * returns.
     */
    private void showSmallPopup() {
        view.findViewById(R.id.location).setVisibility(View.VISIBLE);
        view.findViewById(R.id.mapoverride).setVisibility(View.GONE);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 0, 5);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 0, 5);
        view.findViewById(R.id.popup).setVisibility(View.VISIBLE);
        view.findViewById(R.id.popup).setLayoutParams(param);
        view.findViewById(R.id.mapholder).setLayoutParams(param2);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // Insets the map's usable area by 175 pixels on each side and 10 at the bottom.
        map.setPadding(175,0,175,10);
        this.map.setInfoWindowAdapter(new MapWindowAdapter(parent));

        // Removes any markers already on the map before event markers are added.
        this.map.clear();

        // With skipCenter false, the camera first jumps to the wide fallback view and then to the
        // user's stored fix, if there is one.
        if (!skipCenter) {
            centerInUs();
            centerOnUserLocation(false);
            skipCenter = false;
        } else {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(currentPosition));
        }

        // Lot mode wins over event mode when both an event and a list are supplied.
        if (selectedEvent!=null) {
            final ListView listview = (ListView)view.findViewById(R.id.listview);
            // Copy of the event's lots, so its positions line up with getEventLots(), which the
            // click handler and checkout index directly.
            lotsArrayAdapter = new lotAdapter(parent, R.layout.list_item_space_lot, new ArrayList<>(selectedEvent.getEventLots()));
            listview.setAdapter(lotsArrayAdapter);
            // In lot mode, tapping the map opens the events map screen.
            map.setOnMapClickListener(latLng -> startActivity(new Intent(parent, EventsMapActivity.class)));
            // Until a row is toggled the button only prompts for a selection; the row click
            // replaces this listener.
            spaceAddToCartBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedRows.size() <= 0) {
                        parent.simpleDialog("Please make a selection");
                    }
                }
            });
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, final View v, int position, long id) {
                    // The tapped lot is matched to a stored location by location number, ignoring
                    // case. On a match it becomes selected and the purchase button opens the
                    // reserve-time screen; if several match, the last one wins.
                    LotData selectedData = selectedEvent.getEventLots().get(position);
                    for (com.vallenix.aceparking.models.Location location : dataSingleton.getInstance().locations) {
                        if (location.getLoc().equalsIgnoreCase(selectedData.getLocationNumber())) {
                            selected = location;
                            view.findViewById(R.id.purchase).setOnClickListener(b -> startActivity(new Intent(parent, ReserveTimeActivity.class)));
                        }
                    }
                    // The cast makes remove work by value; a plain int would call remove(int
                    // index) and drop whatever sits at that index.
                    if (selectedRows.contains(position)) {
                        selectedRows.remove((Integer)position);
                    } else {
                        selectedRows.add(position);
                    }
                    // Redraws so the lot adapter recolours the toggled rows.
                    lotsArrayAdapter.notifyDataSetChanged();
                    // The button follows the selection count: full opacity and checkout when at
                    // least one row is on, 70% opacity and a prompt when none are.
                    if (selectedRows.size() > 0) {
                        spaceAddToCartBtn.setAlpha(1.0f);
                        spaceAddToCartBtn.setText(R.string.spacefrag_addtocart);
                        spaceAddToCartBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkout();
                            }
                        });
                    } else {
                        spaceAddToCartBtn.setAlpha(0.7f);
                        spaceAddToCartBtn.setText(R.string.spacefrag_selectlot);
                        spaceAddToCartBtn.setOnClickListener(b -> parent.simpleDialog("Please make a selection"));
                    }
                    // Keeps the current zoom and only moves the centre to the tapped lot.
                    float zoomLevel = map.getCameraPosition().zoom;

                    CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(new LatLng(selectedData.getLatitude().floatValue(), selectedData.getLongitude().floatValue()), zoomLevel);
                    map.moveCamera(cu);
                }

                // Adds one CartEntry per toggled row, each spanning the event's start and end,
                // then opens the cart for a result. Event times are in seconds and are scaled to
                // milliseconds for Calendar, e.g. 3600 becomes 3600000.
                private void checkout() {
                    for(Integer row : selectedRows) {
                        LotData lotData = selectedEvent.getEventLots().get(row);
                        Calendar start = Calendar.getInstance();
                        // The long literal keeps the multiplication in long arithmetic.
                        start.setTimeInMillis(selectedEvent.getDateStart()*1000L);
                        Calendar end = Calendar.getInstance();
                        end.setTimeInMillis(selectedEvent.getDateEnd()*1000L);
                        CartEntry newCartEntry = new CartEntry(lotData, start, end);
                        dataSingleton.getInstance().cartViewModel.addCartEntry(newCartEntry);
                    }
                    Intent myIntent = new Intent(getActivity(), CartActivity.class);
                    // The result returns to the host activity under REQUEST_CODE_CART_ACTIVITY,
                    // not to this fragment.
                    getActivity().startActivityForResult(myIntent, MainActivity.REQUEST_CODE_CART_ACTIVITY);
                }

            });
        } else if (!spaceEvents.isEmpty()) {
            // Adds one marker per event and sets the marker click behaviour before the list is
            // filled.
            setupEventLocations();
            final ListView listview = (ListView)view.findViewById(R.id.listview);
            listview.setAdapter(new eventAdapter(parent, R.layout.list_item_space_event, spaceEvents));
            // The lambda's parameter names hide the fields, hence this.parent for the activity.
            listview.setOnItemClickListener((parent, view, position, id) -> {
                Event event = spaceEvents.get(position);
                // Records the event in the singleton, then puts a fresh instance of this fragment
                // in lot mode on the back stack.
                dataSingleton.getInstance().selectedEvent = event;
                dataSingleton.getInstance().showSelectedEvent = true;
                this.parent.replaceFragmentAddBackstack(new SpaceMapFragment(event, null));
            });
        }

        // Asks for high-accuracy fixes about every 5000 ms and accepts them as often as every 833
        // ms when they are available sooner.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(833);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // From Android 6 (M) location permission is granted at runtime and is checked here; below
        // that the install-time grant is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check Permissions Now
            if (ContextCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                        Looper.myLooper());
                // Reached only with permission granted, which setMyLocationEnabled requires.
                map.setMyLocationEnabled(true);

            } else {
                checkLocationPermission();
            }
        } else {
            // Below Marshmallow permissions are granted at install time
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                    Looper.myLooper());

            map.setMyLocationEnabled(true);
        }

    }

    /**
     * Adds one pin per event at its latitude and longitude, then sets up map controls and marker
     * clicks; the coordinates pass through floatValue, so they keep only float precision.
     */
    private void setupEventLocations() {

        for (Event e : spaceEvents) {
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(getLotImage());
            LatLng target = new LatLng(e.getEventLatitude().floatValue(), e.getEventLongitude().floatValue());

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(target)
                    .infoWindowAnchor(0.0f, 0.0f)
                    .icon(icon);

            this.map.addMarker(markerOptions);
        }

        setupMap();
    }

    /**
     * Hides the built-in location button, toolbar and zoom controls; the layout's own location
     * view stands in for the location button.
     */
    private void setupMap() {
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setZoomControlsEnabled(false);

        //on marker click show popup
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            // Returning true consumes the click, so there is no default info window or camera
            // move; instead the camera animates to the marker at the current zoom and the small
            // popup shows.
            @Override
            public boolean onMarkerClick(Marker marker) {
                showSmallPopup();

                float zoomLevel = map.getCameraPosition().zoom;


                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoomLevel);
                map.animateCamera(cu);

                return true;
            }
        });
    }

    /**
     * Parses the rate text; input that is not a number throws NumberFormatException, which the
     * JSONException handlers around callers do not catch.
     */
    private float getPriceFloat(String priceText) {
        return Float.parseFloat(priceText);
    }

    /**
     * Formats with two decimals in the US locale, e.g. "7.5" becomes "$7.50".
     */
    private String getPriceNoDecimals(String priceText) {
        float rate = Float.parseFloat(priceText);
        return String.format(Locale.US,"$%.2f", rate);
    }

    /**
     * Returns the formatted "rate" field, or an empty string when the key is missing.
     */
    private String getTotalPrice(JSONObject obj) {
        try {
            return getPriceNoDecimals(obj.getString("rate"));
        } catch (JSONException e) {
            Log.e(LOG_TAG,Log.getStackTraceString(e));
        }
        return "";
    }



    /**
     * Disconnects the client that onStart built.
     */
    @Override
    public void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.w("onstart","start");

        buildGoogleApiClient();
        mGoogleApiClient.connect();
        // The singleton's reserve-time flag is used once: it is cleared before pricing, so a later
        // start does not reprice.
        if (dataSingleton.getInstance().reserveTimeSelected) {
            dataSingleton.getInstance().reserveTimeSelected = false;
            setupReserveTime();
        }

        Global parentApp = (Global) parent.getApplication();
        // Reports an analytics event through the application object on every start.
        parentApp.trackEvent("hit button", "home", "home");

        // Subscribe to cart entries from the ViewModel
        dataSingleton.getInstance().cartViewModel.getCartEntries().removeObservers(this);
        // Earlier observers are removed first, so each start leaves a single observer for this
        // fragment. The badge hides on an empty set and otherwise shows the entry count.
        dataSingleton.getInstance().cartViewModel.getCartEntries().observe(this, new Observer<Set<CartEntry>>() {
            @Override
            public void onChanged(Set<CartEntry> cartEntries) {
                TextView cartCount = (TextView) view.findViewById(R.id.cartcount);
                if (cartEntries.isEmpty()) {
                    cartCount.setVisibility(View.GONE);
                } else {
                    cartCount.setVisibility(View.VISIBLE);
                    cartCount.setText(String.valueOf(cartEntries.size()));
                }
            }
        });

        view.findViewById(R.id.cart_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(parent, CartActivity.class);
                // The cart result goes to the host activity under its request code.
                parent.startActivityForResult(myIntent, MainActivity.REQUEST_CODE_CART_ACTIVITY);
            }
        });
    }

    /**
     * Stops fixes while paused; onResume restarts them when permission is held.
     */
    @Override
    public void onPause() {
        if (this.mFusedLocationClient != null) {
            this.mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mLocationRequest is null until onMapReady, so a resume before the map is ready requests
        // nothing.
        if (mLocationRequest != null && ContextCompat.checkSelfPermission(parent, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        }
    }

    /**
     * Prices the purchase button for the chosen period. The hour difference is truncated, e.g. 2 h
     * 59 min gives 2. Rates are scanned in stored order and the first whose hours equal or exceed
     * the difference wins: with rates of 1, 3 and 6 hours and a difference of 2, the 3-hour rate
     * applies. When none qualifies the last rate is used, so a 10-hour period takes the 6-hour
     * rate. The price goes to the singleton, and the label mentions validation when the lot has
     * it.
     */
    private void setupReserveTime() {

        long diffInMillisec = dataSingleton.getInstance().endTime.getTime() - dataSingleton.getInstance().startTime.getTime();

        int diffInHour = (int) TimeUnit.MILLISECONDS.toHours(diffInMillisec);

        boolean setHoursExact = false;

        // Requires selected to be set; an entry that fails to parse is logged and skipped.
        for (int i = 0; i < selected.rates.length(); i++) {
            try {
                JSONObject rateObj = selected.rates.getJSONObject(i);
                int hour = rateObj.getInt("hours");
                if (diffInHour == hour) {
                    setHoursExact = true;
                    dataSingleton.getInstance().price = getPriceFloat(rateObj.getString("rate"));
                    Button submit = (Button) view.findViewById(R.id.purchase);
                    String parkButtonStr = "Park Now for "+getTotalPrice(rateObj);
                    if (lotHasValidation(selected.getLoc())) {
                        parkButtonStr = "Park Now & Validate Later \n  for "+getTotalPrice(rateObj);
                    }
                    submit.setText(parkButtonStr);
                    break;
                } else if (diffInHour < hour) {
                    dataSingleton.getInstance().price = getPriceFloat(rateObj.getString("rate"));
                    Button submit = (Button) view.findViewById(R.id.purchase);
                    String parkButtonStr = "Park Now for "+getTotalPrice(rateObj);
                    if (lotHasValidation(selected.getLoc())) {
                        parkButtonStr = "Park Now & Validate Later \n  for "+getTotalPrice(rateObj);
                    }
                    submit.setText(parkButtonStr);
                    setHoursExact = true;
                    break;
                }
            } catch (JSONException e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }
        }
        // With an empty rate table the index is -1, so getJSONObject throws; the error is only
        // logged and the button text and price stay as they were.
        if (!setHoursExact) {
            try {
                JSONObject rateObj = selected.rates.getJSONObject(selected.rates.length()-1);
                Button submit = (Button) view.findViewById(R.id.purchase);
                String parkButtonStr = "Park Now for "+getTotalPrice(rateObj);
                if (lotHasValidation(selected.getLoc())) {
                    parkButtonStr = "Park Now & Validate Later\nfor "+getTotalPrice(rateObj);
                }
                submit.setText(parkButtonStr);
                dataSingleton.getInstance().price = getPriceFloat(rateObj.getString("rate"));
            } catch (JSONException e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Without fine or coarse permission, or without a stored fix, it falls back to the fixed wide
     * view. With a fix it zooms to level 17, animating or jumping according to the flag, but a
     * latitude of exactly 0 counts as a failed fix and also falls back.
     */
    private void centerOnUserLocation(boolean animate) {
        if (this.map==null) return;
        if (ActivityCompat.checkSelfPermission(parent,
                Manifest.permission.ACCESS_FINE_LOCATION)  != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(parent,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            centerInUs();
            return;

        }
        this.map.setMyLocationEnabled(true);
        LatLng userLocation = dataSingleton.getInstance().userLocation;
        if (userLocation!=null) {
            double lat = userLocation.latitude;
            double lon = userLocation.longitude;
            LatLng latLng = new LatLng(lat, lon);
            dataSingleton.getInstance().userLocation = latLng;

            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng,17.0f);

            //error occured getting location
            if (lat==0) {

                //USA
                centerInUs();
                return;
            }
            if (animate) this.map.animateCamera(cu);
            else this.map.moveCamera(cu);
        } else {
            centerInUs();
        }
    }

    /**
     * Fixed coordinates at zoom 3 give the wide fallback view; map must already be non-null.
     */
    private void centerInUs() {
        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.0202207, -101.2484616), 3.0f));
    }


    /**
     * Lot rows show name, street address, the event's date range and the first specific rate. Each
     * call inflates a new view instead of reusing convertView.
     */
    public class lotAdapter extends ArrayAdapter<LotData> {

        MainActivity context;
        int LayoutResourceId;
        ArrayList<LotData> data = null;

        lotAdapter(MainActivity context, int layout_resource_id, ArrayList<LotData> data) {
            super(context, layout_resource_id, data);

            this.context = context;
            this.LayoutResourceId = layout_resource_id;
            this.data = data;

        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            LotData lot = data.get(position);
            View listItem = inflater.inflate(R.layout.list_item_space_lot, parent, false);

            View background = listItem.findViewById(R.id.background);
            TextView name = listItem.findViewById(R.id.name);
            TextView address = listItem.findViewById(R.id.address);
            TextView date = listItem.findViewById(R.id.date);
            TextView rateLabels = listItem.findViewById(R.id.ratelabels);
            TextView ratePrices = listItem.findViewById(R.id.rateprices);

            listItem.findViewById(R.id.time).setVisibility(View.VISIBLE);

            name.setText(lot.getLocationName());
            address.setText(lot.getStreetAddress());
            if (selectedEvent!=null) date.setText(getEventDateStr(selectedEvent)); else date.setText("-");
            List<SpecificRateData> rates = lot.getSpecificRates();
            if (!rates.isEmpty()) {
                SpecificRateData firstRate = rates.get(0);
                // Hours get one decimal and the rate is divided by 100, e.g. hours 2 and rate 1250
                // show "2.0hrs." and "$12.50".
                rateLabels.setText(String.format(Locale.US, "%.1fhrs.", firstRate.getHours()));
                ratePrices.setText(String.format(Locale.US, "$%.2f", firstRate.getRate()/100.0f));
            } else {
                rateLabels.setText("-");
                ratePrices.setText("-");
            }
            // Toggled rows use the light colour and the others the dark one.
            if (selectedRows.contains(position)) {
                background.setBackgroundResource(R.color.aceLightBlue);
            } else {
                background.setBackgroundResource(R.color.aceDarkBlue);
            }

            return listItem;
        }
    }

    /**
     * Formats start and end, both in seconds, as month-day-year with 12-hour time in the device's
     * default time zone, joined by " to ".
     */
    private String getEventDateStr(Event e) {
        SimpleDateFormat sdfStart = new SimpleDateFormat("MM-dd-yyyy h:mma", Locale.US);
        String startDateStr = sdfStart.format(new Date(e.getDateStart()*1000L));
        String endDateStr = sdfStart.format(new Date(e.getDateEnd()*1000L));
        return startDateStr + " to " + endDateStr;
    }

    /**
     * Every event marker uses the same blue pin drawable.
     */
    private int getLotImage() {
        return R.drawable.bluepin;
    }

    /**
     * Event rows show the event name, location name and date range; taps are handled by the list
     * listener set in onMapReady.
     */
    public class eventAdapter extends ArrayAdapter<Event> {

        MainActivity context;
        int LayoutResourceId;
        ArrayList<Event> data = null;

        eventAdapter(MainActivity context, int layout_resource_id, ArrayList<Event> data) {
            super(context, layout_resource_id, data);

            this.context = context;
            this.LayoutResourceId = layout_resource_id;
            this.data = data;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            Event event = data.get(position);
            View listItem = inflater.inflate(R.layout.list_item_space_event, parent, false);

            TextView name = listItem.findViewById(R.id.name);
            TextView address = listItem.findViewById(R.id.address);
            TextView date = listItem.findViewById(R.id.dates);

            View parent2 = listItem.findViewById(R.id.background);

            name.setText(event.getEventName());
            address.setText(event.getLocationName());
            date.setText(getEventDateStr(event));

            return listItem;
        }
    }

    /**
     * Status results are not acted on.
     */
    @Override
    public void onResult(@NonNull Status status) {

    }
}
