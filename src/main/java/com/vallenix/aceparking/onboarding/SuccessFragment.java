/*
 * Shows the confirmation screen reached after sign-up, with buttons to share the app through
 * Facebook, Twitter, email or SMS and buttons to leave for the map. The back arrow, find-parking
 * and skip buttons all call viewMainScreen, which empties the fragment back stack and shows
 * MapFragment. Each share button builds its own message and hands it to the matching SDK or to a
 * system send intent.
 */
package com.vallenix.aceparking.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.fragment.MapFragment;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.robertsimoes.shareable.Shareable;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

// "Thank You" page after user has successfully created or modified their account
public class SuccessFragment extends Fragment{

    View _view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_success, container, false);

        baseInit();

        return _view;
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry. The map then replaces
     * the content without a new entry, so back from the map does not return to the sign-up
     * screens.
     */
    public void viewMainScreen() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentActivity activity = getActivity();
        // Replacement is skipped when the host is not MainActivity, including when getActivity
        // returns null after the fragment is detached.
        if (activity instanceof MainActivity) {
            MainActivity parent = (MainActivity) activity;
            parent.replaceFragmentNoBackstack(new MapFragment());
        }
    }

    public void baseInit(){
        ((TextView)(_view).findViewById(R.id.head_text)).setText(R.string.success);
        _view.findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        _view.findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewMainScreen();
            }
        });

        // Message text used by the Shareable fallback below.
        String title =  "Here\u2019s a great way to park easier and faster! Download the Harbor Lot app.\nHappy parking! http://links.example/android";
        _view.findViewById(R.id.facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the Facebook share dialog can display link content, it is used with a URL
                // and a quote. Otherwise the Shareable library shares the plain message.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    FragmentActivity activity = getActivity();
                    // getActivity is null once the fragment is detached, and then nothing is
                    // shared.
                    if (activity != null) {
                        ShareDialog shareDialog = new ShareDialog(activity);
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse("http://links.example/android"))
                                .setQuote("Here\u2019s a great way to park easier and faster! Download the Harbor Lot app.\nHappy parking! http://links.example/android")
                                .build();
                        shareDialog.show(linkContent);
                    }
                } else if (getActivity() != null) {
                    new Shareable.Builder(getActivity())
                            .message(title)
                            .socialChannel(1)
                            .build()
                            .share();
                }
            }
        });

        _view.findViewById(R.id.twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // Same detached-fragment guard as above: no composer opens without an activity.
                if (activity != null) {
                    TweetComposer.Builder builder = new TweetComposer.Builder(activity)
                            .text("Check out the new app from @HarborLotApp. It\u2019s the no-hassle way to find and pay for parking! http://links.example/android");
                    builder.show();
                }
            }
        });

        _view.findViewById(R.id.email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain-text ACTION_SEND lets any installed app that accepts text handle the
                // message.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Harbor Lot");
                String msg = "I wanted to share a great way to park easier and faster with Harbor Lot." +
                        "\nGet Started " +
                        "http://links.example/android";
                i.putExtra(Intent.EXTRA_TEXT,msg);
                startActivity(i);
            }
        });

        _view.findViewById(R.id.sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From KitKat on, the default SMS app can be looked up and targeted with
                // ACTION_SEND. If none is set, the intent stays open to any app that accepts plain
                // text. Older versions open the sms: URI with the sms_body extra instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getActivity());

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            "Here\u2019s a great way to park easier and faster! Download the Harbor Lot app." +
                                    "\nHappy parking! http://links.example/android");
                    if (defaultSmsPackageName != null) {
                        sendIntent.setPackage(defaultSmsPackageName);
                    }
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.startActivity(sendIntent);
                    }
                } else {
                    Intent send = new Intent(Intent.ACTION_VIEW);
                    send.setData(Uri.parse("sms:"));
                    send.putExtra("sms_body",
                            "Here\u2019s a great way to park easier and faster! Download the Harbor Lot app." +
                                    "\nHappy parking! http://links.example/android");
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.startActivity(send);
                    }
                }
            }
        });

        _view.findViewById(R.id.findparking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewMainScreen();
            }
        });

        _view.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewMainScreen();
            }
        });

    }

}
