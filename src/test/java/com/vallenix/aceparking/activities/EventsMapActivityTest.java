/*
 * One Robolectric test walks from the events list to the events map screen. It opens the events,
 * picks the first event and opens that event's lots map, then clicks the map at a fixed point. It
 * then builds EventsMapActivity from the intent MainActivity started and checks the heading and
 * the marker titles. The helpers in EventsFragmentTest and SpaceMapFragmentTest drive the earlier
 * screens.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.vallenix.aceparking.R;
import com.vallenix.aceparking.fragment.EventsFragmentTest;
import com.vallenix.aceparking.space.SpaceMapFragment;
import com.vallenix.aceparking.space.SpaceMapFragmentTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsMapActivityTest {

    @Test
    public void theEventLotsOnAMap() throws Exception {
        MainActivity main = EventsFragmentTest.openEvents().get();
        EventsFragmentTest.findEvents(main, 0);
        SpaceMapFragment lots = SpaceMapFragmentTest.openEvent(main, 0);
        // A click on the map at this coordinate leads MainActivity to start the activity read on
        // the next step.
        SpaceMapFragmentTest.mapOf((SupportMapFragment) lots.getChildFragmentManager().findFragmentById(R.id.map))
                .performMapClick(new LatLng(41.8623, -87.6167));

        EventsMapActivity eventsMap = Robolectric.buildActivity(EventsMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Chicago Bears Home Game", ((TextView) eventsMap.findViewById(R.id.head_text)).getText().toString());
        List<Marker> markers = SpaceMapFragmentTest.mapOf((SupportMapFragment) eventsMap.getSupportFragmentManager().findFragmentById(R.id.map)).getMarkers();
        // The titles are compared as an ordered list, so the markers must be added in this order.
        assertEquals(List.of("chi-soldier", "chi-wacker"), markers.stream().map(Marker::getTitle).collect(Collectors.toList()));
    }
}
