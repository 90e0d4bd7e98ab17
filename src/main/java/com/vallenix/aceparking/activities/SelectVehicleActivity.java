/*
 * Shows the user's vehicles and lets them pick one, edit one with a long press, or add one from a
 * footer row. The list is fetched through AceHttpClient on every onResume, so changes made in
 * AddVehicleActivity show up on return, with a progress dialog shown meanwhile. The chosen
 * vehicle, its index and a refresh flag are written to dataSingleton before the screen closes. The
 * highlighted row follows the `selected` field, which comes from the singleton unless the screen
 * was opened with the "space" extra.
 */
package com.vallenix.aceparking.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.annotation.NonNull;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.loopj.android.http.RequestParams;

import io.swagger.client.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class SelectVehicleActivity extends BaseActivity {
    private static final String LOG_TAG = SelectVehicleActivity.class.getCanonicalName();

    ArrayList<Vehicle> vehicles = new ArrayList<>();
    /**
     * List position drawn as highlighted by the adapter; -1 matches no row.
     */
    int selected = 0;
    boolean fromSpace = false;
    View footerView;
    ProgressDialog prog;
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle);
        selected = dataSingleton.getInstance().selectedVehicleIndex;
        fromSpace = getIntent().getBooleanExtra("space", false);
        // Opened with the "space" extra, the screen starts with no row highlighted whatever index
        // the singleton holds.
        if (fromSpace) selected = -1;

        ((TextView) findViewById(R.id.head_text)).setText(R.string.selectvehicle_title);
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused, because setData runs after every fetch.
        footerView = inflater.inflate(R.layout.list_item_action, null, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RequestParams params = new RequestParams();
        TinyDB tinyDB = new TinyDB(this);
        if (!tinyDB.getString("userID3").isEmpty()) {
            params.put("id", tinyDB.getString("userID3"));
        }

        showIndicator();
        aceHttpClient.fetchAllVehicles(this, new AceHttpResponseCallback<List<Vehicle>>() {
            @Override
            public void successCallback(final List<Vehicle> result) {
                hideIndicator();
                // Clears before adding so repeated resumes replace the list rather than append to
                // it.
                vehicles.clear();
                vehicles.addAll(result);
                // Fills in a selection only if none exists; once one default vehicle is assigned
                // the null check fails, so the first default in list order wins.
                for (Vehicle vehicle : SelectVehicleActivity.this.vehicles) {
                    if (dataSingleton.getInstance().selectedVehicle == null && vehicle.isIsDefault()) {
                        dataSingleton.getInstance().selectedVehicle = vehicle;
                    }
                }
                setData();
            }

            @Override
            public void errorCallback(AceError aceError) {
                hideIndicator();
                Log.e(LOG_TAG, "SelectVehicleActivity.onResume error fetching vehicles:" + aceError.toString());
                noConnectionMessage();
            }
        });
    }

    void setData() {
        // A new adapter is built on each fetch over the shared vehicles list.
        ArrayAdapter arrayAdapter = new adapter(this, R.layout.list_item_payment, vehicles);
        ListView listView = findViewById(R.id.list);
        // Guards against stacking another copy of the footer on each resume.
        if (listView.getFooterViewsCount() == 0) {
            // Added as not selectable, so it acts through its own click listener on the action
            // view rather than through the item click handler.
            listView.addFooterView(footerView, null, false);
        }
        listView.setAdapter(arrayAdapter);
        ((TextView) footerView.findViewById(R.id.action)).setText(R.string.myveh_addanotherveh);
        footerView.findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectVehicleActivity.this, AddVehicleActivity.class);
                startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Redraws with the new highlight, then stores vehicle, index and the
                // refreshCarInfo flag in the singleton for the calling screen before closing.
                selected = position;
                arrayAdapter.notifyDataSetChanged();
                dataSingleton.getInstance().selectedVehicle = vehicles.get(position);
                dataSingleton.getInstance().selectedVehicleIndex = selected;
                dataSingleton.getInstance().refreshCarInfo = true;
                finish();
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            // The footer's position equals vehicles.size(), e.g. 3 with three vehicles, so this
            // check keeps long presses on it from indexing past the list.
            if (position >= vehicles.size()) return false;
            // The vehicle to edit is passed through the singleton; the intent only carries the
            // edit-mode flag.
            dataSingleton.getInstance().vehicleToEdit = vehicles.get(position);
            startActivity(new Intent(SelectVehicleActivity.this, AddVehicleActivity.class).putExtra("isEdittingVehicle", true));
            return true;
        });
    }

    //region ADAPTERS

    public class adapter extends ArrayAdapter<Vehicle> {
        SelectVehicleActivity context;
        int LayoutResourceId;
        ArrayList<Vehicle> data;

        public adapter(@NonNull SelectVehicleActivity context, int resource, @NonNull ArrayList<Vehicle> data) {
            super(context, resource, data);
            this.context = context;
            this.LayoutResourceId = resource;
            this.data = data;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Vehicle item = data.get(position);
            LayoutInflater inflater = context.getLayoutInflater();
            View row = inflater.inflate(R.layout.list_item_vehicle, parent, false);
            ImageView check = row.findViewById(R.id.check);
            TextView name = row.findViewById(R.id.title);
            TextView title = row.findViewById(R.id.title2);
            View back = row.findViewById(R.id.back);
            ImageView logo = row.findViewById(R.id.logo);
            name.setText(item.getVehicleMake() + " " + item.getVehicleModel());
            title.setText(item.getVehicleColor());
            // Compares against the activity's selected field, so a tap changes the highlight once
            // notifyDataSetChanged redraws the rows.
            if (context.selected == position) {
                back.setBackground(getResources().getDrawable(R.drawable.bluedarkborder));
                name.setTextColor(getResources().getColor(R.color.aceDarkBlue));
                title.setTextColor(getResources().getColor(R.color.aceDarkBlue));
                check.setVisibility(View.VISIBLE);
                logo.setColorFilter(getContext().getResources().getColor(R.color.aceDarkBlue));
            } else {
                back.setBackgroundColor(Color.parseColor("#ffffff"));
                name.setTextColor(Color.parseColor("#777777"));
                title.setTextColor(Color.parseColor("#777777"));
                check.setVisibility(View.GONE);
                logo.setColorFilter(Color.parseColor("#777777"));
            }
            return row;
        }
    }
    //endregion


    //region Progress dialog calls..

    @Override
    public void showIndicator() {
        // Each call creates a new dialog and keeps only the latest in prog; it can be cancelled by
        // the user.
        prog = ProgressDialog.show(this, null, "Loading...");
        prog.setCancelable(true);
    }

    @Override
    public void hideIndicator() {
        // prog is null until the first showIndicator call.
        if (prog != null) {
            prog.dismiss();
        }
    }

    //endregion


    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the loading dialog when the screen leaves the foreground so it does not stay
        // attached to a paused activity.
        if (prog != null) {
            prog.dismiss();
        }
    }
}
