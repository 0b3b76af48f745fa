// Stand-in for Google Maps (play-services-maps, a renderer): makes marker images.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    /** The default pin (0 = the stand-in's plain round marker). */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0);
    }
}
