// Stand-in for android-maps-utils (drawn by the Google Maps stand-in): groups markers into collections, each with its
// own click listener and info window adapter, and routes the map's events to the collection holding the marker.
package com.google.maps.android;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkerManager implements GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener {
    private final GoogleMap map;
    private final Map<Marker, Collection> owners = new HashMap<>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
    }

    public Collection newCollection() {
        return new Collection();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Collection collection = owners.get(marker);
        return collection != null && collection.infoWindowAdapter != null ? collection.infoWindowAdapter.getInfoWindow(marker) : null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        Collection collection = owners.get(marker);
        return collection != null && collection.infoWindowAdapter != null ? collection.infoWindowAdapter.getInfoContents(marker) : null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Collection collection = owners.get(marker);
        return collection != null && collection.markerClickListener != null && collection.markerClickListener.onMarkerClick(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Collection collection = owners.get(marker);
        if (collection != null && collection.infoWindowClickListener != null) collection.infoWindowClickListener.onInfoWindowClick(marker);
    }

    public class Collection {
        private final List<Marker> markers = new ArrayList<>();
        private GoogleMap.InfoWindowAdapter infoWindowAdapter;
        private GoogleMap.OnMarkerClickListener markerClickListener;
        private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;

        public Marker addMarker(MarkerOptions options) {
            Marker marker = map.addMarker(options);
            markers.add(marker);
            owners.put(marker, this);
            return marker;
        }

        public boolean remove(Marker marker) {
            if (!markers.remove(marker)) return false;
            owners.remove(marker);
            marker.remove();
            return true;
        }

        public void clear() {
            for (Marker marker : new ArrayList<>(markers)) remove(marker);
        }

        public java.util.Collection<Marker> getMarkers() {
            return new ArrayList<>(markers);
        }

        public void setOnInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

        public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) { markerClickListener = listener; }

        public void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }
    }
}
