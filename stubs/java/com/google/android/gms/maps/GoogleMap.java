// Stand-in for Google Play services' map: keeps markers, camera, map type and listeners, fires them, draws nothing.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final Fragment fragment;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera;
    private int mapType = MAP_TYPE_NORMAL;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap(Fragment fragment, CameraPosition camera) {
        this.fragment = fragment;
        this.camera = camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, this::showInfoWindow);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.bounds == null ? update.position : fit(update.bounds, update.padding);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    /**
     * Jumps like moveCamera, whereas the real map animates over time and calls onCameraMove
     * repeatedly along the way.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    // the visible region of a Web Mercator map, from the camera and the map's size
    public Projection getProjection() {
        double[] size = sizePx();
        double world = worldPx(camera.zoom), y = mercatorY(camera.target.latitude), halfLng = size[0] / world * 180;
        return new Projection(new VisibleRegion(new LatLngBounds(
                new LatLng(latitude(y + size[1] / 2 / world), camera.target.longitude - halfLng),
                new LatLng(latitude(y - size[1] / 2 / world), camera.target.longitude + halfLng))));
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    // nothing is drawn, so there are no controls to keep clear of and no location dot to show
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * Ignores the flag and checks no location permission, whereas the real map throws
     * SecurityException when the permission is not granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    // Test hooks: the markers on the map, and a user's tap on a marker or on the map.
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void performMarkerClick(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
            marker.showInfoWindow();
        }
    }

    public void performMapClick(LatLng latLng) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(latLng);
    }

    private void showInfoWindow(Marker marker) {
        if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(marker) == null) {
            infoWindowAdapter.getInfoContents(marker);
        }
    }

    /**
     * Falls back to the screen size when the map's view is not laid out yet, whereas the real map
     * throws IllegalStateException for a bounds-with-padding update before layout.
     */
    private CameraPosition fit(LatLngBounds bounds, int padding) {
        double[] size = sizePx();
        double south = mercatorY(bounds.southwest.latitude), north = mercatorY(bounds.northeast.latitude);
        double lngSpan = (bounds.northeast.longitude - bounds.southwest.longitude + 360) % 360;
        double scale = Math.min((size[0] - 2 * padding) * 360 / lngSpan, (size[1] - 2 * padding) / (south - north));
        return new CameraPosition(new LatLng(latitude((south + north) / 2), bounds.southwest.longitude + lngSpan / 2),
                (float) Math.min(21, Math.log(scale / worldPx(0)) / Math.log(2)));
    }

    // the map's size in pixels: its view's once laid out, else the screen's
    private double[] sizePx() {
        View view = fragment.getView();
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        return view != null && view.getWidth() > 0 && view.getHeight() > 0
                ? new double[] {view.getWidth(), view.getHeight()}
                : new double[] {screen.widthPixels, screen.heightPixels};
    }

    private static double worldPx(float zoom) {
        return 256 * Resources.getSystem().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    // 0 at the top of the Web Mercator world, 1 at its bottom
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitude(double mercatorY) {
        return Math.toDegrees(Math.asin(Math.tanh((0.5 - mercatorY) * 2 * Math.PI)));
    }
}
