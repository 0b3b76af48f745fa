/*
 * Shows a dialog for creating a new category filter or editing or deleting an existing one.
 * create() stores the listener as the target fragment and a copy of the filter in the arguments,
 * and onCreate reads both back before onCreateDialog runs. The text field holds the filter text
 * and the radio group holds the symbol or word type. The positive button normalizes and validates
 * the text before reporting it to the listener, and the neutral delete button exists only in edit
 * mode.
 */
package com.welrarix.fino.category.filter.list.edit.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.welrarix.fino.R
import com.welrarix.fino.data.categoryfilter.CategoryFilter
import com.google.android.material.textfield.TextInputLayout
import java.util.HashMap
import java.util.regex.Pattern

class FilterEditDialog : DialogFragment() {
    private var viewCache: HashMap<Any, Any>? = null
    private var listener: Listener? = null
    /**
     * True only when a filter came in through the arguments; it picks the title, the prefilled
     * fields and the delete button.
     */
    private var isEdit = false
    private var filter: CategoryFilter? = null

    private fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun setFilter(filter: CategoryFilter?) {
        this.filter = filter
        isEdit = filter != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // create() leaves the listener as the target fragment and the filter in the arguments,
        // which the system also restores when it recreates the dialog.
        setListener(targetFragment as Listener)
        setFilter(arguments!!.getSerializable(FILTER) as CategoryFilter?)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity!!
        val view = activity.layoutInflater.inflate(R.layout.item_filter_dialog, null)
        val textInputLayout = view.findViewById<TextInputLayout>(R.id.filter_ti)!!
        val editText = view.findViewById<EditText>(R.id.editText)!!
        val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)!!
        val symbolRb = view.findViewById<RadioButton>(R.id.symbol_rb)!!
        val wordRb = view.findViewById<RadioButton>(R.id.word_rb)!!
        // This is registered before the isChecked calls below, so the initial selection already
        // installs the matching input filter. Word mode only lets letters, digits and spaces be
        // typed, and symbol mode clears all filters.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.word_rb -> {
                    editText.setFilters(arrayOf<InputFilter>(AlphanumericFilter()))
                }
                else -> {
                    editText.setFilters(arrayOfNulls<InputFilter>(0))
                }
            }
        }

        var titleRes = R.string.activity_filterlist_title_new
        if (isEdit) {
            titleRes = R.string.activity_filterlist_title_edit
            filter?.let {
                // The text is set while no input filter is installed yet, so a stored word filter
                // with other characters still shows in full.
                editText.setText(it.filterText)
                editText.setSelection(it.filterText.length)

                if (it.isWord) {
                    wordRb.isChecked = true
                } else {
                    symbolRb.isChecked = true
                }
            }
        } else {
            symbolRb.isChecked = true
        }

        val context = context!!
        val dialogBuilder = AlertDialog.Builder(context, R.style.AlertDialogCustom)
            .setView(view)
            .setTitle(titleRes)
            .setPositiveButton(R.string.all_done, null)
            .setNegativeButton(R.string.all_cancel, null)
            .apply {
                if (isEdit) {
                    // The button hands the argument copy to the listener, and the AlertDialog
                    // closes itself afterwards.
                    setNeutralButton(R.string.all_delete) { _, _ ->
                        val f = filter
                        if (f != null) {
                            listener?.onFilterDeleted(f)
                        }
                    }
                }
            }


        val dialog = dialogBuilder.create()
        // Dialog buttons can only be fetched after the dialog is shown, so the click handling is
        // attached here.
        dialog.setOnShowListener { shownDialog ->
            val imm = this@FilterEditDialog.context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)

            // The positive button validates the input itself and closes the dialog only on success
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setOnClickListener {
                // Trims the ends and collapses each run of whitespace into one space, so "  ab   c
                // " becomes "ab c" with length 4.
                val filterString = editText.text.toString().trim { it <= ' ' }.replace(Regex("\\s+"), " ")
                val filterType = when {
                    radioGroup.checkedRadioButtonId == R.id.word_rb -> true
                    else -> false
                }

                // The length is checked after normalization, so "a  b" counts as 3 characters.
                if (filterString.length in 3..30) {

                    // This repeats the word check because text typed in symbol mode stays in the
                    // field after switching to word mode, and the input filter only sees new
                    // input.
                    if (filterType && !createPattern().matcher(filterString).matches()) {
                        textInputLayout.error = getString(R.string.activity_filter_unacceptable_symbols)
                        return@setOnClickListener
                    }

                    if (isEdit) {
                        // The filter being changed is the argument copy, which is then passed to
                        // onFilterUpdated.
                        filter!!.filterText = filterString
                        filter!!.setIsWord(filterType)

                        listener!!.onFilterUpdated(filter!!)
                    } else {
                        listener!!.onFilterCreated(filterString, filterType)
                    }

                    // The dialog closes only on success; otherwise the error shown on the
                    // TextInputLayout keeps it open.
                    shownDialog.dismiss()
                } else {
                    textInputLayout.error = getString(R.string.error_length)
                }
            }
            // Colours the delete button red.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(Color.RED)
        }

        return dialog
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    interface Listener {

        /**
         * onFilterUpdated receives the edited filter, onFilterCreated receives the normalized text
         * and true for word mode, and onFilterDeleted receives the filter shown in the dialog.
         */
        fun onFilterUpdated(filter: CategoryFilter)

        fun onFilterCreated(title: String, isWord: Boolean)

        fun onFilterDeleted(filter: CategoryFilter)
    }

    // Rejects any input that is not made of latin letters, digits and spaces
    inner class AlphanumericFilter : InputFilter {

        private val pattern = createPattern()
        /**
         * This is called with each inserted chunk of text. Returning "" drops the whole chunk and
         * null accepts it unchanged, so pasting "ab!" inserts nothing.
         */
        override fun filter(charSequence: CharSequence, i: Int, i1: Int, spanned: Spanned, i2: Int, i3: Int): CharSequence? {
            val matcher = pattern.matcher(charSequence)
            if (!matcher.matches()) {
                return ""
            }
            return null
        }
    }

    companion object {

        private const val FILTER = "filter"

        /**
         * The listener has to be a fragment of the FragmentManager the dialog is shown on, as it
         * is kept as the dialog's target fragment.
         */
        fun create(listener: Listener, filter: CategoryFilter? = null): FilterEditDialog {
            return FilterEditDialog().apply {
                setTargetFragment(listener as Fragment, 0)
                // The dialog keeps what copy() returns, in its arguments. A null filter puts the
                // dialog in create mode.
                arguments = Bundle().apply {
                    putSerializable(FILTER, filter?.let { it.copy(it.id, it.categoryId, it.isWord, it.filterText) })
                }
            }
        }

        private fun createPattern(): Pattern {
            // The * also matches an empty string, so the length rule is enforced separately by the
            // positive button.
            return Pattern.compile("[a-zA-Z0-9 ]*")
        }
    }
}
