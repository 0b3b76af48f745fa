/*
 * Builds per-category totals for the dashboard off the main thread and hands them to a listener
 * one at a time. doInBackground loads the currency, date filter, categories and envelopes from the
 * RepositoryProvider repositories. For each category it then sums the day-grouped transactions and
 * publishes an ItemCategory, which onProgressUpdate forwards to CategoryListener.onProgress. An
 * empty category list, a collected context or any exception yields false, which onPostExecute
 * reports through onFailed.
 */
package com.welrarix.fino.dashboard.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welrarix.fino.common.model.Currency;
import com.welrarix.fino.common.event.Day;
import com.welrarix.fino.common.utils.TransactionGrouper;
import com.welrarix.fino.dashboard.model.ItemCategory;
import com.welrarix.fino.data.account.AccountRepository;
import com.welrarix.fino.data.category.Category;
import com.welrarix.fino.data.category.CategoryRepository;
import com.welrarix.fino.data.datefilter.DateFilter;
import com.welrarix.fino.data.datefilter.DateFilterRepository;
import com.welrarix.fino.data.transaction.TransactionRepository;
import com.welrarix.fino.di.RepositoryProvider;
import com.crashlytics.android.Crashlytics;

import androidx.collection.LongSparseArray;

import java.lang.ref.WeakReference;
import java.util.List;

public final class CategoryTask extends AsyncTask<Void, ItemCategory, Boolean> {

    private final CategoryListener listener;
    /**
     * Held weakly so that a closed screen can be collected; doInBackground turns a cleared
     * reference into a failure.
     */
    private final WeakReference<Context> contextRef;

    static {
        new Companion();
    }

    /**
     * onProgress runs once per published category on the main thread; onFailed runs at most once,
     * and only when the task ends with false.
     */
    public interface CategoryListener {
        void onFailed();

        void onProgress(ItemCategory itemCategory);
    }

    public CategoryTask(Context context, CategoryListener categoryListener) {
        this.listener = categoryListener;
        this.contextRef  =  new WeakReference(context);

    }

    protected Boolean doInBackground(Void... voids) {
        try {
            Context context = contextRef.get();
            if (context == null) {
                throw new NullPointerException();
            }
            AccountRepository accountRepository = RepositoryProvider.INSTANCE.provideStore(context);
            TransactionRepository transRepository = RepositoryProvider.INSTANCE.provideTransactionRepository(context);
            CategoryRepository datasource = RepositoryProvider.INSTANCE.provideDataSource(context);
            DateFilterRepository dateFilterRepository = RepositoryProvider.INSTANCE.provideRecordStore(context);
            Currency currency = transRepository.getCurrency();
            DateFilter dateFilter = dateFilterRepository.getOrCreateFilter();
            List categoryList = datasource.loadCategories();
            // Maps a category id to a drawable id; categories missing from the map get 0 below.
            LongSparseArray<Integer> categoryImages = CategoryRepository.Companion.buildCategoryIconIds(categoryList);

            // Having no categories counts as a failure, so the listener gets onFailed rather than
            // nothing.
            if (categoryList.isEmpty()) {
                return false;
            }
            List envelopes = accountRepository.getAllEnvelopes();
            int index = 0;
            // Both loops stop early on cancel or interrupt; a cancelled task reaches onCancelled
            // instead of onPostExecute, so no failure is reported.
            while (index < categoryList.size() && !isCancelled() && !Thread.interrupted()) {
                Category category = (Category) categoryList.get(index);
                ItemCategory itemCategory = new ItemCategory();
                long categoryId = category.getId();
                String categoryName = category.getName();
                List transList = transRepository.getTransactionsForEnvelopeIdsAndCurrency(categoryId, envelopes, dateFilter, currency);
                List days = TransactionGrouper.groupByDay(context, transList, null);
                // Total of all day groups of this category
                double totalAmount = 0.0d;
                int dayIndex = 0;
                while (dayIndex < days.size() && !isCancelled() && !Thread.interrupted()) {
                    Day day = (Day) days.get(dayIndex);
                    // Envelope adjustments are applied to each day before its amount is read. For
                    // days of 12.5 and 7.5 in the chosen currency, the total is 20.0.
                    TransactionGrouper.applyEnvelopeAdjustments(day, envelopes);
                    totalAmount += (double) day.getAmount(currency);
                    dayIndex++;
                }
                itemCategory.setAmount(totalAmount);
                itemCategory.setCategoryId(categoryId);
                itemCategory.setCategoryName(categoryName);
                itemCategory.setCurrency(currency);
                // Falls back to 0 when the category has no icon entry.
                Object obj = categoryImages.get(categoryId, Integer.valueOf(0));
                itemCategory.setImageResource(((Number) obj).intValue());
                // One item per publish, which is why onProgressUpdate reads only values[0].
                publishProgress(new ItemCategory[]{itemCategory});
                index++;
            }
            return true;
        } catch (Exception e) {
            Log.e("CategoryAsyncTask", "doInBackground: ", e);
            Crashlytics.log("CategoryAsyncTask crashed! = " + e);
            return false;
        }
    }

    /**
     * Success needs no callback because every item has already arrived through onProgress.
     */
    protected void handleResult(boolean z) {
        if (!z) {
            listener.onFailed();
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    protected void onProgressUpdate(ItemCategory... values) {
        // Items that arrive after cancellation are dropped.
        if (!isCancelled() && !Thread.interrupted()) {
            listener.onProgress(values[0]);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
