/*
 * Shows the user's reservations as a list of purchase rows, fetched once when the screen is
 * created. Rows come in two forms: block purchases show how many spaces remain out of the total
 * bought, and single reservations show the final price. Either row is grayed on the left when it
 * is used up or its departure time has passed, and shows its arrival date and lot name. Tapping a
 * row stores the reservation in dataSingleton and opens ReceiptActivity.
 */
package com.vallenix.aceparking.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.Reservation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyPurchases extends BaseFragmentActivity {
    private static final String LOG_TAG = MyPurchases.class.getCanonicalName();
    /**
     * Replaced with a new list on each successful fetch; the adapter is built over this same
     * object.
     */
    ArrayList<Reservation> reservations = new ArrayList<Reservation>();
    TextView emptyLbl;
    ListView list2;
    ArrayAdapter reservationsArrayAdapter;
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_purchases);

        ((TextView) findViewById(R.id.head_text)).setText(R.string.mypurchases_title);
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        findViewById(R.id.head_menu).setVisibility(View.GONE);

        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list2 = (ListView) findViewById(R.id.list2);

        emptyLbl = (TextView) findViewById(R.id.empty);
        emptyLbl.setText(R.string.mypurchases_nopurchases);

        // Fetched only here, so the list is not refreshed when the screen is resumed.
        getDataReservations();
    }

    void getDataReservations() {
        showIndicator();
        aceHttpClient.fetchAllReservations(this, new AceHttpResponseCallback<List<Reservation>>() {
            @Override
            public void successCallback(List<Reservation> resData) {
                hideIndicator();
                // Copied into a new list so the reversal below does not change the list the client
                // returned.
                reservations = new ArrayList<Reservation>(resData);

                setDataReservations();
                // Reversed after the adapter is set; this still changes what is shown because the
                // adapter holds this same list, so rows appear in the reverse of the server's
                // order.
                Collections.reverse(reservations);

                // The empty label is shown only when there are no reservations at all.
                if (reservations.isEmpty()) emptyLbl.setVisibility(View.VISIBLE);
                else emptyLbl.setVisibility(View.GONE);
            }

            @Override
            public void errorCallback(AceError err) {
                hideIndicator();
                Log.e(LOG_TAG, "MyPurchases.getDataReservations error fetching reservations error:" + err.toString());
                noConnectionMessage();
            }
        });
    }

    void setDataReservations() {
        // Uses a new adapter over the current reservations list each time a fetch succeeds.
        reservationsArrayAdapter = new reservationsAdapter(this, R.layout.list_item_space_purchase, reservations);
        list2.setAdapter(reservationsArrayAdapter);
    }

    public class reservationsAdapter extends ArrayAdapter<Reservation> {
        Context context;
        int LayoutResourceId;
        ArrayList<Reservation> data = null;

        reservationsAdapter(Context context, int layoutResourceId, ArrayList<Reservation> data) {
            super(context, layoutResourceId, data);
            this.context = context;
            this.LayoutResourceId = layoutResourceId;
            this.data = data;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Reservation item = data.get(position);

            View v;
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            if (item.isIsBlockPurchase()) {
                v = inflater.inflate(R.layout.list_item_space_purchase_blockres, parent, false);

                TextView blockPurchaseRemaining = (TextView) v.findViewById(R.id.list_item_space_purch_blockres_remain);
                TextView numberOfSpaces = (TextView) v.findViewById(R.id.list_item_space_purch_blockres_total);

                // Example: 3 remaining of 5 shows "3" and " of 5 Remaining".
                blockPurchaseRemaining.setText(String.valueOf(item.getBlockPurchaseRemaining()));
                numberOfSpaces.setText(" of " + item.getBlockPurchaseAmount() + " Remaining");

                Date date = new Date(item.getDepartureTime() * (long) 1000);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // A block with no spaces left gets the gray left background.
                if (item.getBlockPurchaseRemaining() == 0) {
                    View price_head = v.findViewById(R.id.list_item_space_purch_price_left);
                    price_head.setBackgroundResource(R.drawable.rounded_corner_medgray_noborder_left);
                }
            } else {
                v = inflater.inflate(R.layout.list_item_space_purchase, parent, false);
                TextView price = (TextView) v.findViewById(R.id.list_item_space_purch_price);

                // The final price is in cents, e.g. 1250 is shown as "$12.50".
                price.setText(String.format("$%.2f", item.getPriceInfo().getFinalPrice() / (float) 100));

                Date date = new Date(item.getDepartureTime() * (long) 1000);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // A reservation whose departure time is already past gets the gray left
                // background.
                if (calendar.compareTo(Calendar.getInstance()) < 0) {
                    View price_head = v.findViewById(R.id.list_item_space_purch_price_left);
                    price_head.setBackgroundResource(R.drawable.rounded_corner_medgray_noborder_left);
                }
            }


            // Both row types show the arrival date as month and day, formatted with the US locale.
            Date date = new Date(item.getArrivalTime() * (long) 1000);
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd", Locale.US);

            ((TextView) v.findViewById(R.id.list_item_space_purch_date)).setText(formatter.format(date));

            TextView name = (TextView) v.findViewById(R.id.list_item_space_purch_name);
            View container = v.findViewById(R.id.list_item_space_purch_container);

            name.setText(item.getParkingLot().getLocationName());

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped reservation is passed to ReceiptActivity through dataSingleton
                    // before the activity is started.
                    dataSingleton.getInstance().selectedReservation = item;
                    Intent intent = new Intent(MyPurchases.this, ReceiptActivity.class);
                    startActivity(intent);
                }
            });

            return v;
        }

    }


}
