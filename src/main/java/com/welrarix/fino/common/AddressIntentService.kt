package com.welrarix.fino.common

import android.app.IntentService
import android.content.Intent
import android.location.Geocoder
import android.util.Log
import com.welrarix.fino.di.RepositoryProvider
import kotlinx.coroutines.runBlocking
import java.io.IOException

/**
 * Started by LocationService (and after a manual insert) with a transaction id. Turns the
 * transaction's stored position into a street address and stores it; a transaction without a
 * position, or a position the geocoder can't name, is left as it is.
 */
@Suppress("DEPRECATION")
class AddressIntentService : IntentService("AddressIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        val id = intent?.getLongExtra("com.welrarix.fino.LOCATION_ID_EXTRA", -1) ?: return
        val repository = RepositoryProvider.provideTransactionRepository(this)
        runBlocking {
            val transaction = repository.getTransactionByIdAsync(id).await() ?: return@runBlocking
            val position = transaction.address ?: return@runBlocking
            val addresses = try {
                Geocoder(this@AddressIntentService).getFromLocation(position.latitude, position.longitude, 1)
            } catch (e: IOException) {
                Log.w("AddressIntentService", "geocoder failed for transaction $id", e)
                null
            }
            val line = addresses?.firstOrNull()?.getAddressLine(0) ?: return@runBlocking
            position.address = line
            repository.updateAsync(transaction).await()
        }
    }
}
