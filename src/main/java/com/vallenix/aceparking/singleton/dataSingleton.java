/*
 * Keeps app-wide mutable state in one eagerly created instance: session identifiers, the chosen
 * vehicle, card and event, lot lists, cart and payment flags, view models and UI callbacks. Lot
 * lists, filter flags and rate records are written to the default SharedPreferences as JSON
 * through Gson and read back into fields. Rate records in lotsWithRates and entries in
 * spaceHomeLots decide which of locationsOg survive filterLocationsWithNoRates into locations, and
 * reverLocations undoes that. retrieveLocations and getRates need to run before filtering, or the
 * filter works on empty lists.
 */
package com.vallenix.aceparking.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.vallenix.aceparking.activities.EventMultiDateSelectActivity;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.fragment.MapFragment;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.models.CartEntry;
import com.vallenix.aceparking.models.Location;
import com.vallenix.aceparking.viewModel.CartViewModel;
import com.vallenix.aceparking.viewModel.MapDataViewModel;
import com.vallenix.aceparking.viewModel.ParkingLotsViewModel;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.CardData;
import io.swagger.client.model.Event;
import io.swagger.client.model.LotData;
import io.swagger.client.model.Reservation;
import io.swagger.client.model.Vehicle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class dataSingleton {

    private static final String LOG_TAG = dataSingleton.class.getCanonicalName();

    private static String FilterStatus = "FILTER_STATUS";
    private static String ReserveFilterStatus = "RESERVE_FILTER_STATUS";

    private static String LocationKey = "LOGGED_LOCATIONS";
    private static String RatesKey = "LOGGED_RATES5";

    /**
     * Built by the static initializer, so getInstance never returns null and every caller shares
     * these fields.
     */
    private static dataSingleton ourInstance = new dataSingleton();

    public static dataSingleton getInstance() {
        return ourInstance;
    }

    private dataSingleton() {
    }

    /**
     * Clears session state both in memory and in TinyDB; userId, token and decal become empty
     * strings rather than null, and favorites is stored as an empty list rather than removed, so
     * later reads get an empty list.
     */
    public void resetData(Context context) {
        dataSingleton.getInstance().selectedCardPayment = null;
        dataSingleton.getInstance().selectedVehicle = null;
        dataSingleton.getInstance().selectedVehicleIndex = 0;
        dataSingleton.getInstance().favorites = new ArrayList<>();
        dataSingleton.getInstance().userId = "";
        dataSingleton.getInstance().authUserToken = "";
        dataSingleton.getInstance().employeeDecal = "";
        dataSingleton.getInstance().selectedEvent = null;
        dataSingleton.getInstance().showSelectedEvent = false;
        TinyDB tiny = new TinyDB(context);
        tiny.remove("userID3");
        tiny.remove("AUTH_USER_TOKEN");
        tiny.remove("EMPLOYEE_DECAL");
        tiny.remove("email");
        tiny.remove("isguest");
        tiny.remove("lat");
        tiny.remove("lon");
        tiny.remove("carmarked");
        tiny.putListString("favorites", new ArrayList<String>());
    }

    /**
     * Serializes the current locations list, which may already be filtered; a later
     * retrieveLocations then treats that filtered list as the new locationsOg.
     */
    public void saveLocations(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(new ArrayList<Location>(dataSingleton.getInstance().locations));
        editor.putString(LocationKey, json);
        editor.apply();
    }

    /**
     * Fields are set right away even though apply() writes to disk in the background, so in-memory
     * reads see the new values at once.
     */
    public void saveFilterStatus(Context context, boolean status, boolean reserveStatus) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FilterStatus, status);
        editor.putBoolean(ReserveFilterStatus, reserveStatus);
        editor.apply();
        filterIsOn = status;
        reservefilterIsOn = reserveStatus;
    }

    /**
     * Both flags read as false when nothing has been stored yet.
     */
    public void getFilterStatus(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        filterIsOn = sharedPreferences.getBoolean(FilterStatus, false);
        reservefilterIsOn = sharedPreferences.getBoolean(ReserveFilterStatus, false);

    }

    /**
     * Runs its write once per install: the FILTER_SET marker stops later calls from overriding a
     * user's choice. It does not touch filterIsOn, so getFilterStatus must run afterwards to pick
     * up the stored true.
     */
    public void setFilter(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(!sharedPreferences.getBoolean("FILTER_SET", false)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("FILTER_SET", true);
            editor.putBoolean(FilterStatus, true);
            editor.apply();
        }
    }

    /**
     * Stores lotsWithRates under RatesKey; getRates reads it back with the same key and element
     * type.
     */
    public void saveRates(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(lotsWithRates);
        editor.putString(RatesKey, json);
        editor.apply();
    }

    public void getRates(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<JSONObject>>(){}.getType();
        // A missing key yields "", and Gson returns null for empty input, which the check below
        // turns into an empty list.
        lotsWithRates = gson.fromJson(sharedPreferences.getString(RatesKey, ""), type);
        if(lotsWithRates == null) {
            lotsWithRates = new ArrayList<>();
        }
    }

    public void retrieveLocations(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Location>>(){}.getType();
        locations = gson.fromJson(sharedPreferences.getString(LocationKey, ""), type);
        if(locations == null) {
            locations = new ArrayList<>();
        }
        // locations and locationsOg become the same list object until filterLocationsWithNoRates
        // assigns a new list to locations.
        locationsOg = locations;
    }

    /**
     * Compares lot numbers as integers, so "007" matches an entry "7"; the first match is
     * returned, and an empty JSONObject (not null) when none matches. A non-numeric argument or
     * lotNumber value throws NumberFormatException, which the JSONException handler does not
     * catch.
     */
    public JSONObject getSpaceLot(String lotNumber) {
        int lotNumberInt = Integer.parseInt(lotNumber);
        JSONArray spaceHomeLots = dataSingleton.getInstance().spaceHomeLots;
        for (int i = 0; i < spaceHomeLots.length(); i++) {
            try {
                JSONObject lot = spaceHomeLots.getJSONObject(i);
                String jsonLotName = lot.getString("lotNumber");
                int jsonLotNum = Integer.parseInt(jsonLotName);
                if (jsonLotNum == lotNumberInt) {
                    return lot;
                }
            }
            catch (JSONException ex) {
                // An entry without a lotNumber is logged and skipped so the search goes on.
                Log.e(LOG_TAG, Log.getStackTraceString(ex));
            }
        }
        return new JSONObject();
    }

    /**
     * Same integer matching and empty-object fallback as getSpaceLot, but over spaceSelectedLot.
     */
    public JSONObject getSingleSpaceLot(String lotNumber) {
        int lotNumberInt = Integer.parseInt(lotNumber);
        JSONArray spaceSelectedLot = dataSingleton.getInstance().spaceSelectedLot;
        for (int i = 0; i < spaceSelectedLot.length(); i++) {
            try {
                JSONObject lot = spaceSelectedLot.getJSONObject(i);
                String jsonLotName = lot.getString("lotNumber");
                int jsonLotNum = Integer.parseInt(jsonLotName);
                if (jsonLotNum == lotNumberInt) {
                    return lot;
                }
            }
            catch (JSONException ex) {
                Log.e(LOG_TAG, Log.getStackTraceString(ex));
            }
        }
        return new JSONObject();
    }

    /**
     * True as soon as spaceHomeLots has any entry whose lotNumber equals the argument numerically;
     * the entry's contents are not examined.
     */
    public boolean hasSpacePrice(String lotNumber) {
        int lotNumberInt = Integer.parseInt(lotNumber);
        JSONArray spaceHomeLots = dataSingleton.getInstance().spaceHomeLots;
        for (int i = 0; i < spaceHomeLots.length(); i++) {
            try {
                JSONObject lot = spaceHomeLots.getJSONObject(i);
                String jsonLotName = lot.getString("lotNumber");
                int jsonLotNum = Integer.parseInt(jsonLotName);
                if (jsonLotNum == lotNumberInt) {
                    return true;
                }
            }
            catch (JSONException ex) {
                Log.e(LOG_TAG, Log.getStackTraceString(ex));
            }
        }
        return false;
    }

    /**
     * Matches ace_id against camsNum ignoring case and needs a rate that is neither JSON null nor
     * empty. The isNull test is needed because getString turns a JSON null into text rather than
     * failing.
     */
    private boolean hasRate(String camsNum) {
        ArrayList<JSONObject> jsonObjects = lotsWithRates;
        for(JSONObject json : jsonObjects) {
            try {
                String ace_id = json.getString("ace_id");
                if(ace_id.equalsIgnoreCase(camsNum)) {
                    String rate = json.getString("rate");
                    if(!json.isNull("rate") && rate.length() > 0) {
                        return true;
                    }
                }
            }
            catch (JSONException ex) {
                // Entries lacking ace_id or rate throw here and are skipped, so one bad record
                // does not stop the search.
                Log.e(LOG_TAG, Log.getStackTraceString(ex));
            }
        }
        return false;
    }

    /**
     * Rebuilds from locationsOg every time, so repeated calls do not narrow the list further. Each
     * location's loc string is used both as a lot number and as an ace_id. Example: loc "12" with
     * a rate record for "12" but no spaceHomeLots entry for 12 is kept only while
     * reservefilterIsOn is false.
     */
    public void filterLocationsWithNoRates() {
        ArrayList<Location> filteredOg = new ArrayList<Location>();
        for(final Location loc : locationsOg) {
            if(dataSingleton.getInstance().reservefilterIsOn) {
                if(hasSpacePrice(loc.getLoc()) && hasRate(loc.getLoc())) {
                    filteredOg.add(loc);
                }
            }
            else {
                if (hasRate(loc.getLoc())) {
                    filteredOg.add(loc);
                }
            }
        }
        locations = filteredOg;
    }

    public String getNotificationMessage(String camsNum, String lotName) {
        String message = "";
        ArrayList<JSONObject> jsonObjects = lotsWithRates;
        // Walks a copy of the list, so the loop is unaffected if lotsWithRates is changed during
        // it.
        for(JSONObject json : new ArrayList<>(jsonObjects)) {
            try {
                String ace_id = json.getString("ace_id");
                if(ace_id.equalsIgnoreCase(camsNum)) {
                    String jsonMessage = json.getString("notification_message");
                    // The "null" text check covers JSON nulls returned as strings; with no break,
                    // the last matching non-empty message wins.
                    if(jsonMessage != null && !jsonMessage.equalsIgnoreCase("null") && jsonMessage.length() > 0) {
                        message = jsonMessage;
                    }
                }
            }
            catch (JSONException ex) {
                Log.e(LOG_TAG, Log.getStackTraceString(ex));
            }
        }

        // Example: "Park at {{LOT_NAME}}" with lotName "Main" becomes "Park at Main"; with no
        // match the result is "".
        return message.replace("{{LOT_NAME}}", lotName);
    }

    /**
     * Shares the unfiltered list object rather than copying it.
     */
    public void reverLocations() {
        locations = locationsOg;
    }

    /**
     * Held in the action field, which starts as NONE.
     */
    public enum MenuAction {
        SETFOUNDLOCATION,

        SETGOTOFAVORITE,
        SETGOTOFAVORITENAVIGATE,

        SETMARKCAR,
        SETFINDCAR,
        SETFINDPARKING,

        SETSHOWWALKTHROUGH,

        SETHIDESAMPLEDATA,

        SETGOTOUSERLOCATION,
        SETDIDPURCHASE,

        NONE
    }

    //GENERIC
    public static final int LOT_PROXIMITY_FOR_NOTIFIATION_METERS = 50;
    /**
     * Preference keys; their string values are what is stored, so changing one loses previously
     * saved values.
     */
    public static final String LAST_USERS_LOCATION_LAT = "last_users_location_lat";
    public static final String LAST_USERS_LOCATION_LNG = "last_users_location_lbg";
    public static final String IS_ENABLED_NOTIFCATIONS_LOT_NEARBY = "IS_ENABLED_NOTIFCATIONS_LOT_NEARBY";
    public static final String IS_ENABLED_NOTIFCATIONS_RESERVATION_EXP = "IS_ENABLED_NOTIFCATIONS_RESERVATION_EXP";

    public FirebaseRemoteConfig firebaseRemoteConfig;

    //MONTHLY
    public String monthlyId = "";
    public String appVersionString = "";
    public String monthlyName = "";
    /**
     * Both dates default to the moment the singleton was created until a caller assigns them.
     */
    public Date startTime = new java.util.Date();
    public Date endTime = new java.util.Date();
    public double price = 0;
    public Location selected = new Location();
    public Vehicle selectedVehicle;
    public int selectedVehicleIndex = 0;

    public MapFragment mapFragment = null;

    //MULTI MONTHLY
    public ArrayList<Location> locations = new ArrayList<>();
    /**
     * Unfiltered source list that filterLocationsWithNoRates reads from and reverLocations
     * restores.
     */
    public ArrayList<Location> locationsOg = new ArrayList<>();
    public ArrayList<Location> locationsCopy = new ArrayList<>();
    /**
     * Rate records keyed by ace_id, read by hasRate and getNotificationMessage.
     */
    public ArrayList<JSONObject> lotsWithRates = new ArrayList<>();

    //RESERVATIONS
    public Reservation selectedReservation;
    public Boolean reserveTimeSelected = false;

    //RESERVE EVENT SPECIFIC
    public EventMultiDateSelectActivity eventMultiDateSelectActivity;

    //PURCHASES
    public ArrayList<JSONObject> purchases = new ArrayList<>();

    //CART
    public ArrayList<JSONObject> spaceCart = new ArrayList<>();
    public Set<LotData> parkingLots = new HashSet<>();
    public Boolean useAndroidPay = false;
    public Boolean refreshPurchaseInfo = false;
    public Boolean usedAndroidPaySuccessfully = false;
    public Boolean androidPayFailed = false;
    public String transactionId = "";
    public String token = "";
    public String transactionTag = "";
    public Boolean refreshCarInfo = false;

    //SPACE PARKING
    public JSONArray spaceHomeLots = new JSONArray();
    public JSONArray spaceSelectedLot = new JSONArray();
    public MenuAction action = MenuAction.NONE;
    public boolean filterIsOn = false;
    public boolean reservefilterIsOn = false;

    public Address foundAddress = null;
    /**
     * Both positions stay at latitude and longitude zero until assigned.
     */
    public LatLng foundLocation = new LatLng(0, 0);
    public LatLng userLocation = new LatLng(0,0);
    /**
     * Static, unlike most fields, and resetData does not clear it.
     */
    public static String purchasedLotNumber;
    public boolean displayingLocation = false;
    public Date autoDetectPopupTime = null;

    public List<Reservation> purchasedReservations = new ArrayList<>();

    /**
     * No-op default lets callers invoke it without a null check; the per-instance callback below
     * follows the same pattern.
     */
    public static MainActivity.CallbackNotification logoutCallback = () -> {};

    public MainActivity.CallbackNotification resetSelectedEventCallback = () -> {};

    //FAVORITES
    public ArrayList<JSONObject> favorites = new ArrayList<>();

    public Event selectedEvent;

    public boolean showSelectedEvent = false;

    //ACCOUNT
    public String userId;
    public String authUserToken;
    public String employeeDecal;
    public String forgotPasswordEmail;

    public CartViewModel cartViewModel;
    public ParkingLotsViewModel parkingLotsViewModel;
    public MapDataViewModel mapDataViewModel;
    public ReservationDataViewModel reservationDataViewModel;
    public CardData paymentCardToEdit;
    public Vehicle vehicleToEdit;

    //CARD
    public CardData selectedCardPayment;

    public FirebaseAnalytics mFirebaseAnalytics;

    public MapFragment.GenericCallback hideLotModal;
    public MapFragment.GenericCallback resetMapModals;
    public MapFragment.MoveMapAndSearchCallback moveMapAndSearchCallback;

    /**
     * Events are silently dropped while mFirebaseAnalytics has not been assigned.
     */
    public void logEvent(String eventName, Bundle bundle) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Each link from view model to LiveData value is null-checked, so an unset or empty cart gives
     * false. Returns true at the first entry whose lot is block-purchase eligible and whose
     * getManyBlockRes is above zero.
     */
    public boolean doesCartAlreadyHaveBlockPurchase() {
        if (getInstance().cartViewModel != null
                && getInstance().cartViewModel.getCartEntries() != null
                && getInstance().cartViewModel.getCartEntries().getValue() != null
        ) {
            Set<CartEntry> cartEntries = getInstance().cartViewModel.getCartEntries().getValue();
            for (CartEntry cartEntry: cartEntries) {
                if (cartEntry.getParkingLot().isIsBlockPurchaseEligible() == true) {
                    if (cartEntry.getManyBlockRes() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
