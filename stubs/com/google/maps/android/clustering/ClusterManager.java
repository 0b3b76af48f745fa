// Stand-in for android-maps-utils clustering (drawn by the Google Maps stand-in): keeps the items and, on cluster(),
// puts one marker per item in its marker collection (no grouping); a marker tap goes to the item click listener.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.MarkerManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final MarkerManager markerManager;
    private final MarkerManager.Collection markers;
    private final List<T> items = new ArrayList<>();
    private final Map<Marker, T> itemsByMarker = new HashMap<>();
    private OnClusterItemClickListener<T> itemClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this(context, map, new MarkerManager(map));
    }

    public ClusterManager(Context context, GoogleMap map, MarkerManager markerManager) {
        this.markerManager = markerManager;
        markers = markerManager.newCollection();
        markers.setOnMarkerClickListener(marker -> {
            T item = itemsByMarker.get(marker);
            return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
        });
    }

    public MarkerManager getMarkerManager() { return markerManager; }

    public MarkerManager.Collection getMarkerCollection() { return markers; }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) { itemClickListener = listener; }

    public void addItems(Collection<T> items) { this.items.addAll(items); }

    public void addItem(T item) { items.add(item); }

    public void clearItems() { items.clear(); }

    /** Redraws: the markers of the previous run go, one marker per current item comes. */
    public void cluster() {
        markers.clear();
        itemsByMarker.clear();
        for (T item : items) {
            Marker marker = markers.addMarker(new MarkerOptions().position(item.getPosition())
                    .title(item.getTitle()).snippet(item.getSnippet()));
            itemsByMarker.put(marker, item);
        }
    }

    @Override
    public void onCameraIdle() { cluster(); }

    @Override
    public boolean onMarkerClick(Marker marker) { return markerManager.onMarkerClick(marker); }

    @Override
    public void onInfoWindowClick(Marker marker) { markerManager.onInfoWindowClick(marker); }
}
