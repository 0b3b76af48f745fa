// Stand-in for Google Maps (play-services-maps, a renderer): a marker the map keeps and draws as a small view.
package com.google.android.gms.maps.model;

public final class Marker {
    /** What the map does when a marker changes or goes. */
    public interface Host {
        void onMarkerChanged(Marker marker);
        void onMarkerRemoved(Marker marker);
        void onShowInfoWindow(Marker marker);
        void onHideInfoWindow(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private Object tag;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; host.onMarkerChanged(this); }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; host.onMarkerChanged(this); }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public void showInfoWindow() { host.onShowInfoWindow(this); }
    public void hideInfoWindow() { host.onHideInfoWindow(this); }
    public void remove() { host.onMarkerRemoved(this); }
}
