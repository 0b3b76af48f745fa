/*
 * Shows transactions as clustered markers on a Google map, filtered by a date period and by the
 * envelopes the user selects. onCreate builds the toolbar, repositories and the marker info
 * adapter, and asks for the map asynchronously. onStart subscribes once to the date filter,
 * envelope list and recent transactions, caching them in fields. Each date or envelope change, and
 * the map becoming ready, calls loadMarkers, which restarts MapAsyncTask; its results come back
 * through onTransactionsLoaded into the ClusterManager. A marker click reads the cached envelopes
 * and transactions to fill the info window.
 */
package com.welrarix.fino.map

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.welrarix.fino.R
import com.welrarix.fino.common.datefilter.DateFilterActivity
import com.welrarix.fino.common.model.PeriodSection
import com.welrarix.fino.common.view.DateFilterView
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.datefilter.DateFilter
import com.welrarix.fino.data.datefilter.DateFilterRepository
import com.welrarix.fino.data.datefilter.DateFilterViewModel
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.data.transaction.TransactionViewModel
import com.welrarix.fino.di.PermissionHelper
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.map.b.MapAsyncTask
import com.welrarix.fino.map.b.b.TransactionClusterItem
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import kotlinx.android.synthetic.main.activity_map.*

class MapActivity : AppCompatActivity(), OnMapReadyCallback, MapAsyncTask.Listener {
    // Built in onCreate and handed to the cluster manager's marker collection in onMapReady, so
    // showMarkerInfo can update the info window's content.
    private var mapOverlay: MarkerInfoAdapter? = null
    private lateinit var transactionRepository: TransactionRepository
    private lateinit var accountRepository: AccountRepository
    private var currentDate: DateFilter? = null
    // Stays null until the first observer delivery; until then showMarkerInfo returns without
    // binding anything.
    private var accounts: List<Envelope>? = null
    private var transactions: List<Transaction>? = null
    private lateinit var dateRepository: DateFilterRepository
    // Null until onMapReady runs, so loadMarkers and onTransactionsLoaded do nothing to the map
    // before that; onMapReady calls loadMarkers itself to cover this.
    private var clusterManager: ClusterManager<TransactionClusterItem>? = null
    // Kept so that a newer load can cancel a task that is still running.
    private var markerTask: MapAsyncTask? = null
    private var observersAdded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        toolbar.setTitle(R.string.menu_location)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        dateRepository = RepositoryProvider.provideRecordStore(this)
        transactionRepository = RepositoryProvider.provideTransactionRepository(this)
        accountRepository = RepositoryProvider.provideStore(this)

        dateFilterView.setOnClickListener { DateFilterActivity.start(this) }

