package com.vallenix.aceparking.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.models.PromoItem;

import java.util.ArrayList;

// The promotions, a page each, with their calls to action (PromotionsAdapter)
public class PromotionsActivity extends BaseActivity {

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
    }

    void setData(ArrayList<PromoItem> promoItems) {
        promotions.clear();
        promotions.addAll(promoItems);
        promotionsAdapter.notifyDataSetChanged();
    }
}
