/*
 * Drives the first-run tutorial: a pager with back, next and done buttons whose visibility follows
 * the page index, where index 2 scans SMS behind a blocking progress dialog once SMS permission is
 * held. onStart observes the account list to record whether a wallet exists. On done, if none
 * exists, the most-used transaction currency is offered in CurrencyDialog and a default wallet is
 * created in the chosen one. Finishing stores preferences and opens MainActivity, and the optional
 * TutorialListener hears about finishing and about the scan ending.
 */
package com.welrarix.fino.setting.tutorial

import android.annotation.TargetApi
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.welrarix.fino.R
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.model.PaymentMethod
import com.welrarix.fino.dashboard.MainActivity
import com.welrarix.fino.data.PreferenceStore
import com.welrarix.fino.data.account.AccountRepository
import com.welrarix.fino.data.account.FinanceViewModel
import com.welrarix.fino.data.account.model.Envelope
import com.welrarix.fino.data.transaction.TransactionRepository
import com.welrarix.fino.di.PermissionHelper
import com.welrarix.fino.di.RepositoryProvider
import com.welrarix.fino.setting.tutorial.dialog.CurrencyDialog
import com.welrarix.fino.sms.SmsScanTask
import kotlinx.android.synthetic.main.activity_tutorial.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TutorialActivity : AppCompatActivity(), SmsScanTask.ScanListener, View.OnClickListener {

    /**
     * Created at the end of onCreate and shown while an SmsScanTask runs; onScanFinished dismisses
     * it.
     */
    private var progressDialog: ProgressDialog? = null
    private var listener: TutorialListener? = null

    private lateinit var transactionRepository: TransactionRepository
    private lateinit var accountRepository: AccountRepository
    /**
     * Set by the onStart observer. It stays false until account data arrives, so a done click
     * before then takes the wallet-creation path.
     */
    private var hasWallet: Boolean = false

    fun setListener(listener: TutorialListener) {
        this.listener = listener
    }

    companion object {
        private const val TAG_BACK_BUTTON = 1
        private const val TAG_DONE_BUTTON = 2
        private const val TAG_NEXT_BUTTON = 3

        /**
         * Finishes the calling activity, so pressing back from the tutorial does not return to it.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, TutorialActivity::class.java))
            activity.finish()
        }
    }

    /**
     * Notifies the listener first, then writes the preferences. Once isTutorialShown is true, back
     * on page 0 opens MainActivity instead of leaving.
     */
    private fun finishTutorial() {
        listener?.onTutorialFinished()
        PreferenceStore.getInstance(this).setTutorialShown(true)
        PreferenceStore.getInstance(this).setLastChangeLogVersion(141)

        PreferenceStore.getInstance(this).setLastSyncTime(0L)
        MainActivity.open(this)
    }

    interface TutorialListener {
        fun onTutorialFinished()
        fun onSearchCancelled()
    }

    /**
     * Called when the SMS scan completes; it reports this to the listener as onSearchCancelled and
     * closes the progress dialog.
     */
    override fun onScanFinished() {
        listener?.onSearchCancelled()
        progressDialog?.dismiss()
    }

    /**
     * Off the first page, back acts like the back button and moves one page left. On page 0 it
     * opens MainActivity if the tutorial was already completed, and otherwise uses the default
     * handling.
     */
    public override fun onBackPressed() {
        val currentIndex = viewPager.currentItem
        if (currentIndex != 0) {
            backButton.performClick()
        } else if (PreferenceStore.getInstance(this).isTutorialShown) {
            MainActivity.open(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        // Only views tagged with an Int in onCreate may use this listener, because the cast
        // requires an Int tag.
        val tag = view.tag as Int
        val currentIndex = viewPager.currentItem
        when (tag) {
            TAG_BACK_BUTTON -> viewPager.currentItem = currentIndex - 1

            TAG_NEXT_BUTTON -> viewPager.currentItem = currentIndex + 1

            TAG_DONE_BUTTON -> {
                if (!hasWallet) {
                    GlobalScope.launch(Dispatchers.Main) {
                        //If no wallet is present, add a new one.
                        val currencies = transactionRepository.getAllCurrenciesAsync().await()

                        // Picks the currency with the most transactions. For example, counts 5, 3,
                        // 5 choose the first currency with 5, because only a strictly larger count
                        // replaces it. With no currencies, or all counts 0, it stays UNKNOWN as
                        // the dialog's preselection.
                        var currency = Currency.UNKNOWN
                        var maxCount = 0

                        for (currencyItem in currencies) {
                            // Each count is awaited in turn, so the queries run one after another,
                            // suspending this main-dispatcher coroutine without blocking the UI.
                            val transactionCount = transactionRepository.getCountByCurrencyAsync(currencyItem).await()
                            if (transactionCount > maxCount) {
                                maxCount = transactionCount
                                currency = currencyItem
                            }
                        }

                        // The user may pick a different currency than the preselected one; that
                        // choice is stored and used for the default wallet before the tutorial
                        // finishes.
                        CurrencyDialog(this@TutorialActivity, currency) { selectedCurrency: Currency ->
                            transactionRepository.setCurrency(selectedCurrency)
                            accountRepository.createWalletAsync(selectedCurrency, getString(R.string.text_wallet_default_name), ContextCompat.getColor(this@TutorialActivity, R.color.primary_dark), true)
                            finishTutorial()
                        }
                    }
                } else {
                    finishTutorial()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)

        // From API 21, the status bar is made translucent so the tutorial layout draws behind it.
        if (Build.VERSION.SDK_INT >= 21) {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        transactionRepository = RepositoryProvider.provideTransactionRepository(this)
        accountRepository = RepositoryProvider.provideStore(this)

        backButton.tag = TAG_BACK_BUTTON
        doneButton.tag = TAG_DONE_BUTTON
        nextButton.tag = TAG_NEXT_BUTTON

        backButton.setOnClickListener(this)
        doneButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)

        //view pager
        viewPager.adapter = TutorialPagerAdapter(supportFragmentManager)

        //indicator
        circlePageIndicatorView.setViewPager(viewPager)
        // The position argument is ignored, and the pager's currentItem decides the case. Index 0
        // hides back, index 2 swaps next for done and starts the scan, and any other page shows
        // back and next.
        circlePageIndicatorView.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val currentIndex = viewPager.currentItem
                when (currentIndex) {
                    0 -> {
                        backButton.visibility = View.INVISIBLE
                        nextButton.visibility = View.VISIBLE
                        doneButton.visibility = View.GONE
                    }
                    2 -> {
                        backButton.visibility = View.VISIBLE
                        nextButton.visibility = View.GONE
                        doneButton.visibility = View.VISIBLE

                        // Each selection of index 2 starts a new scan when SMS permission is held.
                        // Otherwise the permission is requested with code 101, which
                        // onRequestPermissionsResult turns into the same scan once it is granted.
                        if (PermissionHelper.hasSmsPermission(this@TutorialActivity)) {
                            progressDialog?.show()

                            SmsScanTask(this@TutorialActivity, this@TutorialActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                        } else {
                            PermissionHelper.requestSmsPermission(this@TutorialActivity, 101)
                        }
                    }
                    else -> {
                        backButton.visibility = View.VISIBLE
                        nextButton.visibility = View.VISIBLE
                        doneButton.visibility = View.GONE
                    }
                }
            }
        })

        progressDialog = ProgressDialog(this@TutorialActivity)
        progressDialog?.setMessage(getString(R.string.text_searching_sms))
        // Not cancelable, so it stays up until onScanFinished dismisses it.
        progressDialog?.setCancelable(false)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {

        when (requestCode) {
            101 -> {
                // Only the first result is checked; a denial does nothing, so no scan runs on that
                // page.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager
                                .PERMISSION_GRANTED) {
                    progressDialog?.show()
                    SmsScanTask(this@TutorialActivity, this@TutorialActivity)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Uses this activity as lifecycle owner. If getTransactions returns null, nothing is
        // observed and hasWallet stays false.
        val mFinViewModel = ViewModelProviders.of(this).get(FinanceViewModel::class.java)
        mFinViewModel.getTransactions(accountRepository)?.observe(this, Observer { data ->
            if (data != null) {
                var envelope: Envelope? = null
                // A wallet exists when any envelope has type WALLET, and the loop stops at the
                // first match; null data leaves hasWallet unchanged.
                for (envelope1 in data) {
                    if (envelope1.getEnvelopeType() == PaymentMethod.WALLET) {
                        envelope = envelope1
                        break
                    }
                }
                hasWallet = envelope != null
            }
        })
    }
}
