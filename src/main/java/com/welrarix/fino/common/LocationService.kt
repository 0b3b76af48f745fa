/*
 * Attaches a device location fix to transactions and then starts AddressIntentService for them.
 * Each start command scans for transactions without an address whose envelope has isUseGeo and
 * puts them in retryQueue. If the given transaction's envelope passes the same check, its id goes
 * into transactionIdQueue, and scanMutex is held throughout. onCreate takes a 5-minute wake lock,
 * requests high-accuracy updates and posts a 120-second timeout. The first fix under 50 m
 * accuracy, or any fix after 120 s, or the timeout with a known fix, calls setLocation.
 * setLocation writes the coordinates, starts the address lookups and stops the service.
 */
package com.welrarix.fino.common

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.transaction.Address2
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.di.RepositoryProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.yield

class LocationService : Service() {

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private var locationRequest: LocationRequest? = null
    private lateinit var transactionRepository: TransactionRepository
    private lateinit var accountRepository: AccountRepository
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Best fix so far. It is seeded from the fused last known location and replaced by callback
     * fixes only when isBetterLocation accepts them.
     */
    private var lastLocation: Location? = null
    /**
     * Wall-clock milliseconds when updates were requested; the callback compares against this for
     * its 120000 ms cutoff.
     */
    private var locationStartTime: Long = 0
    /**
     * Transactions still lacking an address whose envelope uses geo. Each start command swaps in a
     * new queue, and these get an address lookup without having new coordinates written.
     */
    private var retryQueue: Queue<Transaction> = ConcurrentLinkedQueue()
    /**
     * Ids passed to start that passed the envelope check; only these receive the new coordinates.
     */
    private var transactionIdQueue: Queue<Long> = ConcurrentLinkedQueue()
    /**
     * Held from the start of a scan until its id is queued, so a drain does not read half-filled
     * queues.
     */
    private val scanMutex = Mutex()
    /**
     * Bound to the main looper, so the timeout runs on the main thread.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Runs 120 s after updates are requested unless the callback cancelled it. With no fix at all,
     * the service stops without touching any transaction.
     */
    private val locationTimeout = Runnable {
        fusedLocationClient.removeLocationUpdates(locationCallback)
        val location = lastLocation
        if (location != null) setLocation(location) else stopSelf()
    }

    private fun setLocation(location: Location) {
        GlobalScope.launch(Dispatchers.Default) {
            // Waits for start commands that are still scanning transactions.
            scanMutex.lock()
            scanMutex.unlock()
            // Another drain can empty the queue between the check and the poll; a null poll ends
            // the loop.
            while (transactionIdQueue.isNotEmpty()) {
                val pollId = transactionIdQueue.poll() ?: break
                val transaction = transactionRepository.getTransactionByIdAsync(pollId).await()
                if (transaction != null) {
                    // An existing address keeps its other fields and only its coordinates are
                    // overwritten.
                    if (transaction.address != null) {
                        transaction.address!!.longitude = location.longitude
                        transaction.address!!.latitude = location.latitude
                    } else {
                        transaction.address = Address2(location.latitude, location.longitude, null)
                    }
                    // The update is awaited, so the address lookup is started only after the write
                    // completes.
                    transactionRepository.updateAsync(transaction).await()
                    startAddressService(transaction)
                }
            }
            // The id queue is checked on each pass, so ids queued during this drain are not
            // skipped.
            while (retryQueue.isNotEmpty()) {
                if (transactionIdQueue.isEmpty()) {
                    val poll = retryQueue.poll() ?: break
                    startAddressService(poll)
                } else {
                    // new transaction ids arrived meanwhile: process them with the same location
                    setLocation(location)
                    return@launch
                }
            }
            // Reached only once both queues are empty.
            stopSelf()
        }
    }

    private fun startAddressService(transaction: Transaction) {
        startAddressService(this, transaction.transactionId)
    }

    /**
     * A fix more than 2 minutes newer always wins and one more than 2 minutes older always loses.
     * Example: a fix 1 minute newer with accuracy 80 against 30 has a delta of 50, which is less
     * accurate but not significantly so, so it wins only if it comes from the same provider.
     */
    private fun isBetterLocation(location: Location, currentBestLocation: Location?): Boolean {
        if (currentBestLocation == null) {
            return true
        }
        // Accuracy delta in metres beyond which a newer fix is rejected.
        val ACCURACY_THRESHOLD = 200
        // 120000 ms.
        val TIME_THRESHOLD = 1000 * 60 * 2

        val timeDelta = location.time - currentBestLocation.time
        val isSignificantlyNewer = timeDelta > TIME_THRESHOLD
        val isSignificantlyOlder = timeDelta < -TIME_THRESHOLD
        val isNewer = timeDelta > 0

        // if it's been more than two minutes since the current location, use the new location
        if (isSignificantlyNewer) {
            return true
            // If the new location is more than two minutes older, it is rejected
        } else if (isSignificantlyOlder) {
            return false
        }

        // Check whether the new location fix is more or less accurate
        val accuracyDelta = (location.accuracy - currentBestLocation.accuracy).toInt()
        val isLessAccurate = accuracyDelta > 0
        val isMoreAccurate = accuracyDelta < 0
        val isSignificantlyLessAccurate = accuracyDelta > ACCURACY_THRESHOLD

        // Check if the old and new location are from the same provider
        val isFromSameProvider =
            isSameProvider(location.provider, currentBestLocation.provider)

        // Determine location quality using a combination of timeliness and accuracy
        return when {
            isMoreAccurate -> true
            isNewer && !isLessAccurate -> true
            isNewer && !isSignificantlyLessAccurate && isFromSameProvider -> true
            else -> false
        }
    }

