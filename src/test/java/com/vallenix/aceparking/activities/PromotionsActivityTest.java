/*
 * Checks the promotions pager and the adapter's defaults for a promotion that gives only a few
 * fields. The first test registers Picasso's content provider so Picasso can start, and calls
 * TestSupport.clientOnServer before the activity loads. It then waits for five pages and the first
 * picture, and taps calls to action. The second test builds a single PromotionsAdapter page
 * directly from JSON parsed with Gson, outside any ViewPager.
 */
package com.vallenix.aceparking.activities;

import static com.vallenix.aceparking.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.models.PromoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;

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
        // Pages arrive asynchronously, so the test waits until the adapter holds all five
        // promotions.
        waitUntil(() -> pager.getAdapter().getCount() == 5);

        View first = pager.getChildAt(0);
        ImageView picture = first.findViewById(R.id.backgroundimage);
        // Each poll advances the main looper's clock so Picasso's delivery can run, then checks
        // whether the first page's image has been set.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso hands on its loads in 200 ms batches
            return picture.getDrawable() != null;
        });
        assertNotNull(picture.getDrawable()); // Picasso loaded it from the Space service
        // The first page's call to action opens the validation partners screen inside the app
        // rather than a link.
        first.findViewById(R.id.action).performClick();
        assertEquals(ValidationPartnersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // ViewPager keeps only the current page and its neighbours as children, in no set order.
        // Moving to item 3 brings the Monthly parking page in, and the loop finds it by button
        // text.
        pager.setCurrentItem(3);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Button action = pager.getChildAt(i).findViewById(R.id.action);
            if (action.getText().toString().equals("Monthly parking")) action.performClick();
        }
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.aceparking.example/monthly", web.getDataString());
    }

    @Test
    public void aPromotionWithoutColoursOrActionTypeGetsTheDefaultsAndOpensItsLink() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestSupport.clientOnServer();
        PromotionsActivity activity = Robolectric.buildActivity(PromotionsActivity.class).setup().get();
        // Only the screen colour and the call-to-action fields are given: there are no text
        // colours and no action type.
        ArrayList<PromoItem> promos = new Gson().fromJson("[{\"screen_color\":\"333333\",\"cta_show\":\"1\",\"cta_link\":\"www.aceparking.example\",\"cta_text\":\"Visit\"}]",
                new TypeToken<ArrayList<PromoItem>>() {}.getType());
        // The page is built with a bare FrameLayout as its container. instantiateItem's result is
        // cast to the page view.
        View page = (View) new PromotionsAdapter(promos, activity).instantiateItem(new FrameLayout(activity), 0);

        Button action = page.findViewById(R.id.action);
        // The missing colours fall back to #dadada for the button text and white for the
        // descriptor.
        assertEquals(Color.parseColor("#dadada"), action.getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) page.findViewById(R.id.descriptor)).getCurrentTextColor());
        action.performClick();
        assertEquals("http://www.aceparking.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
