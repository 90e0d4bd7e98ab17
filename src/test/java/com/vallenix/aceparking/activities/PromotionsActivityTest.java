package com.vallenix.aceparking.activities;

import static com.vallenix.aceparking.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionsActivityTest {

    @Test
    public void thePromotionsArePagesWithTheirPicturesAndCallsToAction() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestSupport.clientOnServer();
        PromotionsActivity activity = Robolectric.buildActivity(PromotionsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.promotions_pager);
        waitUntil(() -> pager.getAdapter().getCount() == 5);

        View first = pager.getChildAt(0);
        ImageView picture = first.findViewById(R.id.backgroundimage);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso hands on its loads in 200 ms batches
            return picture.getDrawable() != null;
        });
        assertNotNull(picture.getDrawable()); // Picasso loaded it from the Space service
        first.findViewById(R.id.action).performClick();
        assertEquals(ValidationPartnersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        pager.setCurrentItem(3);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Button action = pager.getChildAt(i).findViewById(R.id.action);
            if (action.getText().toString().equals("Monthly parking")) action.performClick();
        }
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.aceparking.example/monthly", web.getDataString());
    }
}
