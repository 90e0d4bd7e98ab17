/*
 * Drives the validation partners list from a fixed user location. Setup waits for rows past the
 * header; the tests then refresh, re-sort, filter by category and tap rows. Each row is read back
 * as the JSONObject the adapter holds. Position 0 is a header row, so partner rows start at 1 and
 * every count is one more than the partners shown. A tap on a partner row must start a geo: intent
 * carrying that partner's coordinates and name.
 */
package com.vallenix.aceparking.activities;

import static com.vallenix.aceparking.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ValidationPartnersActivityTest {
    private ValidationPartnersActivity activity;
    private ListView list;

    @Before
    public void openPartners() throws Exception {
        TestSupport.clientOnServer();
        dataSingleton.getInstance().userLocation = new LatLng(41.8781, -87.6298); // the Loop, Chicago
        activity = Robolectric.buildActivity(ValidationPartnersActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        // More than one row means at least one partner has loaded beyond the header, and every
        // test starts from that state.
        waitUntil(() -> list.getCount() > 1);
    }

    /**
     * Reads the name field of the row's JSONObject. Position 0 is the header, so callers pass 1 or
     * more.
     */
    private String name(int position) throws Exception {
        return ((JSONObject) list.getItemAtPosition(position)).getString("name");
    }

    @Test
    public void refreshFilterSortAndNavigateToAPartner() throws Exception {
        activity.onRefresh();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // The refresh finishes asynchronously, so the count is read only once the spinner has
        // stopped.
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(1 + 3, list.getCount()); // the header and the partners near the Loop, nearest first
        assertEquals("Loop Books", name(1));

        // The first partner changes after the sort toggle, so the list was reordered and not just
        // redrawn.
        activity.findViewById(R.id.sortoption).performClick();
        assertEquals("Wacker Grill", name(1));

        activity.findViewById(R.id.filteroption).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Restaurants
        assertEquals(1 + 1, list.getCount());

        // The row at position 1 is the only partner left after the filter, so the intent must name
        // it.
        list.performItemClick(null, 1, 0);
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        // The geo URI holds the partner's latitude and longitude, then its name in parentheses.
        assertEquals("geo:0,0?q=41.8864,-87.6341 (Wacker Grill)", navigation.getData().toString());
    }

    @Test
    public void aRowTappedWhileARefreshIsPendingNavigatesToItsPartner() throws Exception {
        // The name is captured before the refresh, so the check does not depend on what the
        // refresh returns.
        String shown = name(1);
        activity.onRefresh();
        // The row is tapped straight after onRefresh, without waiting. The started intent must
        // still name the partner that row showed before the tap.
        list.performItemClick(null, 1, 0);

        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().endsWith("(" + shown + ")"));
    }

    @Test
    public void withNoPartnersNearbyTheUserIsAskedToSuggestOne() throws Exception {
        // The user is moved far from every seeded partner, so the refresh must leave only the
        // header row.
        dataSingleton.getInstance().userLocation = new LatLng(39.7392, -104.9903); // Denver
        activity.onRefresh();
        waitUntil(() -> list.getCount() == 1);

        assertEquals("There are no validation partners near you yet.", ((TextView) activity.findViewById(R.id.noresults)).getText().toString());
        // With no results, the suggest button opens SuggestPartnerActivity and passes the prompt
        // text as the description extra.
        activity.findViewById(R.id.suggestbtn).performClick();
        Intent suggest = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuggestPartnerActivity.class.getName(), suggest.getComponent().getClassName());
        assertEquals("Know a business near you that should validate parking? Tell us about it and we will invite it.",
                suggest.getStringExtra("description"));
    }
}
