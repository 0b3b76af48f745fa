/*
 * Seeds an empty database with eight default categories and keyword filters for them. It gets the
 * category and filter repositories from RepositoryProvider. It creates the categories in a fixed
 * order and keeps the id each insert returns. Then it attaches the filter strings to those ids.
 * setupAsync runs the seeding in the background and returns at once. Any exception is written to
 * the log and not rethrown, and rows already inserted before it stay in the database.
 */
package com.welrarix.fino.data.category

import android.content.Context
import android.util.Log
import com.welrarix.fino.R
import com.welrarix.fino.di.RepositoryProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

object PredefinedCategory {

    /** The object itself, under the name FinoApp and DbMigration use. */
    @JvmField
    val instance: PredefinedCategory = this

    /**
     * The lock covers the count check and all the inserts, so a second concurrent call waits, then
     * sees a nonzero count and writes nothing.
     */
    @Synchronized // the start's setupAsync and the first run's migration both seed, each on its own worker
    fun setPredefinedCategories(context: Context) {
        val categoryRepo = RepositoryProvider.provideDataSource(context)
        try {
            // Seeding depends only on the category count, so if the user has deleted every
            // category, the next call creates the defaults again.
            if (categoryRepo.countCategories() == 0) {
                val filterRepo = RepositoryProvider.provideCacheStore(context)
                // Each createCategory call takes the current count as pos, so shop gets 0, gas 1,
                // and so on through bills at 7. The image string must match an entry name in
                // imageResIds, or the category gets no icon.
                val shopId = categoryRepo.createCategory(
                    context.getString(R.string.category_default_shop),
                    context.getString(R.string.category_default_shop_image)
                )
                val gasId = categoryRepo.createCategory(
                    context.getString(R.string.category_default_gas),
                    context.getString(R.string.category_default_gas_image)
                )
                val restaurantId = categoryRepo.createCategory(
                    context.getString(R.string.category_default_restaurant),
                    context.getString(R.string.category_default_restaurant_image)
                )
                val transportId = categoryRepo.createCategory(
                    context.getString(R.string.category_default_transport),
                    context.getString(R.string.category_default_transport_image)
                )
                val clothesId = categoryRepo.createCategory(
                    context.getString(R.string.category_default_clothes),
                    context.getString(R.string.category_default_clothes_image)
                )
                val healthId = categoryRepo.createCategory(
                    context.getString(R.string.category_default_health),
                    context.getString(R.string.category_default_health_image)
                )
                val entertainmentId = categoryRepo.createCategory(
                    context.getString(R.string.category_default_entertainment),
                    context.getString(R.string.category_default_entertainment_image)
                )
                val billsId = categoryRepo.createCategory(
                    context.getString(R.string.category_default_bills),
                    context.getString(R.string.category_default_bills_image)
                )
                // Filters come after all eight categories because they reference the ids those
                // inserts returned.
                filterRepo.insertFilter(shopId, context.getString(R.string.filter_default_novus), true)
                filterRepo.insertFilter(shopId, context.getString(R.string.filter_default_silpo), true)
                filterRepo.insertFilter(shopId, context.getString(R.string.filter_default_ashan), true)
                filterRepo.insertFilter(gasId, context.getString(R.string.filter_default_gas), true)
                // Unlike the resource-based names above, these literal lowercase strings are the
                // same in every locale.
                filterRepo.insertFilter(gasId, "wog", true)
                filterRepo.insertFilter(gasId, "tovtehnosaliks", true)
                filterRepo.insertFilter(gasId, "konverslinks", true)
                filterRepo.insertFilter(
                    restaurantId,
                    context.getString(R.string.filter_default_restaurant),
                    true
                )
                filterRepo.insertFilter(transportId, "taxi", true)
                filterRepo.insertFilter(transportId, "uber", true)
                filterRepo.insertFilter(transportId, "uz.gov.ua", true)
                filterRepo.insertFilter(transportId, "metropoliten", true)
                filterRepo.insertFilter(clothesId, "marafon", true)
                filterRepo.insertFilter(clothesId, "red magazyn", true)
                filterRepo.insertFilter(clothesId, "oodji", true)
                filterRepo.insertFilter(clothesId, "vd one", true)
                filterRepo.insertFilter(clothesId, "new balance", true)
                filterRepo.insertFilter(healthId, "medicina", true)
                filterRepo.insertFilter(healthId, "apteka", true)
                filterRepo.insertFilter(healthId, "klinika", true)
                filterRepo.insertFilter(healthId, "aptechnyi", true)
                filterRepo.insertFilter(entertainmentId, "kinoteatr", true)
                filterRepo.insertFilter(entertainmentId, "multiplex", true)
                filterRepo.insertFilter(entertainmentId, "cinemaciti", true)
                filterRepo.insertFilter(entertainmentId, "cinema citi", true)
                filterRepo.insertFilter(entertainmentId, "cinema-citi", true)
                filterRepo.insertFilter(entertainmentId, "www.planetakino.ua", true)
                filterRepo.insertFilter(entertainmentId, "steam", true)
                // This is the only seeded filter given false as the third argument.
                filterRepo.insertFilter(entertainmentId, "valve", false)
                filterRepo.insertFilter(billsId, "kommunalka", true)
                filterRepo.insertFilter(billsId, "domofon", true)
                filterRepo.insertFilter(billsId, "kommunalnye", true)
            }
        } catch (ex: Exception) {
            // Log tag is the object name; the message is the exception's toString.
            Log.e("PredefinedCategory", "setPredefinedCategories: $ex")
        }
    }

    fun setupAsync(context: Context) {
        // The returned Deferred is discarded and nothing awaits it, so callers cannot tell when
        // seeding finishes.
        GlobalScope.async { setPredefinedCategories(context) }
    }
}