    /** Checks whether two providers are the same  */
    private fun isSameProvider(provider1: String?, provider2: String?): Boolean {
        // Two null providers count as the same provider.
        return if (provider1 == null) {
            provider2 == null
        } else provider1 == provider2
    }

    companion object {
        private const val TAG = "LocationService"
        private const val LOCATION_EXTRA = "LOCATION_EXTRA"
        private const val WAKELOCK_TAG = "com.welrarix.fino:LOCK_EXTRA"

        /**
         * Every call triggers onStartCommand. onCreate, with its wake lock and location request,
         * runs only when the service is not already running.
         */
        fun start(context: Context, transactionId: Long) {
            val intent = Intent(context, LocationService::class.java)
            intent.putExtra(LOCATION_EXTRA, transactionId)
            context.startService(intent)
        }

        /**
         * Launches AddressIntentService with the transaction id under its own extra key.
         */
        fun startAddressService(context: Context, transactionId: Long) {
            val addressIntent = Intent(context, AddressIntentService::class.java)
            addressIntent.putExtra("com.welrarix.fino.LOCATION_ID_EXTRA", transactionId)
            context.startService(addressIntent)
        }
    }

    /**
     * Started-only service; binding is not supported.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "onCreate: ")
        wakeLock =
            (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                WAKELOCK_TAG
            )
        // The timed acquire releases the lock automatically after 5 minutes even if onDestroy
        // never runs.
        wakeLock?.acquire(5 * 60 * 1000L /*5 minutes*/)
        transactionIdQueue = ConcurrentLinkedQueue()
        transactionRepository = RepositoryProvider.provideTransactionRepository(this)
        accountRepository = RepositoryProvider.provideStore(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Provides a fallback for the timeout. When it arrives it assigns lastLocation
        // unconditionally, without the isBetterLocation check.
        fusedLocationClient.lastLocation.addOnSuccessListener {
            if (it != null) lastLocation = it
        }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                if (locationResult == null) {
                    return
                }
                for (location in locationResult.locations) {
                    if (isBetterLocation(location, lastLocation)) {
                        Log.i(TAG, "onLocationChanged: better ${location.accuracy}")
                        lastLocation = location
                    }
                    // Checked for every fix in the batch, not only better ones. For example, a
                    // best accuracy of 35 ends the search at once. lastLocation is non-null here
                    // because isBetterLocation accepts any fix when it is null.
                    if (lastLocation!!.accuracy < 50 ||
                        System.currentTimeMillis() - locationStartTime > 120000
                    ) {
                        // Stops further updates and cancels the pending timeout before draining.
                        fusedLocationClient.removeLocationUpdates(locationCallback)
                        timeoutHandler.removeCallbacks(locationTimeout)
                        setLocation(lastLocation!!)
                    }
                }
            }
        }
        // Asks for a fix every 2 s and accepts them as often as every 1 s.
        locationRequest = LocationRequest()
        locationRequest?.setInterval(2000)
        locationRequest?.setFastestInterval(1000)
        locationRequest?.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // Either fine or coarse permission is enough. With neither, the service stops before any
        // updates are requested and before the timeout is posted.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.e(TAG, "startLocationUpdates: permission denied")
            stopSelf()
            return
        }
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
        locationStartTime = System.currentTimeMillis()
        timeoutHandler.postDelayed(locationTimeout, 120000)
    }

    override fun onDestroy() {
        // Cleans up the callback and timeout in case the service stops before a drain. The wake
        // lock is released only if it is still held, because the timed acquire may already have
        // expired.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        timeoutHandler.removeCallbacks(locationTimeout)
        if (wakeLock?.isHeld == true)
            wakeLock?.release()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // A missing extra gives -1, which goes through the same lookup as any other id.
        val id = intent.getLongExtra(LOCATION_EXTRA, -1)
        Log.i(TAG, "onStartCommand: transaction id = $id")
        // UNDISPATCHED runs the block on the calling thread up to its first suspension, so the
        // lock is requested before onStartCommand returns.
        GlobalScope.launch(Dispatchers.Default, CoroutineStart.UNDISPATCHED) {
            // Locked within the start command itself, so a drain waits for this scan.
            scanMutex.lock()
            // Moves the rest of the scan onto the Default dispatcher, off the main thread.
            yield()
            // Each start replaces the retry queue, so only the latest scan's list remains.
            retryQueue = ConcurrentLinkedQueue()
            for (transaction in transactionRepository.getListWithoutAddressAsync().await()) {
                Log.i(
                    TAG,
                    "getListWithoutAddress: $transaction"
                )
                val envelopeByTransaction =
                    accountRepository.getEnvelopeAsync(transaction).await()
                if (envelopeByTransaction != null
                    && envelopeByTransaction.isUseGeo
                ) retryQueue.add(transaction)
            }
            val transaction = transactionRepository.getTransactionByIdAsync(id).await()
                ?: return@launch scanMutex.unlock()
            val envelopeByTransaction =
                accountRepository.getEnvelopeAsync(transaction).await()
            if (envelopeByTransaction != null
                && envelopeByTransaction.isUseGeo
            ) transactionIdQueue.add(id)
            scanMutex.unlock()
        }
        // If the process is killed, the system restarts the service and redelivers the intent with
        // its transaction id.
        return START_REDELIVER_INTENT
    }
}
