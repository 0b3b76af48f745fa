// Stand-in for Google Mobile Ads: initialising does nothing, no ad network is contacted.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "ads stand-in: nothing to initialise");
    }
}
