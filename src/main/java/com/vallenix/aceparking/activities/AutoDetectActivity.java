/*
 * Asks the user to confirm a parking lot whose name arrives in the "lot" intent extra. Both
 * buttons clear the shared displayingLocation flag and close the screen. Yes also asks the shared
 * map fragment to move to the location.
 */
package com.vallenix.aceparking.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.singleton.dataSingleton;

public class AutoDetectActivity extends BaseActivity {

    TextView lotLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_detect);

        Intent intent = getIntent();
        String parkingName = intent.getStringExtra("lot");

        lotLabel = (TextView)findViewById(R.id.label);
        lotLabel.setText(parkingName);

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared on either answer so that the confirmation can be shown again
                // later.
                dataSingleton.getInstance().displayingLocation = false;
                finish();
                // The map fragment is held in the singleton and may be absent, so the move is
                // skipped rather than failing.
                if (dataSingleton.getInstance().mapFragment != null) {
                    dataSingleton.getInstance().mapFragment.goToLocation();
                }
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataSingleton.getInstance().displayingLocation = false;
                finish();
            }
        });
    }
}
