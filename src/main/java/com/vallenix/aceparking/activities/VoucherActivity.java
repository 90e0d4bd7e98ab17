/*
 * Shows a voucher screen: onCreate reads three string extras from the launching intent, shows two
 * as labels, and passes the third to drawBarcode, which draws it as an image. setContentView must
 * run before every findViewById call here.
 */
package com.vallenix.aceparking.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.space.Code128;

public class VoucherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);

        Intent intent = getIntent();

        String top = intent.getStringExtra("top");
        String bottom = intent.getStringExtra("bottom");
        String barcodeStr = intent.getStringExtra("barcode");

        ((TextView) findViewById(R.id.head_text)).setText(R.string.voucher_title);

        findViewById(R.id.head_menu).setVisibility(View.GONE);
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        // Back only finishes this activity, returning to whatever screen launched it.
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.toplabel)).setText(top);
        ((TextView) findViewById(R.id.bottomlabel)).setText(bottom);

        drawBarcode(barcodeStr);
    }

    /**
     * The barcode bitmap is always requested at a fixed 680 by 300 size, so the layout's image
     * view decides any scaling.
     */
    private void drawBarcode(String barcodeStr) {
        Code128 codeTwo = new Code128(this);
        codeTwo.setData(barcodeStr);

        Bitmap q128 = codeTwo.getBitmap(680, 300);
        ((ImageView) findViewById(R.id.barcodeimage)).setImageBitmap(q128);
    }
}
