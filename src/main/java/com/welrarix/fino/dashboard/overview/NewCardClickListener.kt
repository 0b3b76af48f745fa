/*
 * Handles the card option of the new-account dialog. It dismisses the dialog, collects the card
 * numbers of the fragment's cached envelopes and asks the transaction repository for transactions
 * with unused cards. It then opens either the hidden-cards screen or card creation.
 */
package com.welrarix.fino.dashboard.overview

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welrarix.fino.common.hiddencard.HiddenCardsActivity
import com.welrarix.fino.envelope.card.create.CreateCardActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewCardClickListener(
    private val dialog: AlertDialog,
    private val fragment: AccountOverviewFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        fragment.activity?.let {
            // Runs on the main dispatcher, so the code suspends at await without blocking the UI
            // thread, and both activity launches happen on the main thread.
            GlobalScope
                .launch(
                    Dispatchers.Main) {
                    val list = fragment.envelopes?.mapNotNull { envelope -> envelope.cardNumber }
                    val transactions = when {
                        // A null or empty card list skips the repository query, which leads
                        // straight to CreateCardActivity.
                        list.isNullOrEmpty() -> emptyList()
                        else -> fragment.transactionRepository.getListWithNotUsedCardsAsync(list!!).await()
                    }

                    // Offer the hidden cards if any were found, otherwise go straight to card creation
                    when {
                        transactions.isNotEmpty() -> HiddenCardsActivity.launch(it)
                        else -> CreateCardActivity.start(it)
                    }
                }
        }
    }
}
