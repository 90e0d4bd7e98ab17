/*
 * Gates the app's first launch behind a one-time onboarding flow, using a persisted TinyDB flag to
 * decide whether to show it or jump straight to MainActivity. On a fresh first launch it plays a
 * Lottie logo animation, then swaps it for a two-page ViewPager run by
 * OnboardingSequencePagerAdapter. The adapter requests permissions through this activity, so
 * results come back to onRequestPermissionsResult here, which either advances the pager or leaves
 * onboarding. Leaving always goes through startMainActivity, which the adapter reaches via the
 * StartMainActivityCallback method reference.
 */
package com.vallenix.aceparking.activities.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.activities.MainActivity;
import com.vallenix.aceparking.helpers.TinyDB;
import com.airbnb.lottie.LottieAnimationView;

public class OnboardingSequenceActivity extends AppCompatActivity {

    private static final String HAS_LOADED_KEY = "HAS_LOADED_KEY";

    private OnboardingSequencePagerAdapter onboardingSequencePagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_sequence);

        TinyDB tinyDB = new TinyDB(this);
        // The flag is written as soon as onboarding starts, not when it ends, so leaving midway
        // still skips onboarding on every later launch.
        boolean showLoader = !tinyDB.getBoolean(HAS_LOADED_KEY);
        if (showLoader) {
            tinyDB.putBoolean(HAS_LOADED_KEY, true);
            ViewPager viewPager = findViewById(R.id.onboardingseq_onboarding_viewpager);
            onboardingSequencePagerAdapter = new OnboardingSequencePagerAdapter(this, this::startMainActivity);
            viewPager.setAdapter(onboardingSequencePagerAdapter);

            // A null bundle means a fresh start, so the logo plays; on recreation (for example
            // after rotation) the animation is skipped and the pager is shown at once.
            if (savedInstanceState == null) {
                LottieAnimationView animationView = findViewById(R.id.onboardingseq_animation_view);
                animationView.setImageAssetsFolder("images/");
                animationView.setAnimation("ace_logo_animation.json");
                animationView.playAnimation();
                animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        findViewById(R.id.onboardingseq_animation_view).setVisibility(View.GONE);
                        findViewById(R.id.onboardingseq_onboarding_viewpager).setVisibility(View.VISIBLE);
                    }
                });
            } else {
                findViewById(R.id.onboardingseq_animation_view).setVisibility(View.GONE);
                findViewById(R.id.onboardingseq_onboarding_viewpager).setVisibility(View.VISIBLE);
            }
        } else {
            startMainActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The location request moves to page 2 whatever the user granted or denied.
        if (requestCode == OnboardingSequencePagerAdapter.REQUEST_ACCESS_LOCATION) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] < 0) {
                    break;
                }
            }
            onboardingSequencePagerAdapter.gotoPage2();
        } else {
            TinyDB preference = new TinyDB(this);
            preference.putBoolean("IS_ENABLED_NOTIFCATIONS_RESERVATION_EXP", true);
            preference.putBoolean("IS_ENABLED_NOTIFCATIONS_LOT_NEARBY", true);
            startMainActivity();
        }
    }

    /**
     * finish() removes this activity from the back stack, so Back from MainActivity does not
     * return to onboarding.
     */
    void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Lets the pager adapter leave onboarding without holding the activity's concrete type; the
     * activity supplies this::startMainActivity.
     */
    interface StartMainActivityCallback {
        void callback();
    }
}
