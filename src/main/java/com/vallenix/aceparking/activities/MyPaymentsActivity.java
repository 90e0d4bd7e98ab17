/*
 * Lists the user's saved payment cards and lets them add a card or edit an existing one in
 * CardFormActivity. Cards are refetched on every resume, so the list reflects changes made in the
 * form after returning. The fetched cards are held in a single list that the adapter shares, and a
 * footer row, inflated once, serves as the add-card button with a label that depends on whether
 * any cards exist. Tapping a card stores it in dataSingleton before opening the form in edit mode.
 */
package com.vallenix.aceparking.activities;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;

import io.swagger.client.model.CardData;

import java.util.ArrayList;
import java.util.List;

public class MyPaymentsActivity extends BaseActivity {
    private static final String LOG_TAG = MyPaymentsActivity.class.getCanonicalName();

    /**
     * Same list object is passed to each adapter, so it is cleared and refilled in place instead
     * of replaced.
     */
    ArrayList<CardData> payments = new ArrayList<CardData>();
    View footerView;
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_payments);

        ((TextView) findViewById(R.id.head_text)).setText(R.string.mypayments_title);
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        findViewById(R.id.head_menu).setVisibility(View.GONE);

        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Inflated once here and reused by every setData call.
        footerView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.list_item_action, null, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from CardFormActivity.
        aceHttpClient.fetchAllPaymentCards(this, new AceHttpResponseCallback<List<CardData>>() {
            @Override
            public void successCallback(List<CardData> data) {
                payments.clear();
                payments.addAll(data);
                setData();
            }

            @Override
            public void errorCallback(AceError err) {
                Log.e(LOG_TAG, "MyPaymentsActivity.onResume HTTP error");
                Toast.makeText(MyPaymentsActivity.this, "Sorry, there was an error fetching your payment cards.  Please try again later. (22)", Toast.LENGTH_SHORT).show();
                // Even on error the list is rebuilt, so the add-card footer still appears, unless
                // the activity is closing.
                if (!isFinishing()) setData();
            }
        });
    }

    void setData() {
        // A new adapter is built on each call over the shared payments list.
        final ArrayAdapter adapter = new adapter(this, R.layout.list_item_payment, payments);
        ListView list = (ListView) findViewById(R.id.list);

        // setData runs on every resume; this check keeps the footer from being added more than
        // once. Passing false makes the footer unselectable, so item clicks only come from card
        // rows.
        if (list.getFooterViewsCount() == 0) list.addFooterView(footerView, null, false);

        list.setAdapter(adapter);

        // With no cards the footer offers to add a payment; otherwise it offers to add another.
        if (payments.isEmpty())
            ((TextView) footerView.findViewById(R.id.action)).setText(R.string.mypayments_addpayment);
        else
            ((TextView) footerView.findViewById(R.id.action)).setText(R.string.mypayments_addanotherpayment);

        footerView.findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPaymentsActivity.this, CardFormActivity.class);
                startActivity(intent);
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
                adapter.notifyDataSetChanged();

                // The chosen card is passed to the form through dataSingleton, with the extra
                // telling the form to edit rather than create.
                dataSingleton.getInstance().paymentCardToEdit = payments.get(position);
                Intent intent = new Intent(MyPaymentsActivity.this, CardFormActivity.class);
                intent.putExtra("isEdittingCard", true);
                startActivity(intent);
            }
        });
    }

    public class adapter extends ArrayAdapter<CardData> {
        Context context;
        int LayoutResourceId;
        ArrayList<CardData> data = null;

        public adapter(Context context, int layoutResourceId, ArrayList<CardData> data) {
            super(context, layoutResourceId, data);
            this.context = context;
            this.LayoutResourceId = layoutResourceId;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardData item = data.get(position);

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View v = inflater.inflate(R.layout.list_item_payment_card_edit, parent, false);

            TextView title = (TextView) v.findViewById(R.id.title);
            TextView title2 = (TextView) v.findViewById(R.id.title2);
            View back = v.findViewById(R.id.back);

            title.setText(item.getCardType() + ": ****" + item.getCardLastFour());
            String card_expire = item.getCardExpiration();
            // The expiration is split after its first two characters, e.g. "0825" is shown as
            // "exp: 08/25"; a value shorter than two characters would throw here.
            title2.setText("exp: " + card_expire.substring(0, 2) + "/" + card_expire.substring(2));
            back.setBackgroundColor(Color.parseColor("#ffffff"));

            return v;
        }

    }
}
