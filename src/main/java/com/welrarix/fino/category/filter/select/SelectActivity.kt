/*
 * Runs a two-step flow for putting one transaction into a category: first a category grid, then,
 * for transactions whose type is not MANUAL, a filter choice. The transaction id comes from the
 * intent, and the transaction is loaded again on every start. The step field picks whether
 * SelectCategoryFragment or SelectFilterFragment fills the container. The fragments read the
 * public fields (transaction, categories, categoryId, repositories) and end the flow through
 * onCategorySelected, onFilterSelected or saveTransactionAndFinish. categoryId and step are kept
 * across recreation in the saved-instance bundle.
 */
package com.welrarix.fino.category.filter.select

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.welrarix.fino.R
import com.welrarix.fino.common.LockScreenActivity
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.data.categoryfilter.CategoryFilterRepository
import com.welrarix.fino.data.category.Category
import com.welrarix.fino.data.category.CategoryRepository
import com.welrarix.fino.data.category.CategoryViewModel
import com.welrarix.fino.data.transaction.Transaction
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.di.ParentNavigator
import com.welrarix.fino.di.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SelectActivity : LockScreenActivity() {

    // 0: category selection, 1: filter selection
    private var step: Int = 0
    /**
     * Null until the coroutine in onStart has loaded it, and null again if the lookup finds
     * nothing.
     */
    var transaction: Transaction? = null

    /**
     * -1 means no category chosen yet; it changes only in onCategorySelected or when restored from
     * saved state.
     */
    var categoryId: Long = -1L
        private set

    /**
     * Latest list from the observed categories LiveData; while it is null,
     * SelectCategoryFragment.updateCategories returns early.
     */
    var categories: List<Category>? = null
    private var transactionId: Long = -1L
    /**
     * Keeps onStart from adding a second observer each time the activity becomes visible again.
     */
    private var categoriesObserved = false

    lateinit var categoryRepository: CategoryRepository
    private lateinit var transactionRepository: TransactionRepository
    lateinit var filterRepository: CategoryFilterRepository

    companion object {

        private const val TRANSACTION_ID_EXTRAS = "TRANSACTION_ID_EXTRAS"
        private const val CATEGORY_ID_BUNDLE = "CATEGORY_ID_BUNDLE"
        private const val SELECTED_FRAGMENT_BUNDLE = "SELECTED_FRAGMENT_BUNDLE"

        /**
         * Returns the intent without starting it, so the caller picks how to launch it;
         * onFilterSelected reports RESULT_OK.
         */
        fun createIntent(context: Context, transactionId: Long): Intent {
            val intent = Intent(context, SelectActivity::class.java)
            intent.putExtra(TRANSACTION_ID_EXTRAS, transactionId)
            return intent
        }

        fun start(context: Context, transactionId: Long) {
            context.startActivity(Intent(context, SelectActivity::class.java).apply {
                putExtra(TRANSACTION_ID_EXTRAS, transactionId)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_to_category)
        if (intent == null) {
            Toast.makeText(this, getString(R.string.error_invalid_action), Toast.LENGTH_LONG)
                    .show()
            finish()
            return
        }
        // -1 is also the default when the extra is absent, so a missing id and an explicit -1 both
        // close the screen.
        transactionId = intent.getLongExtra(TRANSACTION_ID_EXTRAS, -1)
        if (transactionId == -1L) {
            Toast.makeText(applicationContext, getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show()
            finish()
            return
        }
        categoryRepository = RepositoryProvider.provideDataSource(this)
        transactionRepository = RepositoryProvider.provideTransactionRepository(this)
        filterRepository = RepositoryProvider.provideCacheStore(this)

        step = 0
        // With no saved state this gives categoryId -1 and step 0; after recreation both come back
        // from the bundle.
        categoryId = savedInstanceState?.getLong(CATEGORY_ID_BUNDLE) ?: -1
        step = savedInstanceState?.getInt(SELECTED_FRAGMENT_BUNDLE) ?: 0
        findViewById<Toolbar>(R.id.toolbar)!!.setTitle(R.string.title_choose_category)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // From step 1 this goes to 0 and shows the category grid again; from step 0 it
                // becomes -1 and the activity finishes.
                step--
                if (step == 0) {
                    showStep(0)
                } else {
                    finish()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(CATEGORY_ID_BUNDLE, categoryId)
        outState.putInt(SELECTED_FRAGMENT_BUNDLE, step)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // showStep runs only after the load returns, so the fragment it shows finds transaction
        // already set.
        GlobalScope.launch(Dispatchers.Main) {
            transaction = transactionRepository.getTransactionByIdAsync(transactionId).await()
            if (transaction == null) {
                Toast.makeText(applicationContext, getString(R.string.error_item_not_exist), Toast.LENGTH_LONG).show()
                finish()
            } else {
                showStep(step)
            }
        }
        if (categoriesObserved) return
        categoriesObserved = true
        ViewModelProviders.of(this).get(CategoryViewModel::class.java).observeCategories(
                this,
                categoryRepository
        )?.observe(this, Observer<List<Category>> { categoryList ->
            if (categoryList != null) {
                categories = categoryList
                // Only the category fragment shows this list, so the update is skipped while the
                // filter step is showing.
                val fragment = supportFragmentManager.findFragmentById(R.id.container) as? SelectCategoryFragment
                fragment?.updateCategories()
            }
        })
    }

    /**
     * A MANUAL transaction takes the category at once and closes; any other type moves on to the
     * filter step.
     */
    fun onCategorySelected(category: Category) {
        this.categoryId = category.categoryId
        if (transaction?.type == MessageSource.MANUAL) {
            transaction?.categoryId = this.categoryId
            transaction?.let { transactionRepository.updateAsync(it) }
            finish()
        } else {
            showStep(1)
        }
    }

    /**
     * The transaction update is started without being awaited; only filter creation and the SMS
     * list are awaited before RESULT_OK is set.
     */
    fun onFilterSelected(newFilters: List<String>, manual: Boolean) {
        transaction?.categoryId = categoryId
        transaction?.let { transactionRepository.updateAsync(it) }
        GlobalScope.launch(Dispatchers.Main) {
            // Each filter is stored before the refresh reads the filters, so it sees them.
            for (filter in newFilters) {
                filterRepository.createAsync(categoryId, filter, manual).await()
            }
            val sms = transactionRepository.getSmsListAsync().await()
            filterRepository.refreshSmsCache(sms)
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // Same rule as Up: step 1 returns to the grid, step 0 drops to -1 and finishes.
        step--
        if (step == 0) {
            showStep(0)
        } else {
            finish()
        }
    }

    /**
     * Keeps the fragment already in the container when it matches the step, or else makes a new
     * one, and calls replaceFragment in both cases. The step-0 title is set by
     * SelectCategoryFragment itself.
     */
    private fun showStep(step: Int) {
        this.step = step
        var fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (step == 0) {
            if (fragment == null || fragment !is SelectCategoryFragment) {
                fragment = SelectCategoryFragment()
            }
        } else {
            if (fragment == null || fragment !is SelectFilterFragment) {
                fragment = SelectFilterFragment()
            }
            findViewById<Toolbar>(R.id.toolbar)!!.setTitle(R.string.title_choose_filter)
        }
        ParentNavigator.replaceFragment(supportFragmentManager, fragment, R.id.container)
    }

    /**
     * Unlike onFilterSelected, this stores the category and marks the transaction as added
     * manually without creating any filters.
     */
    fun saveTransactionAndFinish() {
        transaction?.isAddedToCategoryManually = true
        transaction?.categoryId = categoryId
        transaction?.let { transactionRepository.updateAsync(it) }
        finish()
    }

}
