// Stand-in for Google Maps (play-services-maps, a renderer): keeps the camera and the markers, draws each marker
// as a small view in its MapView (plain Web Mercator placement) and shows the info window of a tapped marker.
package com.google.android.gms.maps;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap implements Marker.Host {
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Marker, View> markers = new LinkedHashMap<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private boolean myLocationEnabled;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
        mapView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> placeAll());
    }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom, 0f, 0f);
        placeAll();
        cameraIdle();
    }

    /** Tells the idle listener, after the current message, that the camera has settled. */
    void cameraIdle() {
        handler.post(() -> {
            if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
        });
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        ImageView view = new ImageView(mapView.getContext());
        view.setContentDescription(options.getTitle() != null ? options.getTitle() : "marker");
        view.setOnClickListener(v -> onMarkerTapped(marker));
        markers.put(marker, view);
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        onMarkerChanged(marker);
        return marker;
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(markers.keySet())) onMarkerRemoved(marker);
    }

    private void onMarkerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        onShowInfoWindow(marker);
    }

    @Override
    public void onMarkerChanged(Marker marker) {
        View view = markers.get(marker);
        if (!(view instanceof ImageView)) return;
        ImageView image = (ImageView) view;
        if (marker.getIcon() != null && marker.getIcon().getResourceId() != 0) {
            image.setImageResource(marker.getIcon().getResourceId());
        } else {
            GradientDrawable pin = new GradientDrawable();
            pin.setShape(GradientDrawable.OVAL);
            pin.setColor(0xFFD32F2F);
            int size = Math.round(16 * mapView.getResources().getDisplayMetrics().density);
            pin.setSize(size, size);
            image.setImageDrawable(pin);
        }
        place(marker, view);
    }

    @Override
    public void onMarkerRemoved(Marker marker) {
        View view = markers.remove(marker);
        if (view != null) mapView.removeView(view);
        if (marker == infoWindowMarker) onHideInfoWindow(marker);
    }

    @Override
    public void onShowInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(mapView.getContext());
            text.setText(marker.getTitle());
            window = text;
        }
        if (infoWindowView != null) mapView.removeView(infoWindowView);
        infoWindowMarker = marker;
        infoWindowView = window;
        if (window == null) return;
        if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        window.setBackgroundColor(0xFFFFFFFF);
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
        mapView.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        place(marker, window);
    }

    @Override
    public void onHideInfoWindow(Marker marker) {
        if (marker != infoWindowMarker) return;
        if (infoWindowView != null) mapView.removeView(infoWindowView);
        infoWindowView = null;
        infoWindowMarker = null;
    }

    private void placeAll() {
        for (Map.Entry<Marker, View> entry : markers.entrySet()) place(entry.getKey(), entry.getValue());
        if (infoWindowMarker != null && infoWindowView != null) place(infoWindowMarker, infoWindowView);
    }

    /** Web Mercator: the world is 256dp * 2^zoom wide, the camera target sits in the middle of the view. */
    private void place(Marker marker, View view) {
        LatLng position = marker.getPosition();
        if (position == null) return;
        float[] point = toScreen(position);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        if (view == infoWindowView) {
            // above the marker
            View markerView = markers.get(marker);
            int markerHeight = markerView != null ? markerView.getMeasuredHeight() : 0;
            view.setTranslationX(point[0] - width / 2f);
            view.setTranslationY(point[1] - markerHeight - height);
        } else {
            view.setTranslationX(point[0] - width / 2f);
            view.setTranslationY(point[1] - height);
        }
    }

    private float[] toScreen(LatLng latLng) {
        double world = 256 * mapView.getResources().getDisplayMetrics().density * Math.pow(2, cameraPosition.zoom);
        double[] p = project(latLng, world);
        double[] c = project(cameraPosition.target, world);
        return new float[]{(float) (p[0] - c[0] + mapView.getWidth() / 2.0), (float) (p[1] - c[1] + mapView.getHeight() / 2.0)};
    }

    private static double[] project(LatLng latLng, double world) {
        double x = (latLng.longitude + 180) / 360 * world;
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latLng.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        return new double[]{x, y};
    }
}
