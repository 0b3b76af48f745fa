/*
 * Handles the wallet option of the new-account dialog: it dismisses the dialog and starts wallet
 * creation if an activity is still attached.
 */
package com.welrarix.fino.dashboard.overview

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welrarix.fino.envelope.wallet.CreateWalletActivity

class NewWalletClickListener(
    private val dialog: AlertDialog,
    private val fragment: AccountOverviewFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        fragment.activity?.let { CreateWalletActivity.start(it) }
    }
}
