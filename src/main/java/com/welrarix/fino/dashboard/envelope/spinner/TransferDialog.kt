/*
 * Shows a dialog for moving money from one envelope to another. onCreateDialog inflates the layout
 * into dialogView, and onStart then fills it: a main-thread coroutine loads each account's
 * envelopes with that account's last balance and binds both spinners. Picking a source envelope
 * filters the target list and sets the amount view's currency. The positive button checks the
 * input, passes a Transfer to the listener given to create, then dismisses. onStop cancels the
 * load.
 */
package com.welrarix.fino.dashboard.envelope.spinner

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment
import com.welrarix.fino.R
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.view.AmountCurrencyView
import com.welrarix.fino.dashboard.envelope.spinner.EnvelopeSpinnerAdapter.EnvelopeItem
import com.welrarix.fino.data.transaction.Money
import com.welrarix.fino.di.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TransferDialog : DialogFragment() {

  /**
   * Set only through create and never written to the bundle, so it survives only while the
   * fragment instance itself is kept.
   */
  private var onDoneListener: ((transfer: Transfer) -> Unit)? = null
  private lateinit var dialogView: View
  /**
   * Held so onStop can cancel a load still waiting on the repositories.
   */
  private var loadJob: Job? = null

  data class Transfer(
      val fromEnvelope: EnvelopeItem,
      val toEnvelope: EnvelopeItem,
      val sum: Money)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    /**
     * Keeping the instance across configuration changes keeps onDoneListener, which cannot be
     * rebuilt from saved state.
     */
    retainInstance = true
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onStop() {
    loadJob?.cancel()
    loadJob = null
    super.onStop()
  }

  @SuppressLint("InflateParams")
  override fun onStart() {
    super.onStart()
    val context = context!!
    val repository = RepositoryProvider.provideStore(context)
    val transactionRepository = RepositoryProvider.provideTransactionRepository(context)

    // A fresh list on every onStart, so each restart reloads the envelopes from scratch.
    val items = ArrayList<EnvelopeItem>()
    loadJob = GlobalScope.launch(Dispatchers.Main) {
      val result = repository.getAllAccountsAsync().await()
      result.forEach {
        repository.getEnvelopesByAccountIdAsync(it.id).await().apply envelopes@{
          transactionRepository.getLastAsync(this@envelopes).await().apply {
            // Without a last transaction the balance starts at zero in the first envelope's currency
            val sum = this?.balance ?: Money(0f, this@envelopes[0].currency)
            this@envelopes.forEach {
              // All envelopes of one account share one balance; an account with envelopes A and B
              // and last balance 50 yields two items both carrying 50.
              items.add(EnvelopeItem(it, sum))
            }
          }
        }
      }
      // onCreateDialog runs before onStart, so the lateinit dialogView is already set here.
      val view = dialogView
      // Both spinners use the same items list and differ only in the adapter's boolean flag.
      view.findViewById<AppCompatSpinner>(R.id.fromSpinner)!!.adapter = EnvelopeSpinnerAdapter(items, false)
      view.findViewById<AppCompatSpinner>(R.id.toSpinner)!!.adapter = EnvelopeSpinnerAdapter(items, true)
      view.findViewById<AppCompatSpinner>(R.id.fromSpinner)!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
          val select: EnvelopeItem = view.findViewById<AppCompatSpinner>(R.id.fromSpinner)!!.selectedItem as EnvelopeItem
          (view.findViewById<AppCompatSpinner>(R.id.toSpinner)!!.adapter as EnvelopeSpinnerAdapter).filterByEnvelope(select.envelope)
          view.findViewById<AmountCurrencyView>(R.id.amountCurrencyView)!!.currency = select.envelope.currency
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
          Log.d("TransferDialog", "onNothingSelected: ")
        }
      }
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val activity = activity!!
    val dialog = AlertDialog.Builder(activity, R.style.AlertDialogCustom)
        .setTitle(R.string.dialog_transfer_title)
        .setView(createDialogView())
        .setPositiveButton(R.string.all_done, null)
        .setNegativeButton(R.string.all_cancel, null)
        .create()

    // The click listener is replaced once the dialog is shown, so a failed check in submitTransfer
    // leaves the dialog open instead of the builder's default dismiss on any click.
    dialog.setOnShowListener {
      (dialog.getButton(DialogInterface.BUTTON_POSITIVE)).setOnClickListener {
        submitTransfer()
      }
    }
    return dialog
  }

  private fun createDialogView(): View {
    dialogView = activity!!.layoutInflater.inflate(R.layout.dialog_transfer, null)
    return dialogView
  }

  /**
   * Each failed check returns quietly with the dialog still open: no amount entered, an UNKNOWN
   * currency, or no selection in either spinner.
   */
  private fun submitTransfer() {
    val fromItem = dialogView.findViewById<AppCompatSpinner>(R.id.fromSpinner)!!.selectedItem as? EnvelopeItem
    val toItem = dialogView.findViewById<AppCompatSpinner>(R.id.toSpinner)!!.selectedItem as? EnvelopeItem
    val amount = dialogView.findViewById<AmountCurrencyView>(R.id.amountCurrencyView)!!.notEmptyBalance ?: return
    val selectedCurrency = dialogView.findViewById<AmountCurrencyView>(R.id.amountCurrencyView)!!.selectedCurrency
    if (selectedCurrency == Currency.UNKNOWN) return
    if (fromItem == null || toItem == null) return
    // The sum takes the currency chosen in the amount view, not the envelopes' own currencies.
    this.onDoneListener?.invoke(
        Transfer(
            fromItem,
            toItem,
            Money(amount, selectedCurrency)))
    dismiss()
  }

  companion object {
    /**
     * The only way the listener is attached; a dialog built another way dismisses on submit
     * without reporting anything.
     */
    fun create(onDoneListener: (Transfer) -> Unit): TransferDialog {
      return TransferDialog().apply { this.onDoneListener = onDoneListener }
    }
  }
}
