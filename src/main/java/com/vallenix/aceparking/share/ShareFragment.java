/*
 * Builds the share screen: it inflates the layout, sets up the menu and the "Share" title through
 * the inherited MenuFragment helpers, logs a screen-view event, then wires four buttons that each
 * send a fixed promotional message through a different channel. Facebook uses the Facebook share
 * dialog when it can present link content and otherwise falls back to Shareable. Twitter opens the
 * tweet composer, while email and SMS build Android intents. Each button also logs an analytics
 * event through the Global application object, and every listener relies on the host activity held
 * in parent.
 */
package com.vallenix.aceparking.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.application.Global;
import com.vallenix.aceparking.helpers.MenuFragment;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.robertsimoes.shareable.Shareable;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

/**
 * This class represents the share screen.
 */
public class ShareFragment extends MenuFragment {

    /**
     * Set once in onCreateView and read by every click listener, so the host activity must be a
     * MainActivity or the cast there throws ClassCastException.
     */
    MainActivity parent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //---------Setup the create view---------
        view = inflater.inflate(R.layout.fragment_share, container, false);
        // The cast has to happen before setupNewMenu and before any listener is attached, because
        // both use parent.
        parent = (MainActivity) getActivity();
        setupNewMenu(parent);
        baseInit("Share");
        ((Global) parent.getApplication()).trackEvent("view screen", "share","share");
        view.findViewById(R.id.facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // canShow reports whether the Facebook dialog can present link content; when it
                // cannot, the same message goes through Shareable instead. The tracking call after
                // the if/else runs on either path.
                if (ShareDialog.canShow(ShareLinkContent.class)) {

                    ShareDialog shareDialog = new ShareDialog(parent);
                    ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse("http://share.example/app"))
                            .setQuote("Here\u2019s a great way to park easier and faster! Download the Citylot app.\nHappy parking! http://share.example/app")
                            .build();

                    // The link is set both as the content URL and inside the quote, so it appears
                    // in the post either way.
                    shareDialog.show(shareLinkContent);
                }
                else {
                    // Channel 1 is Facebook
                    Shareable shareable = new Shareable.Builder(parent)
                            .message("Here\u2019s a great way to park easier and faster! Download the Citylot app.\nHappy parking! http://share.example/app")
                            .socialChannel(1)
                            .build();

                    shareable.share();
                }
                ((Global) parent.getApplication()).trackEvent("hit button", "share", "facebook");
            }
        });

        view.findViewById(R.id.twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Global) parent.getApplication()).trackEvent("hit button", "share", "twitter");
                // The tweet text carries the link inline because the composer is given only text
                // here.
                TweetComposer.Builder builder = new TweetComposer.Builder(parent)
                        .text("Check out the new app from @Citylot. It\u2019s the no-hassle way to find and pay for parking! http://share.example/app");
                builder.show();
            }
        });

        view.findViewById(R.id.email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Global) parent.getApplication()).trackEvent("hit button", "share", "email");
                // ACTION_SEND with a text/plain type, a subject and a body lets any installed mail
                // or messaging app handle it, since no package is set.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Citylot");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I wanted to share a great way to park easier and faster with Citylot.\nGet Started http://share.example/app");
                startActivity(sendIntent);
            }
        });

        view.findViewById(R.id.sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Global) parent.getApplication()).trackEvent("hit button", "share", "sms");
                // Telephony.Sms.getDefaultSmsPackage exists only from KitKat (API 19), so older
                // devices take the sms: URI path instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String defaultApplication = Telephony.Sms.getDefaultSmsPackage(getActivity());

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Here\u2019s a great way to park easier and faster! Download the Citylot app.\nHappy parking!  http://share.example/app");

                    // getDefaultSmsPackage returns null when no default SMS app is set; the intent
                    // is then left unbound and the system resolves it among all ACTION_SEND
                    // handlers.
                    if (defaultApplication != null) {
                        sendIntent.setPackage(defaultApplication);
                    }

                    parent.startActivity(sendIntent);
                }
                else {
                    // ACTION_VIEW on an "sms:" URI with no number opens the messaging app, and the
                    // "sms_body" extra pre-fills the message text.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("sms:"));
                    intent.putExtra("sms_body", "Here\u2019s a great way to park easier and faster! Download the Citylot app.\nHappy parking!  http://share.example/app");
                    parent.startActivity(intent);

                }
            }
        });

        //---------Return the view---------
        return view;
    }
}
