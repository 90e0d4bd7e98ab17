/*
 * Shows the user's favorite parking lots, fetched from the server for the current reservation time
 * window, in a list. onCreate builds an adapter over favoritesArray, starts the fetch, and fills
 * that same list when the success callback arrives. Tapping a row or a row's navigation button
 * writes a menu action and the lot's coordinates into the shared dataSingleton, then closes the
 * activity. A progress dialog covers the fetch and is dismissed on either callback or on pause.
 */
package com.vallenix.aceparking.activities;

import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.application.Global;
import com.vallenix.aceparking.helpers.AceErrorHandler;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.vallenix.aceparking.viewModel.ReservationDataViewModel;
import com.google.android.gms.maps.model.LatLng;

import io.swagger.client.model.LotData;

import java.util.ArrayList;
import java.util.List;

/**
 * List view of user saved favorite parking lots.
 */
public class FavoritesListActivity extends BaseActivity {
    private static final String LOG_TAG = FavoritesListActivity.class.getCanonicalName();

    /**
     * Holds the dialog from showIndicator; stays null until the first call, so hideIndicator and
     * onPause check for null before dismissing.
     */
    ProgressDialog prog;
    /**
     * The adapter keeps this exact list instance, so after the adapter is built it must be changed
     * in place (addAll), never reassigned.
     */
    ArrayList<LotData> favoritesArray = new ArrayList<>();

    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites_list);

        ((TextView)findViewById(R.id.head_text)).setText(R.string.favslist_favlots);

        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Replaced here, before the adapter is created, so the adapter, the click listener and the
        // fetch callback all share this one instance.
        favoritesArray = new ArrayList<>();
        final ListView favoritesList = findViewById(R.id.list);
        ((Global)getApplication()).trackEvent("view screen", "favorites screen", "favorites screen");
        final ArrayAdapter<LotData> arrayAdapter = new adapter(this,
                R.layout.list_item_favorite, favoritesArray);
        favoritesList.setAdapter(arrayAdapter);

        favoritesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    final View view,
                    int position,
                    long id) {

                // Indexing favoritesArray by position works because the adapter is backed by the
                // same list.
                LotData favorite = favoritesArray.get(position);

                // The plain row tap uses the SETGOTOFAVORITE action, while the navigation button
                // in each row uses SETGOTOFAVORITENAVIGATE.
                dataSingleton.getInstance().action = dataSingleton.MenuAction.SETGOTOFAVORITE;
                dataSingleton.getInstance().foundLocation = new LatLng(favorite.getLatitude().floatValue(), favorite.getLongitude().floatValue());
                finish();
            }
        });

        // The reservation's start and end times, in seconds, become the window sent with the
        // favorites request.
        ReservationDataViewModel reservationDataViewModel = dataSingleton.getInstance().reservationDataViewModel;

        long startTimeSec = reservationDataViewModel.getStartTimeSec();
        long endTimeSec = reservationDataViewModel.getEndTimeSec();

        // Shown before the request starts; both the success and the error callback hide it again.
        FavoritesListActivity.this.showIndicator();
        aceHttpClient.fetchAllFavorites(FavoritesListActivity.this, startTimeSec, endTimeSec, new AceHttpResponseCallback<List<LotData>>() {
            @Override
            public void successCallback(List<LotData> lotDatas) {
                FavoritesListActivity.this.hideIndicator();
                // The list is empty at this point, so after this call it holds exactly the
                // server's response; an empty response shows the placeholder view below.
                favoritesArray.addAll(lotDatas);
                if (favoritesArray.isEmpty()) {
                    FavoritesListActivity.this.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                } else {
                    FavoritesListActivity.this.findViewById(R.id.empty).setVisibility(View.GONE);
                }
                // Needed because the list was changed directly rather than through the adapter's
                // add methods.
                arrayAdapter.notifyDataSetChanged();
            }

            @Override
            public void errorCallback(AceError data) {
                FavoritesListActivity.this.hideIndicator();
                Log.e(LOG_TAG, data.toString());
                AceErrorHandler.handleError(data, FavoritesListActivity.this);
            }
        });

    }
    
    @Override
    public void showIndicator() {
		// Setting the dialog cancelable lets the back key dismiss it early; the callback's later
		// hideIndicator then only dismisses an already closed dialog.
		prog = ProgressDialog.show(FavoritesListActivity.this, null, "Loading...");
		prog.setCancelable(true);
    }

    @Override
    public void hideIndicator() {
    	if (prog != null)
    		prog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
    	// Dismissing here keeps the dialog from staying attached while the activity is no longer
    	// in the foreground.
    	if (prog != null)
    		prog.dismiss();
    }

    /**
     * A non-static inner class, so the row click listener can call the outer activity's finish.
     */
    public class adapter extends ArrayAdapter<LotData> {

        FavoritesListActivity context;
        int LayoutResourceId;
        ArrayList<LotData> data = null;

        public adapter(
                FavoritesListActivity context,
                int layoutResourceId,
                ArrayList<LotData> data) {

            super(context, layoutResourceId, data);
            this.context = context;
            this.LayoutResourceId = layoutResourceId;
            this.data = data;
        }

        /**
         * Inflates a fresh row on every call without reusing convertView, and reads the lot at
         * position from the shared list.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();

            final LotData bean = data.get(position);

            View row = inflater.inflate(R.layout.list_item_favorite, parent, false);
            TextView titleTextView = (TextView) row.findViewById(R.id.title);
            TextView title2TextView = (TextView) row.findViewById(R.id.title2);
            titleTextView.setText(bean.getLocationName());

            // Joins three fields with commas, for example city "Springfield", state "IL" and
            // postal code "62701" give "Springfield, IL, 62701".
            title2TextView.setText( bean.getCity() + ", " + bean.getState() + ", " + bean.getPostalCode());
            LatLng location = null;

            location = new LatLng(bean.getLatitude().floatValue(), bean.getLongitude().floatValue());

            Location locationA = new Location("");
            locationA.setLatitude(location.latitude);
            locationA.setLongitude(location.longitude);

            Location locationB = new Location("");
            locationB.setLatitude(dataSingleton.getInstance().userLocation.latitude);
            locationB.setLongitude(dataSingleton.getInstance().userLocation.longitude);

                // Sets the navigate variant of the action and the lot's coordinates in the
                // singleton, then closes the list, the same way a row tap does.
                row.findViewById(R.id.navigation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dataSingleton.getInstance().action = dataSingleton.MenuAction.SETGOTOFAVORITENAVIGATE;
                        dataSingleton.getInstance().foundLocation = new LatLng(bean.getLatitude().floatValue(), bean.getLongitude().floatValue());
                        finish();
                    }
                });

            return row;

        }

    }
}
