/*
 * Shows an income-entry dialog: the user picks an envelope, enters an amount with a currency and
 * optional details, and the result goes to a listener as an Income. onCreateDialog inflates the
 * layout into dialogView before onStart runs, and onStart relies on that view to fill the envelope
 * spinner from the account and transaction repositories on the main dispatcher. Picking an
 * envelope sets the amount view's currency. Pressing Done runs submitIncome, and onStop cancels
 * any load still running.
 */
package com.welrarix.fino.dashboard.finance.domain.income

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.view.AmountCurrencyView
import com.welrarix.fino.dashboard.envelope.spinner.EnvelopeSpinnerAdapter
import com.welrarix.fino.dashboard.envelope.spinner.EnvelopeSpinnerAdapter.EnvelopeItem
import com.welrarix.fino.data.transaction.Money
import com.welrarix.fino.di.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class IncomeDialog : DialogFragment() {
  private lateinit var dialogView: View
  /**
   * Set only through newInstance and not written to any Bundle, so only the retained instance
   * keeps it.
   */
  private var onDoneListener: ((income: Income) -> Unit)? = null
  private var loadJob: Job? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Keeps this fragment, and with it onDoneListener, across configuration changes.
    retainInstance = true
  }

  override fun onStart() {
    super.onStart()
    val accountRepository = RepositoryProvider.provideStore(context!!)
    val transactionRepository = RepositoryProvider.provideTransactionRepository(context!!)
    val envelopeItems = ArrayList<EnvelopeItem>()
    // Each await suspends on the main thread in turn, so accounts load one after another. Every
    // envelope of an account gets that account's last transaction balance. For example, if
    // envelopes A and B share a last balance of 50, both items show 50.
    loadJob = GlobalScope.launch(Dispatchers.Main) {
      accountRepository.getAllAccountsAsync().await().forEach { account ->
        val envelopes = accountRepository.getEnvelopesByAccountIdAsync(account.id).await()
        val transaction = transactionRepository.getLastAsync(envelopes).await()
        // Falls back to a zero balance in the first envelope's currency when there is no transaction yet
        (transaction?.balance ?: Money(0f, envelopes[0].currency)).let { balance ->
          envelopes.forEach { envelope ->
            envelopeItems.add(EnvelopeItem(envelope, balance))
          }
        }
      }

      // The spinner is filled only after every account has loaded, so the adapter sees the
      // complete list.
      dialogView.findViewById<AppCompatSpinner>(ViewIds.envelopeSpinner)!!
          .apply {
            adapter = EnvelopeSpinnerAdapter(envelopeItems, true)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
              override fun onItemSelected(
                parent: AdapterView<*>?,
                selectedView: View?,
                position: Int,
                id: Long
              ) {
                // The adapter was built from envelopeItems, so its positions index that list
                // directly.
                val envelope = envelopeItems[position].envelope
                dialogView.findViewById<AmountCurrencyView>(ViewIds.amountCurrencyView)!!
                    .currency = envelope.currency
              }

              override fun onNothingSelected(parent: AdapterView<*>?) {
                Log.d("TransferDialog", "onNothingSelected: ")
              }
            }
          }
    }
  }

  override fun onStop() {
    // Stops a pending load from touching the view after the dialog stops. The next onStart builds
    // a fresh list and launches the load again.
    loadJob?.cancel()
    loadJob = null
    super.onStop()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder = AlertDialog.Builder(activity!!, R.style.AlertDialogCustom).apply {
      setView(createDialogView())
      setTitle(R.string.menu_income)
      setNegativeButton(R.string.all_cancel, null)
      // The null listener is replaced in the show listener below, so the AlertDialog does not
      // dismiss on Done by itself.
      setPositiveButton(R.string.all_done, null)
    }

    return builder.create().apply {
      // The positive button exists only once the dialog is shown, so its click handler is attached
      // here.
      setOnShowListener {
        getButton(AlertDialog.BUTTON_POSITIVE).apply {
          setOnClickListener {
            submitIncome()
          }
        }
      }
    }
  }

  private fun createDialogView(): View {
    dialogView = activity!!.layoutInflater.inflate(R.layout.dialog_income, null)
    return dialogView
  }

  /**
   * Reports and dismisses only when there is a non-empty amount, a currency other than UNKNOWN and
   * a selected envelope. Otherwise the dialog stays open and nothing is reported.
   */
  private fun submitIncome() {
    val envelopeItem = dialogView.findViewById<AppCompatSpinner>(ViewIds.envelopeSpinner)!!
        .selectedItem as? EnvelopeItem
    dialogView.findViewById<AmountCurrencyView>(ViewIds.amountCurrencyView)!!.notEmptyBalance
        ?.let { income ->
          dialogView.findViewById<AmountCurrencyView>(ViewIds.amountCurrencyView)!!
              .selectedCurrency.run {
            if (this != Currency.UNKNOWN) {
              val details = dialogView.findViewById<AppCompatEditText>(ViewIds.detailsEdit)!!
              var incomeDetails = details.text.toString()
              // Blank details fall back to the default income description string.
              if (incomeDetails.isEmpty()) {
                incomeDetails = dialogView.context.getString(R.string.text_income_description)
              }

              envelopeItem?.let { maskedEnvelopeType ->
                onDoneListener?.invoke(Income(maskedEnvelopeType, Money(income, this),
                    incomeDetails))
                dismiss()
              }
            }
          }
        }
  }

  data class Income(val toEnvelope: EnvelopeItem, val sum: Money, val details: String)

  companion object Factory {
    /**
     * Attaches the callback to a new instance, the only way this class sets onDoneListener.
     */
    fun newInstance(onDoneListener: (income: Income) -> Unit) =
        IncomeDialog().apply {
          this.onDoneListener = onDoneListener
        }
  }
}
