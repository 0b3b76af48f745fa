/*
 * Reports whether the device has a connected active network.
 */
package com.welrarix.fino.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        // False when the connectivity service or an active network is missing. A network that is
        // still connecting counts as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
