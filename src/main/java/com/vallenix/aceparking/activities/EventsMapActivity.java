/*
 * Shows the event chosen in the data singleton on a Google map, with one marker for each of its
 * lots. onCreate sets the header and back button, then creates a map fragment. The fragment's
 * initial camera is the last user location saved in TinyDB, or 0,0 when none is saved, at zoom 14.
 * When the map is ready, onMapReady configures the map's UI, moves the camera to a square around
 * the event and adds the lot markers. With no selected event, no map fragment is created, so
 * onMapReady is not called from here.
 */
package com.vallenix.aceparking.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.MapHelpers;
import com.vallenix.aceparking.helpers.MapWindowAdapter;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;

import io.swagger.client.model.Event;
import io.swagger.client.model.LotData;

public class EventsMapActivity extends FragmentActivity implements OnMapReadyCallback {
	private static final String LOG_TAG = EventsMapActivity.class.getCanonicalName();

	private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();
	/**
	 * Read once in onCreate and used again in onMapReady.
	 */
	private Event selectedEvent;
	/**
	 * Null until onMapReady runs. setCameraLatLngZoom needs it set first.
	 */
	private GoogleMap map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_events_map);

		selectedEvent = dataSingleton.getInstance().selectedEvent;

		if (selectedEvent != null) {

			((TextView)findViewById(R.id.head_text)).setText(selectedEvent.getEventName());

			findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    finish();

				}
			});

			LatLng gotolatlng = null;
			TinyDB tinyDB = new TinyDB(this);
			// A 0.0 default stands for "not saved". A stored coordinate that is exactly zero is
			// treated the same way.
			double lastLat = tinyDB.getDouble("last_users_location_lat", 0.0);
			double lastLon = tinyDB.getDouble("last_users_location_lbg", 0.0);
			// Both values must be nonzero, or the 0,0 fallback is used.
			if (lastLat != 0 && lastLon != 0)
				gotolatlng = new LatLng(lastLat, lastLon);

			CameraPosition.Builder cb = new CameraPosition.Builder();

			if (gotolatlng != null)
				cb = cb.target(gotolatlng).zoom(14);
			else
				cb = cb
						.target(new LatLng(0, 0))
						.zoom(14);


			// The initial camera shows until onMapReady moves it to the event.
			final SupportMapFragment mapFragment = SupportMapFragment.newInstance(new GoogleMapOptions().camera(cb.build()));
			// The callback is registered before the fragment is committed. It fires once the map
			// is ready.
			mapFragment.getMapAsync(this);
			getSupportFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
		}

    }

	/**
	 * Builds bounds from four points, each metersRadius away at bearings 0, 90, 180 and 270
	 * degrees. A radius of 500 gives a square about 1 km across.
	 */
	private void setCameraLatLngZoom(LatLng latLng, double metersRadius) {
		// create an arbitrary square bounds around obtained location
		LatLngBounds bounds =
				new LatLngBounds.Builder()
						.include(SphericalUtil.computeOffset(latLng, metersRadius, 0))   //N
						.include(SphericalUtil.computeOffset(latLng, metersRadius, 90))  //E
						.include(SphericalUtil.computeOffset(latLng, metersRadius, 180)) //S
						.include(SphericalUtil.computeOffset(latLng, metersRadius, 270)) //W
						.build();

		// With zero extra padding, the bounds fill the view inside the map padding set in
		// onMapReady.
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
	}


	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;
		// Reserves 175 px on the left and right and 10 px at the bottom. Camera fitting keeps the
		// bounds inside this area.
		map.setPadding(175,0,175,10);
		map.setInfoWindowAdapter(new MapWindowAdapter(this));
		map.getUiSettings().setRotateGesturesEnabled(false);
		// Removes any existing markers before the lot markers are added.
		map.clear();
		map.getUiSettings().setMyLocationButtonEnabled(false);
		map.getUiSettings().setMapToolbarEnabled(false);
		map.getUiSettings().setZoomControlsEnabled(false);

		if (selectedEvent != null) {
			LatLng eventCenter = new LatLng(
					selectedEvent.getEventLatitude().floatValue(),
					selectedEvent.getEventLongitude().floatValue());

			// Frames about 500 m in every direction from the event point.
			setCameraLatLngZoom(eventCenter, 500);

			for (LotData eventLot : selectedEvent.getEventLots()) {
				// The title and icon come from MapHelpers for each lot.
				String markerTitle = MapHelpers.getMarkerTitleForLot(eventLot);
				BitmapDescriptor icon = MapHelpers.getLotIcon(this, eventLot);

				LatLng lotLatLng = new LatLng(
						eventLot.getLatitude().floatValue(),
						eventLot.getLongitude().floatValue());
				MarkerOptions lotMarkerOption = new MarkerOptions()
						.title(markerTitle)
						.position(lotLatLng)
						.infoWindowAnchor(0, 0)
						.icon(icon);
				map.addMarker(lotMarkerOption);
			}
		}
		// Every marker tap is consumed, so taps neither open the info window nor move the camera.
		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				return true; // true if the listener has consumed the event (i.e., the default behavior should not occur); false otherwise (i.e., the default behavior should occur).
			}
		});
	}
}
