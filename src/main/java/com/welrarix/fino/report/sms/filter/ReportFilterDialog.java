/*
 * Dialog in which the user picks the SMS report type, with one radio button for each
 * ReportSmsActivity.ReportType. When it is built it checks the button for the mode stored in
 * PreferenceStore. Pressing Done saves the checked choice back to PreferenceStore and then
 * notifies the optional FilterListener. Cancel changes nothing.
 */
package com.welrarix.fino.report.sms.filter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welrarix.fino.R;
import com.welrarix.fino.data.PreferenceStore;
import com.welrarix.fino.report.ReportSmsActivity;

public class ReportFilterDialog extends DialogFragment {

    /**
     * These fields are assigned in onCreateDialog, and checkCurrentFilter reads them, so it can
     * only run after they are set.
     */
    private RadioButton financialRbtn;
    private RadioButton potentialRbtn;
    private RadioButton finoRbtn;
    /**
     * Optional: while it is null, the choice is only saved to preferences.
     */
    private FilterListener filterListener;

    /**
     * Any id other than the fino and potential buttons maps to FINANCIAL, including -1, which
     * getCheckedRadioButtonId returns when nothing is checked. The preference is written before
     * the listener is called, so a listener that reads the store sees the new mode.
     */
    private void applySelection(final int rbtnId) {
        final ReportSmsActivity.ReportType reportType;
        switch (rbtnId) {
            case R.id.report_filter_fino_rbtn:
                reportType = ReportSmsActivity.ReportType.FINO;
                break;
            case R.id.report_filter_potential_rbtn:
                reportType = ReportSmsActivity.ReportType.POTENTIAL;
                break;
            default:
                reportType = ReportSmsActivity.ReportType.FINANCIAL;
        }
        PreferenceStore.companion.getInstance(requireContext()).setReportMode(reportType);
        if (filterListener != null) filterListener.onFilterSelected(reportType);
    }

    public static ReportFilterDialog newInstance() {
        return new ReportFilterDialog();
    }

    private void checkCurrentFilter() {
        // FINANCIAL, and any stored mode other than FINO or POTENTIAL, checks the financial
        // button, so one button is always checked when the dialog opens.
        final ReportSmsActivity.ReportType reportType = PreferenceStore.companion.getInstance(requireContext()).getReportMode();
        final RadioButton selectedRbtn;
        switch (reportType) {
            case FINO:
                selectedRbtn = finoRbtn;
                break;
            case POTENTIAL:
                selectedRbtn = potentialRbtn;
                break;
            default:
                selectedRbtn = financialRbtn;
        }
        // Checking a button inside a RadioGroup unchecks the others in that group.
        selectedRbtn.setChecked(true);
    }

    /**
     * Returns this so the call can be chained after newInstance(). The listener is a plain field
     * and is not kept in the fragment's arguments, so it has to be set again if the fragment is
     * recreated.
     */
    public ReportFilterDialog setFilterListener(final FilterListener filterListener) {
        this.filterListener = filterListener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Inflated with a null parent because the AlertDialog provides the container through
        // setView.
        final View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_report_filter, null);
        final RadioGroup radioGroup = view.findViewById(R.id.group_rbtn);
        financialRbtn = view.findViewById(R.id.report_filter_financial_rbtn);
        potentialRbtn = view.findViewById(R.id.report_filter_potential_rbtn);
        finoRbtn = view.findViewById(R.id.report_filter_fino_rbtn);
        // Has to come after the findViewById calls above, because it reads the button fields.
        checkCurrentFilter();

        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.AlertDialogCustom);
        builder.setTitle(R.string.title_filter_report);
        builder.setView(view);
        // A null listener means Cancel only dismisses the dialog.
        builder.setNegativeButton(R.string.all_cancel, null);
        builder.setPositiveButton(R.string.all_done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                final int radioButtonID = radioGroup.getCheckedRadioButtonId();
                applySelection(radioButtonID);
            }
        });

        return builder.create();
    }

    public interface FilterListener {
        void onFilterSelected(final ReportSmsActivity.ReportType reportType);
    }
}
