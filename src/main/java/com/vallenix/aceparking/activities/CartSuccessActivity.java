/*
 * Shows the result of a completed purchase: it empties the shared cart, lists the purchased
 * reservations copied from the data singleton with prices and times, and shows their summed total.
 * Each onCreate increments a persisted purchase counter and asks for feedback when the count
 * equals 2. A row's voucher stores that reservation in the singleton and opens the receipt screen.
 */
package com.vallenix.aceparking.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.helpers.UserFeedbackUtilities;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.Reservation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CartSuccessActivity extends Activity {
	
    /**
     * Key under which TinyDB keeps the purchase count across launches.
     */
    private static final String PURCHASE_SUCCESS_COUNT_KEY = 	"PURCHASE_SUCCESS_COUNT_KEY";
    /**
     * The feedback prompt fires only on the run where the count equals this value, not on later
     * runs.
     */
    private final static int PROMPT_USER_TRIGGER = 2;
	
	ListView listV;
	ArrayAdapter adapter;
	private List<Reservation> purchasedReservations = new ArrayList<>();
	private final UserFeedbackUtilities userFeedbackUtilities = new UserFeedbackUtilities();

        @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart_success);

        // The cart is cleared each time onCreate runs, and only when a cart view model exists.
        if (dataSingleton.getInstance().cartViewModel != null) {
            dataSingleton.getInstance().cartViewModel.clearCartEntries();
        }
		
		// Copied into a new list, so later changes to the singleton's list do not alter what is
		// shown.
		purchasedReservations = new ArrayList<>(dataSingleton.getInstance().purchasedReservations);
			
		adapter = new ListAdapters(CartSuccessActivity.this, R.layout.list_item_space_cart, purchasedReservations);
		
		listV = (ListView) findViewById(R.id.listView);
		listV.setAdapter(adapter);

		findViewById(R.id.head_back).setOnClickListener(view -> finish());
		
		calculateTotal();

		// monitor the number of times a user has bought a spot.  After PROMPT_USER_TRIGGER purchases, ask them to rate the app.
        TinyDB tinyDB = new TinyDB(this);
        // Read, incremented and written back on every onCreate before it is compared with the
        // trigger.
        int purchaseSuccessCount = tinyDB.getInt(PURCHASE_SUCCESS_COUNT_KEY);
        purchaseSuccessCount++;
        tinyDB.putInt(PURCHASE_SUCCESS_COUNT_KEY, purchaseSuccessCount);
        
        if (purchaseSuccessCount == PROMPT_USER_TRIGGER) {
			// The user has now used the app <purchaseSuccessCount> number of times.  Prompt them to provide some feedback.
	        userFeedbackUtilities.promptUserFeedback(CartSuccessActivity.this, (dialog, which) -> {

            });
		}
		
    }

    /**
     * Prices are treated as cents: e.g. final prices 1250 and 899 sum to 2149, giving 21.49 and
     * "$21.49" in the footer.
     */
    private void calculateTotal() {
    	
    	int sum = 0;
    	
    	for (Reservation res : purchasedReservations) {
    		sum += res.getPriceInfo().getFinalPrice();
		}
    	
    	float sumInDollars = sum / 100f;
        // Formatted with the US locale first so that getPriceForMapPin can parse it back with
        // Float.parseFloat.
        String priceForMapPin = getPriceForMapPin(String.format(Locale.US, "%.2f",sumInDollars));
    	
    	((TextView) findViewById(R.id.totalfooter)).setText(priceForMapPin);



    }
    
    /**
     * Row adapter over the purchased reservations; it keeps its own reference to the list and the
     * activity.
     */
    public class ListAdapters extends ArrayAdapter<Reservation> {

        CartSuccessActivity context;
        List<Reservation> data;

        ListAdapters(CartSuccessActivity context, int layoutResourceId, List<Reservation> data) {
            super(context, layoutResourceId, data);
            this.LayoutResourceId = layoutResourceId;
            this.context = context;
            this.data = data;
        }

        int LayoutResourceId;

        /**
         * Inflates a fresh list_item_space_success row on every call; the layout id passed to the
         * constructor is only handed to ArrayAdapter.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            final Reservation row = data.get(position);

            convertView = inflater.inflate(R.layout.list_item_space_success, parent, false);
            
            TextView title = (TextView) convertView.findViewById(R.id.name);
            TextView artd = (TextView) convertView.findViewById(R.id.arrival_date);
            TextView dtd = (TextView) convertView.findViewById(R.id.departure_date);
            
            TextView price = (TextView) convertView.findViewById(R.id.price);
            TextView fee = (TextView) convertView.findViewById(R.id.fee);
            TextView total = (TextView) convertView.findViewById(R.id.total);

            TextView voucher = (TextView) convertView.findViewById(R.id.voucher);

            TextView serviceLabel = (TextView) convertView.findViewById(R.id.servicelbl);
            
            title.setText(row.getParkingLot().getLocationName());
			// Base price, fee and final price are divided by 100 for display, e.g. 1250 shows as
			// 12.50.
			float bp = row.getPriceInfo().getBasePrice();
			float sf = row.getPriceInfo().getConvenienceFee();
			float tot = row.getPriceInfo().getFinalPrice();
			price.setText(String.format("%.2f", bp / 100f));
			fee.setText(String.format("%.2f", sf / 100f));
			total.setText(String.format("%.2f", tot / 100f));
			
			SimpleDateFormat sdf = new SimpleDateFormat("EEE. MM/d/yyyy h:mm a", Locale.US);
			// Arrival and departure are seconds since the epoch; they are cast to long and then
			// multiplied by 1000 for Date's milliseconds.
			String arrivalDisplay = sdf.format(new Date((long) row.getArrivalTime() * 1000));
			String departureDisplay = sdf.format(new Date((long) row.getDepartureTime() * 1000));
			artd.setText(arrivalDisplay+" -");
			dtd.setText(departureDisplay);




 
            voucher.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                	
                	// Hands the tapped reservation to the receipt screen through the singleton
                	// before starting it.
                	dataSingleton.getInstance().selectedReservation = row;
                	
                	Intent intent = new Intent(context, ReceiptActivity.class);
                	
                	startActivity(intent);
                	
                	
                }
                
            });
            
            return convertView;
        }
    }

    /**
     * Parses a decimal string and reformats it with a dollar sign and two decimals, e.g. "21.49"
     * becomes "$21.49".
     */
    String getPriceForMapPin(String price) {
    	float priceFloat = Float.parseFloat(price);
    	return String.format(Locale.US, "$%.2f", priceFloat);
    }

}
