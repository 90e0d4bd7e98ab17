/*
 * Shows a web page in a WebView, using the URL from the launching intent's "url" extra, or a
 * bundled terms page when that extra is missing or empty. The header back view finishes the
 * activity.
 */
package com.vallenix.aceparking.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.vallenix.aceparking.R;

public class PolicyActivity extends  BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        WebView web = (WebView)  findViewById(R.id.webview);

        String url = getIntent().getStringExtra("url");
        // A null or empty extra falls through to the asset page, so callers can leave out the
        // extra to show the terms.
        if ( url != null && url.length() > 0)  {
            web.loadUrl(url);
        }
        else web.loadUrl("file:///android_asset/terms.html");

        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PolicyActivity.this.getFragmentManager().popBackStack();
            }
        });

        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
