/*
 * Shows a terms and privacy screen: a header whose back button closes the activity, above a
 * WebView that loads a remote page with JavaScript enabled. The WebViewClient is attached before
 * the load, so load, HTTP and SSL errors reach its callbacks, and each callback only prints a line
 * to standard output.
 */
package com.vallenix.aceparking.activities;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.aceparking.R;

public class TermsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        ((TextView) findViewById(R.id.head_text)).setText("Terms & Privacy");
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        findViewById(R.id.head_menu).setVisibility(View.GONE);
        // Finishing the activity pops it off the back stack, so the user returns to the screen
        // that started it.
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
        WebView wv = findViewById(R.id.terms_webview);
        wv.getSettings().setJavaScriptEnabled(true);
        // With a client set, links the user follows load inside this WebView instead of being
        // handed to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                System.out.println("onReceivedError");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                System.out.println("onReceivedError");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                System.out.println("onReceivedHttpError");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                System.out.println("onReceivedSslError");
            }
        });
        wv.loadUrl("https://operator.example/california-privacy-policy/");
    }
}
