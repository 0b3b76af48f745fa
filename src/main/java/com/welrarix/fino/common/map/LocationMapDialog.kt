/*
 * Builds a full-screen dialog around a MapView. The map starts centred on the transaction's stored
 * coordinates, or on the device's last known location, and reverse-geocodes the map centre each
 * time the camera stops. The MapView lifecycle is driven by hand: it is created and resumed in
 * init, and paused and destroyed on dismiss. Each camera-idle event cancels the previous
 * ReverseGeocodeTask and starts a new one, whose result becomes location and fills the address
 * text view. Without location permission, onMapReady shows a toast and leaves the map
 * unconfigured.
 */
package com.welrarix.fino.common.map

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.data.transaction.Address2
import com.welrarix.fino.data.transaction.Transaction
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import java.util.Locale

/**
 * Extends the builder, not the dialog, so callers add buttons and call show as with any
 * AlertDialog.Builder.
 */
class LocationMapDialog(context: Context, private val transaction: Transaction) : AlertDialog.Builder(context, R.style.FullscreenAlertDialog), OnMapReadyCallback {
    private val rootView: View = View.inflate(context, R.layout.view_map, null)
    /**
     * Null until the first lookup finishes; it is public so code holding the builder can read the
     * point the user settled on.
     */
    var location: Address2? = null
    private var currentTask: ReverseGeocodeTask? = null

    init {
        (rootView.findViewById<View>(ViewIds.map) as MapView).onCreate(null as Bundle?)
        (rootView.findViewById<View>(ViewIds.map) as MapView).onResume()
        (rootView.findViewById<View>(ViewIds.map) as MapView).getMapAsync(this)

        super.setView(rootView)
        super.setOnDismissListener { releaseMap() }
    }

    /**
     * The builder keeps a single dismiss listener, so a caller's listener would replace the one
     * set in init. Wrapping it keeps releaseMap running before the caller's code.
     */
    override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?): AlertDialog.Builder {
        return super.setOnDismissListener { dialog ->
            releaseMap()
            onDismissListener?.onDismiss(dialog)
        }
    }

    private fun releaseMap() {
        val mapView = rootView.findViewById<View>(ViewIds.map) as MapView
        mapView.onPause()
        mapView.onDestroy()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Returns only when both fine and coarse permission are missing; either one is enough for
        // the my-location layer enabled next.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, R.string.permission_geo_text, Toast.LENGTH_LONG).show()
            return
        }
        googleMap.isMyLocationEnabled = true
        var centered = false
        if (transaction.address != null) {
            val address = transaction.address
            if (address != null && address.latitude != 0.0 || address?.longitude != 0.0) {
                centered = true
                val cu = CameraUpdateFactory.newLatLngZoom(
                        LatLng(transaction.address?.latitude ?: 0.0, transaction.address?.longitude ?: 0.0), 14f)
                googleMap.moveCamera(cu)
            }
        }

        // Fall back to the last known device location
        if (!centered) {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val criteria = Criteria()
            // With enabledOnly set to true, no enabled provider yields null, and the camera then
            // stays at its default position.
            val bestProvider = lm.getBestProvider(criteria, true)
            if (bestProvider != null) {
                val location = lm.getLastKnownLocation(bestProvider)

                if (location != null) {
                    val cu = CameraUpdateFactory.newLatLngZoom(
                            LatLng(location.latitude, location.longitude), 14f)
                    googleMap.moveCamera(cu)
                }
            }
        }

        val settings = googleMap.uiSettings
        settings.isZoomControlsEnabled = true

        val settings2 = googleMap.uiSettings
        settings2.isMyLocationButtonEnabled = true

        // Every camera stop, including the one after the initial moveCamera, triggers a lookup of
        // the centre point.
        googleMap.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                reverseGeocode(googleMap.cameraPosition.target)
            }

        })
    }

    private fun reverseGeocode(lng: LatLng) {
        // The shared thread pool lets several lookups run at once and finish in any order, so the
        // earlier task is cancelled and only the latest one decides the shown address.
        currentTask?.cancel(false)
        val task = ReverseGeocodeTask()
        currentTask = task
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lng)
    }

    inner class ReverseGeocodeTask : AsyncTask<LatLng, Void, Address2>() {
        override fun doInBackground(vararg params: LatLng): Address2 {
            val lng = params[0]

            // Runs on a pool thread because Geocoder may block on the network.
            val geocoder = Geocoder(context, Locale.getDefault())
            var addresses: List<Address?>? = null
            try {

                addresses = geocoder.getFromLocation(
                        lng.latitude,
                        lng.longitude,
                        // Get just a single address.
                        1)
            } catch (ioException: IOException) {
                // Catch network or other I/O problems.
                ioException.printStackTrace()
            }
            var address = ""
            // An I/O failure leaves addresses null and falls into the same branch as no match, so
            // the result still carries the coordinates with an empty address string.
            if (addresses == null || addresses.size == 0) {
                Log.e(TAG, "Handle case where no address was found.")
            } else {
                // Fetch the address lines using getAddressLine and join them.
                val addressFragments: MutableList<String?> = ArrayList()
                Log.i("LocationAsyncTask", "doInBackground:0 $addresses")
                val first = addresses[0]
                Log.i("LocationAsyncTask", "doInBackground:1 $first")
                if (first!!.maxAddressLineIndex > 0) for (i in 0..first.maxAddressLineIndex) {
                    addressFragments.add(first.getAddressLine(i))
                } else try {
                    addressFragments.add(first.getAddressLine(0))
                } catch (e: Exception) { /* ignore */
                }
                address = TextUtils.join(", ", addressFragments)
                Log.i(TAG, "Address = $address")
            }
            return Address2(lng.latitude, lng.longitude, address)
        }

        /**
         * Runs on the main thread, so the view can be updated here; a cancelled task gets
         * onCancelled instead and never reaches this point.
         */
        override fun onPostExecute(data: Address2) {
            // Display the results of the lookup.
            location = data
            (rootView.findViewById<View>(ViewIds.textView) as TextView).text = location?.address
        }
    }

    companion object {
        private val TAG = LocationMapDialog::class.java.simpleName
    }
}
