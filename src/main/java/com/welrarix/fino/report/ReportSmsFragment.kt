/*
 * Hosts one RecyclerView that shows one of three report lists built from the same scanned SMS
 * messages. On each resume, if contacts and SMS permissions are granted, it empties the three
 * adapters and starts an SmsReportTask with itself as the callback. It then attaches the adapter
 * for the stored report mode. onSmsParsed sorts each reported message into the lists, and
 * onFinished hides the progress bar. The filter dialog clears all selections before swapping
 * adapters, the send action mails the selected rows of whichever adapter is attached, and one
 * selection listener shared by the three adapters keeps the menu title and selectedCount in step.
 */
package com.welrarix.fino.report

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.data.PreferenceStore
import com.welrarix.fino.di.PermissionHelper
import com.welrarix.fino.report.sms.SmsReportTask
import com.welrarix.fino.report.sms.filter.ReportFilterDialog
import com.welrarix.fino.report.sms.model.ReportSmsPojo

class ReportSmsFragment : Fragment(), SmsReportTask.Callback {
    /**
     * All three adapters live at once, and switchAdapter picks the one that is attached to the
     * RecyclerView.
     */
    private lateinit var adapterPotential: ReportSmsAdapter
    private lateinit var adapterFinancial: ReportSmsAdapter
    private lateinit var adapterFino: ReportSmsAdapter
    private lateinit var storage: PreferenceStore

    private var smsTask: SmsReportTask? = null
    /**
     * Set only when the options menu is created, so updateTitle's null-safe call drops title
     * changes made before that.
     */
    private var selectedCountItem: MenuItem? = null
    /**
     * Mirrors the count last reported by any adapter; the send action does nothing while it is
     * zero.
     */
    private var selectedCount = 0

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // Without this call the framework does not invoke onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_report_sms, container, false)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.activity_report, menu)
        selectedCountItem = menu.findItem(R.id.selected_count)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        val recyclerView = view.findViewById<RecyclerView>(ViewIds.recyclerView)!!
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // The adapters are created here, so every callback that touches them expects onViewCreated
        // to have run; context must be attached at this point.
        adapterPotential = ReportSmsAdapter(context!!)
        adapterFinancial = ReportSmsAdapter(context!!)
        adapterFino = ReportSmsAdapter(context!!)
        // One lambda serves all three lists, so the title and counter show whichever adapter last
        // changed its selection.
        val selectionListener: ((Int) -> Unit) = { count: Int ->
            updateTitle(count)
            selectedCount = count
        }
        adapterFinancial.setSelectionListener(selectionListener)
        adapterFino.setSelectionListener(selectionListener)
        adapterPotential.setSelectionListener(selectionListener)

        storage = PreferenceStore.companion.getInstance(context!!)
    }

    /**
     * Routes one message into zero to three lists, so the same item can appear in several. E.g. a
     * parsed message with currency and a card number used goes to Fino and Financial. An unparsed
     * one with currency goes to Financial and Potential. A parsed one with neither card number nor
     * account used also lands in Potential.
     */
    override fun onSmsParsed(reportSmsPOJO: ReportSmsPojo) {
        val parsed = reportSmsPOJO.isParsed
        val financial = reportSmsPOJO.isHasCurrency
        val cardNumberUsed = reportSmsPOJO.isCardNumberUsed
        val accountUsed = reportSmsPOJO.isAccountUsed
        if (parsed) {
            adapterFino.addItem(reportSmsPOJO)
        }
        if (financial) {
            adapterFinancial.addItem(reportSmsPOJO)
        }
        if (
            (!parsed && financial) ||
            (parsed && !cardNumberUsed && !accountUsed)
        ) {
            adapterPotential.addItem(reportSmsPOJO)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_report_filter -> {
                // If there is no fragment manager, no dialog is shown and the item is still
                // reported as handled.
                fragmentManager
                    ?.let { it ->
                        ReportFilterDialog.newInstance()
                            .apply {
                                setFilterListener(object : ReportFilterDialog.FilterListener {
                                    // Selections are cleared in all three adapters before
                                    // switching, so the counter restarts at zero and no hidden
                                    // list keeps checked rows.
                                    override fun onFilterSelected(reportMode: ReportSmsActivity.ReportType) {
                                        adapterFinancial.clearSelection()
                                        adapterPotential.clearSelection()
                                        adapterFino.clearSelection()
                                        updateTitle(0)
                                        selectedCount = 0

                                        switchAdapter(reportMode)
                                    }
                                })

                                show(it, null)
                            }
                    }
            }

            R.id.action_send_email -> {
                // Nothing happens while no rows are selected.
                if (selectedCount > 0) {
                    // An ACTION_SENDTO intent with a mailto URI limits the chooser to apps that
                    // handle email.
                    val intent = Intent(
                        Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", resources.getString(R.string.boco_email), null)
                    )
                    intent.putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf(resources.getString(R.string.boco_email))
                    )
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        getString(R.string.activity_report_sms_email_subject)
                    )
                    // Reads the adapter attached right now, so only the selection of the visible
                    // report is sent.
                    val adapter = requireView()
                        .findViewById<RecyclerView>(ViewIds.recyclerView)!!
                        .adapter as ReportSmsAdapter
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        adapter.getSelectedText()
                    )
                    try {
                        startActivity(
                            Intent.createChooser(
                                intent,
                                getString(R.string.activity_report_sms_send_email)
                            )
                        )
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(
                            activity,
                            R.string.activity_report_sms_no_email_clients,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        // Every menu item is reported as consumed, including ones the when above does not match.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Stops the scan on leaving; onResume starts a fresh one from empty lists.
        smsTask?.cancel(true)
    }

    override fun onResume() {
        super.onResume()
        // Nothing reloads unless the host is ReportSmsActivity and both permissions are granted;
        // otherwise the lists keep what they had.
        if (activity is ReportSmsActivity) {
            if (
                PermissionHelper.hasContactsPermission(context) &&
                PermissionHelper.hasSmsPermission(context)
            ) {
                // Lists and counter are reset before the task starts, so results reaching
                // onSmsParsed are not appended to those of an earlier scan.
                adapterFino.clear()
                adapterPotential.clear()
                adapterFinancial.clear()
                updateTitle(0)
                selectedCount = 0

                smsTask = SmsReportTask(context!!, this)
                smsTask?.execute()

                // The progress bar stays visible until onFinished hides it.
                setBottomBarVisible(true)
                switchAdapter(storage.reportMode)
            }
        }
    }

    override fun onFinished() {
        setBottomBarVisible(false)
    }

    /**
     * The when covers every ReportType, so each mode maps to exactly one adapter.
     */
    private fun switchAdapter(reportType: ReportSmsActivity.ReportType) {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!
        val adapter = when (reportType) {
            ReportSmsActivity.ReportType.POTENTIAL -> adapterPotential
            ReportSmsActivity.ReportType.FINANCIAL -> adapterFinancial
            ReportSmsActivity.ReportType.FINO -> adapterFino
        }
        recyclerView.adapter = adapter
    }

    private fun updateTitle(selected: Int) {
        // Zero or less gives an empty title; e.g. 3 gives "(3)".
        val title = if (selected > 0) {
            "($selected)"
        } else {
            ""
        }
        selectedCountItem?.title = title
    }

    private fun setBottomBarVisible(visible: Boolean) {
        // Has no effect unless the host is ReportSmsActivity.
        when (activity) {
            is ReportSmsActivity -> {
                (activity as ReportSmsActivity).getProgressBar().visibility =
                    if (visible) View.VISIBLE else View.GONE
            }
        }
    }
}
