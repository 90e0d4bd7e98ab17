/*
 * Fetches the promotions list from the Space service and shows it in a pager. The adapter is built
 * over one list owned here before the request is sent, so a reply only has to refill that list and
 * notify the adapter. The loading indicator goes up before the post and comes down on each handled
 * reply, and both failure forms end in the no-connection message.
 */
package com.vallenix.aceparking.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.http.SpaceHttpClient;
import com.vallenix.aceparking.models.PromoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// The promotions of the Space service, a page each, with their calls to action (PromotionsAdapter)
public class PromotionsActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so it is refilled in place; the final field keeps it from
     * being swapped for a new list.
     */
    private final ArrayList<PromoItem> promotions = new ArrayList<>();
    private PromotionsAdapter promotionsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotions);

        ((TextView) findViewById(R.id.head_text)).setText("Promotions");
        findViewById(R.id.head_menu).setVisibility(View.GONE);
        findViewById(R.id.head_back).setOnClickListener(v -> finish());

        promotionsAdapter = new PromotionsAdapter(promotions, this);
        ((ViewPager) findViewById(R.id.promotions_pager)).setAdapter(promotionsAdapter);

        showIndicator();
        // The request carries no parameters. Only the JSON array success form is handled, so the
        // reply is expected to be an array of promotions.
        SpaceHttpClient.post("promotions", new RequestParams(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                hideIndicator();
                // The TypeToken carries the generic list type past erasure, so Gson builds a
                // PromoItem for each element of the array.
                setData(new Gson().fromJson(response.toString(), new TypeToken<ArrayList<PromoItem>>() {}.getType()));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideIndicator();
                noConnectionMessage();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A plain-text error body is routed into the JSON form with a null body, so both
                // failures behave alike; the cast selects that overload.
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        });
    }

    void setData(ArrayList<PromoItem> promoItems) {
        // Clearing first makes a repeated load replace the pages rather than append to them.
        promotions.clear();
        promotions.addAll(promoItems);
        promotionsAdapter.notifyDataSetChanged();
    }
}
