/*
 * Lets the user choose how to pay. The list has a fixed Android Pay row as its header, one row for
 * each saved card fetched from the server, and a footer that opens the card form. Each time the
 * activity resumes it fetches the cards again into the payments list. It then rebuilds the list
 * through setData, which attaches the header and footer and sets up the click handlers. A choice
 * is written to dataSingleton's useAndroidPay, selectedCardPayment and refreshPurchaseInfo fields
 * before the activity finishes, and the adapter reads the same fields to highlight the current
 * choice.
 */
package com.vallenix.aceparking.activities;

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

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.CardData;

import java.util.ArrayList;
import java.util.List;

/*
This view shows all the saved payment methods the user has available to them in their AceApp account.
 */

public class PaymentSelectActivity extends  BaseActivity {

    private static final  String LOG_TAG = PaymentSelectActivity.class.getCanonicalName();

    /**
     * Shared by the fetch callbacks, the adapter and the item click handler. The adapter holds
     * this same list, so clearing and refilling it changes what the adapter shows.
     */
    ArrayList<CardData> payments = new ArrayList<>();
    private View footerView;
    private View androidPayRow;
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_select);
        TextView head_text = (TextView)  findViewById(R.id.head_text);
        head_text.setText(R.string.paymentselect_title);

        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The header and footer are inflated once here, so every setData call reuses the same two
        // view instances rather than creating new ones.
        footerView = inflater.inflate(R.layout.list_item_action, null, false);
        androidPayRow = getLayoutInflater().inflate(R.layout.list_item_payment, null, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The fetch runs on every resume, so returning from CardFormActivity after adding a card
        // shows the new card. The indicator is hidden on both the success and the error path.
        showIndicator();

        aceHttpClient.fetchAllPaymentCards(this, new AceHttpResponseCallback<List<CardData>>() {
            @Override
            public void successCallback(List<CardData> responseData) {
                hideIndicator();
                payments.clear();
                payments.addAll(responseData);
                setData();
            }

            @Override
            public void errorCallback(AceError aceError) {
                hideIndicator();
                Log.e(LOG_TAG, "PaymentSelectActivity.onResume errorResponse is null (10)" );
                alertDialog.showAlert(PaymentSelectActivity.this  ,"Sorry, there was an error fetching your payment cards.  Please try again later (10)");
                // The list is still built on error, so the Android Pay row and the add-card footer
                // stay usable. Any cards from an earlier successful fetch remain, because payments
                // is not cleared on this path.
                setData();
            }
        });
    }

    void setData() {
        // A new adapter is made on each call, but it wraps the same payments list.
        adapter ad = new adapter(this, R.layout.list_item_payment, payments);
        ListView list = (ListView)  findViewById(R.id.list);
        // The count checks stop repeated resumes from adding the header and footer a second time.
        // Passing false for isSelectable keeps item clicks from firing for these two rows.
        if ( list.getHeaderViewsCount()==0 )  list.addHeaderView(androidPayRow, null, false);
        if ( list.getFooterViewsCount()==0 )  list.addFooterView(footerView, null, false);
        // The Android Pay row is only restyled grey when Android Pay is not the current choice.
        // Otherwise it keeps the look it was inflated with.
        if ( !dataSingleton.getInstance().useAndroidPay ) {
            ImageView check = (ImageView)  androidPayRow.findViewById(R.id.check);

            TextView title = (TextView) androidPayRow.findViewById(R.id.title);
            View back = androidPayRow.findViewById(R.id.back);
            ImageView logo = (ImageView) androidPayRow.findViewById(R.id.logo);
            back.setBackgroundColor(Color.parseColor("#ffffff"));
            title.setTextColor(Color.parseColor("#777777"));
            check.setVisibility(View.GONE);
            logo.setColorFilter(Color.parseColor("#777777"));
        }
        list.setAdapter(ad);
        // Choosing Android Pay keeps selectedCardPayment as it was and only switches the flag.
        // refreshPurchaseInfo tells whatever reads the singleton after finish that the payment
        // changed.
        androidPayRow.setOnClickListener(v -> {
                    ad.notifyDataSetChanged();
                    dataSingleton.getInstance().useAndroidPay = true;
                    dataSingleton.getInstance().refreshPurchaseInfo = true;
                    finish();
                }
        );

        TextView title2 = (TextView)  footerView.findViewById(R.id.action);
        title2.setText(R.string.mypayments_addanotherpayment);
        footerView.findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it2 = new Intent(PaymentSelectActivity.this, CardFormActivity.class);
                startActivity(it2);
            }
        });
        // ListView positions include the header, so tapping the first card arrives as index 1.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                ad.notifyDataSetChanged();
                dataSingleton.getInstance().useAndroidPay = false;
                // The list has a header row, so positions are shifted by one
                dataSingleton.getInstance().selectedCardPayment = payments.get(index-1);
                dataSingleton.getInstance().refreshPurchaseInfo = true;
                finish();
            }
        });

    }

    /**
     * Builds each card row and highlights the card equal to dataSingleton's selectedCardPayment,
     * but only while Android Pay is not in use.
     */
    public class adapter extends ArrayAdapter<CardData> {
        PaymentSelectActivity context;
        int LayoutResourceId;
        ArrayList<CardData> data;

        public adapter(PaymentSelectActivity context, int resource,  ArrayList<CardData> objects) {
            super(context, resource, objects);
            this.context = context;
            LayoutResourceId = resource;
            data = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final CardData item = data.get(position);

            View row = context.getLayoutInflater().inflate(R.layout.list_item_payment_card, parent, false);
            ImageView check = (ImageView) row.findViewById(R.id.check);
            TextView title = (TextView) row.findViewById(R.id.title);
            TextView title2 = (TextView) row.findViewById(R.id.title2);
            View back = row.findViewById(R.id.back);
            ImageView logo = (ImageView) row.findViewById(R.id.logo);

            // For example, a card type of Visa with last four 4242 is shown as "Visa: ****4242",
            // and the line below shows the expiration after "exp: ".
            title.setText(item.getCardType() + ": ****" + item.getCardLastFour() );
            title2.setText("exp: " + item.getCardExpiration());

            // The match relies on CardData.equals against the stored card. When there is no stored
            // card, or Android Pay is selected, every card row takes the grey style in the else
            // branch.
            if ( !dataSingleton.getInstance().useAndroidPay && dataSingleton.getInstance().selectedCardPayment != null && dataSingleton.getInstance().selectedCardPayment.equals(item)) {
                back.setBackground(PaymentSelectActivity.this.getResources().getDrawable(R.drawable.bluedarkborder));
                title.setTextColor(PaymentSelectActivity.this.getResources().getColor(R.color.aceDarkBlue));
                title2.setTextColor(PaymentSelectActivity.this.getResources().getColor(R.color.aceDarkBlue));
                check.setVisibility(View.VISIBLE);
                logo.setColorFilter(getContext().getResources().getColor(R.color.aceDarkBlue));
            } else {
                back.setBackgroundColor(Color.parseColor("#ffffff"));
                title.setTextColor(Color.parseColor("#777777"));
                title2.setTextColor(Color.parseColor("#777777"));
                check.setVisibility(View.GONE);
                logo.setColorFilter(Color.parseColor("#777777"));
            }

            return row;
        }
    }
}
