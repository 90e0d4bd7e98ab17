/*
 * Builds the two onboarding pages from the Pages enum and wires their buttons: page 1 asks for
 * location, page 2 asks for notifications. Permission requests use the Context cast to an
 * Activity, so the hosting activity must be an Activity and receives the results with the request
 * codes declared here. The ViewPager is captured the first time a page is instantiated, which
 * gotoPage2 depends on. Skipping or finishing page 2 hands control back through the start-main
 * callback.
 */
package com.vallenix.aceparking.activities.onboarding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.aceparking.R;

public class OnboardingSequencePagerAdapter extends PagerAdapter {

    /**
     * The hosting activity matches these codes in onRequestPermissionsResult to decide whether to
     * advance or finish.
     */
    static final int REQUEST_ACCESS_LOCATION = 111;
    static final int REQUEST_NOTIFICATIONS = 222;

    private final Context context;
    private final OnboardingSequenceActivity.StartMainActivityCallback startMainActivityCallback;
    /**
     * Stays null until instantiateItem first runs; gotoPage2 needs it set.
     */
    private ViewPager viewPager;

    OnboardingSequencePagerAdapter(Context context,
                                   OnboardingSequenceActivity.StartMainActivityCallback startMainActivityCallback) {
        this.context = context;
        this.startMainActivityCallback = startMainActivityCallback;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        viewPager = (ViewPager) collection;
        // Position indexes the enum's declaration order, so it is valid only from 0 to getCount()
        // - 1.
        Pages pages = Pages.values()[position];
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout = (ViewGroup) inflater.inflate(pages.getLayoutResId(), collection, false);
        collection.addView(layout);
        // Each constant's first constructor value equals its page index (P1 is 0, P2 is 1), so
        // this compares position with a page index.
        if (position == Pages.P1.getTitleResId()) {
            layout.findViewById(R.id.onboarding_location_enable_btn).setOnClickListener(v -> {
                ActivityCompat.requestPermissions(
                        ((Activity) context),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_ACCESS_LOCATION
                );
            });
            layout.findViewById(R.id.onboarding_location_skip_btn).setOnClickListener(v -> gotoPage2());
        }
        if (position == Pages.P2.getTitleResId()) {
            // Page 2's layout reuses the same button IDs as page 1.
            layout.findViewById(R.id.onboarding_location_enable_btn).setOnClickListener(v -> {
                ActivityCompat.requestPermissions(
                        ((Activity) context),
                        new String[]{Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.POST_NOTIFICATIONS : Manifest.permission.ACCESS_NOTIFICATION_POLICY},
                        REQUEST_NOTIFICATIONS
                );
            });
            // Skipping here goes straight to MainActivity, so the activity's result handler never
            // runs and the notification preferences are not written.
            layout.findViewById(R.id.onboarding_location_skip_btn).setOnClickListener(v -> startMainActivityCallback.callback());
        }

        return layout;
    }

    /**
     * Moves to index 1, the second page.
     */
    void gotoPage2() {
        viewPager.setCurrentItem(Pages.P2.getTitleResId());
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, @NonNull Object view) {
        collection.removeViewAt(position);
    }

    @Override
    public int getCount() {
        // Equals the number of enum constants, currently 2.
        return Pages.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Pages custom = Pages.values()[position];
        return context.getString(custom.getTitleResId());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so identity
        // comparison is enough.
        return view == object;
    }

    /**
     * Declaration order sets page order; each constant holds its page index and the layout to
     * inflate.
     */
    public enum Pages {
        P1(0, R.layout.view_onboardingsequence_1),
        P2(1, R.layout.view_onboardingsequence_2);

        private int mTitleResId;
        private int mLayoutResId;

        Pages(int titleResId, int layoutResId) {
            mTitleResId = titleResId;
            mLayoutResId = layoutResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        public int getLayoutResId() {
            return mLayoutResId;
        }
    }
}
