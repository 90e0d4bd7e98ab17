/*
 * Shows a fixed layout under the shared header bar. It sets the title text, hides the header's
 * menu button and makes the header's back button finish the activity, returning to whichever
 * screen opened it.
 */
package com.vallenix.aceparking.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.aceparking.R;

// How parking validation works, opened from the validation partners list and the promotions
public class ValidationHowItWorksActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validation_how_it_works);

        ((TextView) findViewById(R.id.head_text)).setText("How It Works");
        findViewById(R.id.head_menu).setVisibility(View.GONE);
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
    }
}