        mapOverlay = MarkerInfoAdapter(this)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // Each arrow builds a period from the current filter's date name, shifts it one step and
        // saves it; the saved filter then reaches the date observer, which reloads the markers.
        dateFilterView.setCallback(object : DateFilterView.NavigationListener {
            override fun next() {
                val next = PeriodSection.fromName(currentDate?.date)
                next.shiftBackward()
                dateRepository.updateDateFilter(next)
            }

            override fun previous() {
                val previous = PeriodSection.fromName(currentDate?.date)
                previous.shiftForward()
                dateRepository.updateDateFilter(previous)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        if (!PermissionHelper.hasLocationPermission(this)) {
            PermissionHelper.requestLocationPermission(this, 1)
        }
        // The observers below stay bound to this activity until destroy, so they are added once.
        if (observersAdded) return
        observersAdded = true

        ViewModelProviders.of(this)
            .get(DateFilterViewModel::class.java)
            .loadDateFilter(dateRepository)
            ?.observe(this, object : Observer<DateFilter?> {
                override fun onChanged(dateFilter: DateFilter?) {
                    if (dateFilter != null) {
                        dateFilterView.setDate(dateFilter)
                        currentDate = dateFilter
                        loadMarkers()
                    }
                }
            })

        // Selecting envelopes saves the selection and reloads markers at once, without waiting for
        // a new list from the repository.
        ViewModelProviders.of(this)
            .get(FinanceViewModel::class.java)
            .getTransactions(accountRepository)
            ?.observe(this, object : Observer<List<Envelope>?> {
                override fun onChanged(data: List<Envelope>?) {
                    if (data != null) {
                        accounts = data
                        envelopeFilterView.setEnvelopes(
                            data,
                            accountRepository.orderBySelectedIds(data),
                            {
                                accountRepository.saveSelectedEnvelopes(it)
                                loadMarkers()
                            })
                    }
                }
            })

        // These transactions only feed balance lookups in showMarkerInfo and do not trigger a
        // marker reload.
        ViewModelProviders.of(this)
            .get(TransactionViewModel::class.java)
            .getRecentTransactions(transactionRepository)
            ?.observe(this, object : Observer<List<Transaction>?> {
                override fun onChanged(data: List<Transaction>?) {
                    if (data != null) {
                        transactions = data
                    }
                }
            })
    }

    // Back goes through MainActivity.onNavigate instead of the default finish.
    override fun onBackPressed() {
        MainActivity.onNavigate(this)
    }

    // Returns without touching the info window if the envelopes or transactions have not loaded
    // yet, or if no envelope matches the transaction's envelopeId.
    private fun showMarkerInfo(transaction: Transaction) {
        val accountsList = accounts ?: return
        val transactionsList = transactions ?: return
        val envelope = accountsList.firstOrNull { it.identifier == transaction.envelopeId } ?: return
        val icon = AccountRepository.getEnvelopeIcon(this, envelope)
        val sum = TransactionRepository.findLatestTransaction(transactionsList, envelope, accountsList)
        val balance = sum?.balance
        // The balance text is the amount followed directly by the currency symbol, so an amount of
        // 12.5 with symbol "$" reads "12.5$".
        val markerData = MarkerInfoAdapter.MarkerData(
            transaction,
            "${balance?.amount}${balance?.currency?.symbol}",
            envelope.displayName,
            icon
        )
        mapOverlay?.bindMarker(markerData)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Request code 1 matches the request made in onStart. An empty result array, as when the
        // request is interrupted, is ignored, and the snackbar pointing to settings appears only
        // on denial.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.showSettingsSnackbar(this, this.mainScreen, R.string.permission_geo)
        }
    }

    private fun loadMarkers() {
        // Clearing the old items and cancelling the running task before starting a new one keeps a
        // slower, older load from adding its markers alongside the new ones.
        progressBar.visibility = View.VISIBLE
        clusterManager?.clearItems()
        markerTask?.cancel(true)

        // The activity is passed in and, as MapAsyncTask.Listener, receives the finished items in
        // onTransactionsLoaded.
        markerTask = MapAsyncTask(this, this)
        // The thread pool executor lets this task run without queuing behind other AsyncTasks on
        // the default serial executor.
        markerTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    override fun onTransactionsLoaded(items: List<TransactionClusterItem>) {
        clusterManager?.addItems(items)
        progressBar.visibility = View.INVISIBLE
        // cluster() is needed after addItems so the newly added items are drawn.
        clusterManager?.cluster()
    }

    // Location calls here run only after PermissionHelper confirms the permission, which is why
    // the lint check is suppressed.
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        Log.i("MapActivity", "onMapReady: ")
        clusterManager = ClusterManager(this, googleMap)

        clusterManager?.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<TransactionClusterItem> {
            override fun onClusterItemClick(clusterItem: TransactionClusterItem): Boolean {
                showMarkerInfo(clusterItem.transaction)
                // Returning false lets the cluster manager's default behaviour continue after the
                // info is bound, so the info window can open.
                return false
            }
        })

        clusterManager?.markerCollection?.setOnInfoWindowAdapter(mapOverlay)
        if (PermissionHelper.hasLocationPermission(this)) {
            googleMap.isMyLocationEnabled = true
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Only enabled providers are considered; with none, the name is null and the camera
            // keeps its default position.
            val providerName = manager.getBestProvider(Criteria(), true)
            if (providerName != null) {
                val location = manager.getLastKnownLocation(providerName)
                if (location != null) {
                    val currentLocation = LatLng(location.latitude, location.longitude)
                    // Zoom 13 frames the user's last known location; a provider with no cached fix
                    // leaves the camera where it is.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 13f))
                }
            }
        }

        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isMyLocationButtonEnabled = true

        // Last seen camera position, so clustering reruns only when it changed
        val previous = mutableListOf<CameraPosition?>()
        // A one-element list acts as a mutable holder that the listener below can update.
        previous.add(null)

        googleMap.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                val position = googleMap.cameraPosition
                val previousPosition = previous[0]
                // Only zoom is compared, so panning at zoom 13 skips re-clustering, while zooming
                // to 14 re-clusters and stores the new position.
                if (previousPosition == null || previousPosition.zoom != position.zoom) {
                    previous[0] = googleMap.cameraPosition
                    clusterManager?.cluster()
                }
            }
        })
        // These three calls route map marker events to the cluster manager, which its item click
        // listener and marker collection adapter need to run.
        googleMap.setOnMarkerClickListener(clusterManager)
        googleMap.setInfoWindowAdapter(clusterManager?.markerManager)
        googleMap.setOnInfoWindowClickListener(clusterManager)
        // Loads markers now that the cluster manager exists, since earlier calls from the
        // observers had no map to add to.
        loadMarkers()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, marking any menu selection as handled.
        return true
    }

    companion object
}
