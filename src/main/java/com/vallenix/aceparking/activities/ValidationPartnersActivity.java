/*
 * Shows the validation partners returned by the server's "partners" endpoint, under a header with
 * scan, how-it-works, filter and sort controls. onCreate and onRefresh both clear the stored lists
 * and post to the endpoint through the shared partnersHandler. That handler appends partners to
 * partnersOg, replaces categories and calls setData. setData filters partnersOg by the selected
 * category, sorts the result by distance from dataSingleton's userLocation and pushes it into the
 * adapter. Tapping a row opens a geo: intent for that partner, and each row looks up its category
 * name in the same categories list.
 */
package com.vallenix.aceparking.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.application.Global;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.SpaceHttpClient;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidationPartnersActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String LOG_TAG = ValidationPartnersActivity.class.getCanonicalName();
    ProgressDialog prog;
    adapter arrayAdapter;
    /**
     * Visible, filtered and sorted partners. Once partnersOg is non-empty, setData replaces this
     * reference with a fresh list, so from then on it is no longer the list the adapter was built
     * with.
     */
    ArrayList<JSONObject> partners = new ArrayList<>();
    /**
     * Every partner from the latest response, unfiltered. partnersHandler appends to it, so each
     * request path clears it before posting.
     */
    ArrayList<JSONObject> partnersOg = new ArrayList<>();
    /**
     * Categories from the last response. The filter dialog uses them by position (dialog index
     * minus one) and getCategoryName uses them by id.
     */
    ArrayList<JSONObject> categories = new ArrayList<>();
    boolean sortByAscending = true;
    /**
     * Category id to keep when filtering, or -1 to show all partners.
     */
    int selectedFilter = -1;
    /**
     * Server texts for the empty case: the status shown in the header and the description handed
     * to SuggestPartnerActivity.
     */
    String statusStr = "";
    String suggestPartnerDescription = "";
    ViewGroup header;
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void showIndicator() {
        // Cancelable, so the user can dismiss the spinner while the request is still running.
        prog = ProgressDialog.show(this, null, "Loading...");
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
        // Dismissed here so the spinner is not left showing when the activity leaves the
        // foreground.
        if (prog != null)
            prog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_partners);

        ((TextView) findViewById(R.id.head_text)).setText(R.string.validpartners_title);
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = findViewById(R.id.list);
        ((Global) this.getApplication()).trackEvent("view screen", "favorites screen", "favorites screen");

        // The adapter is built over the partners list itself. Later updates go through setItems,
        // which copies into the adapter's own list reference.
        arrayAdapter = new adapter(this, R.layout.list_item_partner, partners);
        // Inflated without attaching and then added as a header view, which shifts every item
        // position in the ListView by one.
        header = (ViewGroup) getLayoutInflater().inflate(R.layout.list_partner_header, listView, false);
        listView.addHeaderView(header);

        header.findViewById(R.id.validateparking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ValidationPartnersActivity.this, ValidationScannerActivity.class);
                startActivity(i);
            }
        });
        header.findViewById(R.id.howitworks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ValidationPartnersActivity.this, ValidationHowItWorksActivity.class);
                startActivity(i);
            }
        });

        header.findViewById(R.id.filteroption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup();
            }
        });

        header.findViewById(R.id.sortoption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the direction is flipped. setData rebuilds and re-sorts from partnersOg, so
                // the current filter is kept.
                sortByAscending = !sortByAscending;
                setData();
            }
        });



        listView.setAdapter(arrayAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                // Positions count the header, so row 1 maps to adapter item 0.
                JSONObject partner = arrayAdapter.getItem(position - 1);
                Location spotLocation = new Location("");
                try {
                    spotLocation.setLatitude(partner.getDouble("latitude"));
                    spotLocation.setLongitude(partner.getDouble("longitude"));
                    String name = partner.getString("name");
                    // The geo URI uses 0,0 as its point and puts the coordinates and label in the
                    // q query; e.g. 40.7, -74.0 and "Cafe" give geo:0,0?q=40.7,-74.0 (Cafe).
                    Intent navigation = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("geo:0,0?q=" + spotLocation.getLatitude()
                                    + "," + spotLocation.getLongitude() + " (" + name + ")"));
                    startActivity(navigation);

                } catch (JSONException e) {
                    // A partner lacking latitude, longitude or name is logged and the tap does
                    // nothing.
                    Log.e(LOG_TAG, Log.getStackTraceString(e));
                }

            }
        });

        // The stored user id is sent only when present. This first load sends no location, unlike
        // onRefresh.
        RequestParams rp = new RequestParams();
        TinyDB tinyDB = new TinyDB(this);
        if (!tinyDB.getString("userID3").isEmpty()) {
            rp.put("id", tinyDB.getString("userID3"));
        }

        // Cleared before posting because partnersHandler appends rather than replaces.
        partners.clear();
        partnersOg.clear();

        showIndicator();
        SpaceHttpClient.post("partners", rp, partnersHandler);
    }

    private final JsonHttpResponseHandler partnersHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            hideIndicator();
            // Stops the pull-to-refresh spinner as well, since the same handler serves both
            // onCreate and onRefresh.
            swipeRefreshLayout.setRefreshing(false);
            JSONArray list = response.optJSONArray("partners");
            for (int i = 0; i < list.length(); i++) partnersOg.add(list.optJSONObject(i));
            // Categories are replaced wholesale, while partners above are appended.
            categories.clear();
            list = response.optJSONArray("categories");
            for (int i = 0; i < list.length(); i++) categories.add(list.optJSONObject(i));
            statusStr = response.optString("status");
            suggestPartnerDescription = response.optString("description");
            setData();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            hideIndicator();
            swipeRefreshLayout.setRefreshing(false);
            noConnectionMessage();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Text bodies are routed to the JSON overload with a null body, so both failure kinds
            // end in noConnectionMessage.
            onFailure(statusCode, headers, throwable, (JSONObject) null);
        }
    };

    /**
     * Builds a dialog with "All Partners" first, then one entry per category name, so a choice at
     * index n above 0 maps to categories[n - 1]. E.g. with category ids 3 and 7, tapping index 2
     * sets selectedFilter to 7, and index 0 resets it to -1.
     */
    private void filterPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select A Filter");

        // Shadows the activity's list adapter: inside this method arrayAdapter is the dialog's
        // string adapter.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item);
        arrayAdapter.add("All Partners");

        for (JSONObject category : categories) {
            try {
                arrayAdapter.add(category.getString("name"));
            } catch (JSONException e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }
        }

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String strName = arrayAdapter.getItem(which);

                if (which > 0) {
                    JSONObject category = categories.get(which - 1);
                    try {
                        selectedFilter = category.getInt("id");
                    } catch (JSONException e) {
                        Log.e(LOG_TAG, Log.getStackTraceString(e));
                        // A category without a numeric id falls back to showing all partners.
                        selectedFilter = -1;
                    }

                } else {
                    selectedFilter = -1;
                }

                // The header label shows the chosen entry's text, including "All Partners".
                String text = "Filter: " + strName;

                ((TextView) header.findViewById(R.id.filter)).setText(text);

                setData();
            }
        });
        builder.show();
    }

    /**
     * Rebuilds the visible list from partnersOg on every call. When partnersOg is empty, the
     * partners list is left untouched and the header shows the server status and a suggest button
     * instead.
     */
    public void setData() {

        if (partnersOg.size() > 0) {
            ArrayList<JSONObject> newPartners = new ArrayList<>();

            for (JSONObject partner : partnersOg) {
                try {
                    // A partner without a business_category_id is logged and left out, even when
                    // no filter is set.
                    int categoryId = partner.getInt("business_category_id");

                    if (selectedFilter != -1) {
                        if (selectedFilter == categoryId) {
                            newPartners.add(partner);
                        }
                    } else {
                        newPartners.add(partner);
                    }
                } catch (JSONException e) {
                    Log.e(LOG_TAG, Log.getStackTraceString(e));
                }
            }

            if (newPartners.size() > 0) {

                // Sorts nearest first by great-circle distance from dataSingleton's userLocation.
                // A pair where either partner lacks coordinates compares as 1.
                Collections.sort(newPartners, new Comparator<JSONObject>() {
                    public int compare(JSONObject partner, JSONObject partner1) {
                        int selectDistance = 0;
                        try {
                            LatLng location1 = new LatLng(partner.getDouble("latitude"), partner.getDouble("longitude"));
                            LatLng location2 = new LatLng(partner1.getDouble("latitude"), partner1.getDouble("longitude"));

                            double firstDistanceDift = SphericalUtil.computeDistanceBetween(dataSingleton.getInstance().userLocation, location1);
                            double secondDistanceDift = SphericalUtil.computeDistanceBetween(dataSingleton.getInstance().userLocation, location2);

                            selectDistance = Double.compare(firstDistanceDift, secondDistanceDift);

                        } catch (JSONException e) {
                            Log.e(LOG_TAG, Log.getStackTraceString(e));
                            selectDistance = 1;
                        }
                        return selectDistance;
                    }
                });

                // Descending order is simply the ascending sort reversed.
                if (sortByAscending == false) {
                    Collections.reverse(newPartners);
                }
            }

            partners = new ArrayList<>(newPartners);
        }

        ImageView sortArrow = (ImageView) header.findViewById(R.id.sortarrow);
        // Ascending order shows downarrow2 and descending shows uparrow2, and this runs even when
        // there are no partners.
        if (sortByAscending == true) {
            sortArrow.setImageResource(R.drawable.downarrow2);
        }else {
            sortArrow.setImageResource(R.drawable.uparrow2);
        }

        // The adapter copies partners into its own list, so the rows shown match the filtered and
        // sorted result.
        arrayAdapter.setItems(partners);

        // The empty state depends on partnersOg, not on the filtered list, so a filter that
        // matches nothing shows an empty list without the suggest button.
        if (partnersOg.size() == 0) {
            header.findViewById(R.id.noresults).setVisibility(View.VISIBLE);
            ((TextView) header.findViewById(R.id.noresults)).setText(statusStr);

            header.findViewById(R.id.suggestbtn).setVisibility(View.VISIBLE);
            header.findViewById(R.id.suggestbtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The server's description from the last response is forwarded to the
                    // suggestion screen.
                    Intent i = new Intent(ValidationPartnersActivity.this, SuggestPartnerActivity.class);
                    i.putExtra("description", suggestPartnerDescription);
                    startActivity(i);
                }
            });
        } else {
            header.findViewById(R.id.noresults).setVisibility(View.GONE);
            header.findViewById(R.id.suggestbtn).setVisibility(View.GONE);

        }

    }

    /**
     * Repeats the onCreate request with the user's latitude and longitude added. It uses the swipe
     * spinner in place of the progress dialog, and partnersHandler stops that spinner when the
     * response arrives.
     */
    @Override
    public void onRefresh() {

        RequestParams rp = new RequestParams();

        swipeRefreshLayout.setRefreshing(true);

        TinyDB tinyDB = new TinyDB(this);
        if (!tinyDB.getString("userID3").isEmpty()) {
            rp.put("id", tinyDB.getString("userID3"));
        }

        // Cleared for the same reason as in onCreate: the handler appends to partnersOg.
        partners.clear();
        partnersOg.clear();

        rp.put("latitude", dataSingleton.getInstance().userLocation.latitude);
        rp.put("longitude", dataSingleton.getInstance().userLocation.longitude);
        SpaceHttpClient.post("partners", rp, partnersHandler);
    }

    /**
     * List adapter for partner rows. It keeps the list passed at construction, which ArrayAdapter
     * also reads, so setItems changes the contents in place rather than swapping lists.
     */
    public class adapter extends ArrayAdapter<JSONObject> {

        ValidationPartnersActivity context;
        int LayoutResourceId;
        ArrayList<JSONObject> data;

        public adapter(ValidationPartnersActivity context, int layoutResourceId,
                       ArrayList<JSONObject> data) {
            super(context, layoutResourceId, data);
            this.context = context;
            this.LayoutResourceId = layoutResourceId;
            this.data = data;
        }

        /**
         * Clears and refills the list in place, then notifies the view. If items is that same
         * list, it ends up empty.
         */
        void setItems(ArrayList<JSONObject> items) {
            this.data.clear();
            this.data.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = context.getLayoutInflater();

            JSONObject partner = data.get(position);

            View v = inflater.inflate(R.layout.list_item_partner,
                    parent, false);

            TextView type = v.findViewById(R.id.type);
            TextView name = v.findViewById(R.id.name);
            TextView address = v.findViewById(R.id.address);
            TextView validates = v.findViewById(R.id.validates);
            TextView distance = v.findViewById(R.id.distance);


            // The user's position comes from dataSingleton, the same point the list was sorted by.
            Location myLocation = new Location("");
            myLocation.setLatitude(dataSingleton.getInstance().userLocation.latitude);
            myLocation.setLongitude(dataSingleton.getInstance().userLocation.longitude);


            try {

                Location spotLocation = new Location("");
                spotLocation.setLatitude(partner.getDouble("latitude"));
                spotLocation.setLongitude(partner.getDouble("longitude"));

                // distanceTo returns meters, and dividing by 1609.344 meters per mile gives miles;
                // e.g. 4828 m is 2.99998 and prints as "3.0 miles".
                double metersDistance = spotLocation.distanceTo(myLocation);
                double milesDistance = metersDistance / 1609.344;
                String milesDistanceStr = String.format(Locale.US, "%.1f", milesDistance) + " miles";

                // Read as a string so it can be matched against category ids in getCategoryName.
                String business_category_id = partner.getString("business_category_id");

                name.setText(partner.getString("name"));
                type.setText(getCategoryName(business_category_id));
                address.setText(partner.getString("address_1") + ", " + partner.getString("city") + ", " + partner.getString("zip"));
                validates.setText("Validates up to $" + partner.getString("refund_max"));

                distance.setText(milesDistanceStr);
            } catch (JSONException e) {
                // Fields are filled in order, so a missing key leaves the text views after it as
                // inflated while earlier ones keep their values.
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }

            return v;
        }

    }

    /**
     * Linear search over categories comparing ids as strings, ignoring case. Returns the first
     * match's name, or an empty string when none matches.
     */
    private String getCategoryName(String id) {
        String name = "";
        for (JSONObject category : categories) {
            try {
                String currentId = category.getString("id");

                if (currentId.equalsIgnoreCase(id)) {
                    name = category.getString("name");

                    break;
                }

            } catch (JSONException e) {
                Log.e(LOG_TAG, Log.getStackTraceString(e));
            }
        }

        return name;
    }
}
