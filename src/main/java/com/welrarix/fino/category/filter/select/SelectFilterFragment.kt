/*
 * Lets the user turn the text of one transaction into category filters. Once the view exists, a
 * coroutine on the main thread loads the category's existing filters through the hosting
 * SelectActivity and shows them alongside the transaction text. It also fills a grid with
 * candidate keywords taken from that text, leaving out any that already match a filter. A
 * FilterView switches among three input modes, and the chosen number is stored in mode. When the
 * done menu item is tapped, the inputs for that mode are read and the result is passed back to
 * SelectActivity.
 */
package com.welrarix.fino.category.filter.select

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.ViewIds
import com.welrarix.fino.category.filter.select.domain.view.FilterView
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.data.categoryfilter.CategoryFilter
import com.welrarix.fino.data.transaction.Transaction
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class SelectFilterFragment : Fragment(), FilterView.OnFilterTypeChangeListener {

    /**
     * Values are 1 for picking words, 2 for a typed fragment and 3 for the whole transaction.
     * onFilterTypeChanged sets it and submitSelection reads it.
     */
    private var mode = 1
    /**
     * Stays null until the load coroutine builds it, so tapping done in mode 1 before loading ends
     * shows the choose-a-filter snackbar.
     */
    private var adapter: SelectFilterAdapter? = null
    /**
     * Kept so that onDestroyView can cancel the GlobalScope coroutine, which is not bound to the
     * fragment's lifecycle on its own.
     */
    private var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Needed so that onCreateOptionsMenu is called and the done item appears.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_select_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With any other host, nothing is loaded and the inflated layout keeps its default
        // content.
        if (activity !is SelectActivity) {
            return
        }

        loadJob = GlobalScope.launch(Dispatchers.Main) {

            val activity = activity as SelectActivity
            val categoryId = activity.categoryId
            val transaction = activity.transaction

            // await suspends without blocking the main thread, and the steps below run only once
            // the list has arrived.
            val categoryFilters = activity.filterRepository.getListAsync(categoryId).await()

            // create available items
            val filters = StringBuilder()

            if (categoryFilters.isNotEmpty()) {
                val size = categoryFilters.size

                // Names are trimmed and joined with a separator between them, so "Coffee " and
                // "Bakery" become "Coffee, Bakery".
                for (i in 0 until size) {
                    val filterName = categoryFilters[i].filterText.trim { it <= ' ' }
                    filters.append(filterName)

                    if (i < categoryFilters.size - 1) {
                        filters.append(", ")
                    }
                }
            } else {
                // With no existing filters, a placeholder string is shown in place of the list.
                filters.append(getString(R.string.filter_dont_have))
            }

            val filterString = getString(R.string.text_filters_select_filter) +
                    "<font color=\"#212121\">" + filters + "</font>"

            // fromHtml renders the font tag, so the list appears in a darker colour after the
            // label.
            val filterText = Html.fromHtml(filterString)
            requireView().findViewById<TextView>(ViewIds.filterTextView)!!.text = filterText

            val words = collectKeywords(transaction, categoryFilters)

            // SMS transactions show their body and all other transactions show their details. A
            // null transaction or null text gives an empty span.
            val accountNumberString = if (transaction?.type == MessageSource.SMS) {
                transaction?.body
            } else {
                transaction?.details
            }

            val message = getString(R.string.select_category_message) +
                    "<font color=\"#212121\">" + (accountNumberString ?: "") + "</font>"
            val formattedMessage: Spanned = Html.fromHtml(message)
            requireView().findViewById<TextView>(ViewIds.bodyView)!!.text = formattedMessage

            val filterView = requireView().findViewById<FilterView>(ViewIds.filterView)!!
            filterView.setFilterTypeChangeListener(this@SelectFilterFragment)
            // Starts in word-picking mode, showing its layout and setting mode to 1.
            onFilterTypeChanged(1)

            // This usage layout is handed to the adapter. It is a different view from the
            // wordLayout toggled in onFilterTypeChanged.
            val wordLayout = requireView().findViewById<LinearLayout>(ViewIds.usageLayout)!!

            // create the corresponding adapter
            adapter = SelectFilterAdapter(words, wordLayout)

            // initialize recycler view
            val count = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                1
            } else {
                2
            }

            val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!
            recyclerView.layoutManager = GridLayoutManager(context, count)
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView)!!.adapter = adapter

            // get a reference to the edit text view
            val fragmentEditText = requireView().findViewById<AppCompatEditText>(ViewIds.fragmentEditText)!!
            val charSequence1 = formattedMessage.toString()

            // Marks where the transaction text starts inside the rendered message. Matches that
            // begin before it are not highlighted: with a 9-character label, index is 9, and
            // typing a word from the label finds position 0, which is below 9.
            val index = charSequence1.indexOf(accountNumberString ?: "")

            // highlight the typed text inside the message body
            fragmentEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                    val string = charSequence.toString()
                    val tempString = formattedMessage.toString()
                    // Only the first occurrence is found, so later repeats of the typed text are
                    // never highlighted.
                    val index2 = tempString.indexOf(string)
                    val bodyView: TextView

                    val spannableString: Spanned
                    if (index2 < 0 || index2 < index) {
                        spannableString = formattedMessage
                        bodyView = (requireView().findViewById<TextView>(ViewIds.bodyView)!!)
                    } else {
                        // Each change copies the unstyled formattedMessage, so the previous
                        // highlight disappears before the new one is applied.
                        val span = SpannableString(formattedMessage)
                        span.setSpan(BackgroundColorSpan(ContextCompat.getColor(activity, R.color.primary)), index2, index2 + string.length, 0)
                        spannableString = span
                        bodyView = (requireView().findViewById<TextView>(ViewIds.bodyView)!!)
                    }

                    bodyView.text = spannableString
                }

                override fun afterTextChanged(editable: Editable) {}
            })
        }
    }

    /**
     * Hides all three input layouts and then shows the one for filterType, with any unknown value
     * falling back to the word layout. It calls requireView, so it only works while the view
     * exists.
     */
    override fun onFilterTypeChanged(filterType: Int) {
        mode = filterType

        val wordLayout = requireView().findViewById<LinearLayout>(ViewIds.wordLayout)!!
        val fragmentLayout = requireView().findViewById<LinearLayout>(ViewIds.fragmentLayout)!!
        val wholeLayout = requireView().findViewById<LinearLayout>(ViewIds.wholeLayout)!!

        wordLayout.visibility = View.GONE
        fragmentLayout.visibility = View.GONE
        wholeLayout.visibility = View.GONE

        val selectedLayout: LinearLayout = when (filterType) {
            2 -> fragmentLayout
            3 -> wholeLayout
            else -> wordLayout
        }

        selectedLayout.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Cancelling here stops the coroutine from calling requireView after the view has been
        // destroyed.
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    /**
     * Collect the words to be displayed to the user for the filter selection.
     * This procedure checks against all already available filters.
     *
     * @return a list of keywords to be shown to the user.
     */
    private fun collectKeywords(transaction: Transaction?, categoryFilters: List<CategoryFilter>): List<String> {
        // Only SMS transactions contribute their place. Details are used for every transaction
        // type.
        val rawWords = if (transaction?.type == MessageSource.SMS) {
            transaction?.place
        } else {
            null
        }

        val description = transaction?.details

        // Splits on runs of non-word characters, so "Cafe-Bar 24" gives Cafe, Bar and 24. A
        // leading empty token can remain, but the length check below drops it.
        val tokenizedWords = rawWords?.split("[^\\w]+".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
        val tokenizedDescription = description?.split("[^\\w]+".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()

        // Lowercased words go into a set, so duplicates from place and details collapse into one,
        // and the resulting order is not defined.
        val words = HashSet<String>()

        if (tokenizedWords != null) {
            for (word in tokenizedWords) {
                // Tokens of a single character are skipped.
                if (word.length > 1) {
                    words.add(word.lowercase(Locale.getDefault()))
                }
            }
        }

        if (tokenizedDescription != null) {
            for (word in tokenizedDescription) {
                if (word.length > 1) {
                    words.add(word.lowercase(Locale.getDefault()))
                }
            }
        }

        // delete already available keywords
        val rawKeywords = ArrayList<String>()
        rawKeywords.addAll(words)

        // An explicit iterator allows removal during traversal. The loop breaks at the first
        // matching filter, and the comparison ignores case but does not trim filterText.
        val it = rawKeywords.iterator()
        while (it.hasNext()) {
            val word = it.next()
            for (categoryFilter in categoryFilters) {
                if (categoryFilter.filterText.equals(word, ignoreCase = true)) {
                    it.remove()
                    break
                }
            }
        }

        return rawKeywords
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_done, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_done) {
            submitSelection()
        }

        // Returns true for every item, not only for done.
        return true
    }

    private fun submitSelection() {
        val filters = ArrayList<String>()

        when (mode) {
            1 -> {
                // check whether anything has been selected
                val items = adapter?.selectedItems

                if (items == null || items.isEmpty()) {
                    view?.let { Snackbar.make(it, R.string.filter_choose, Snackbar.LENGTH_SHORT).show() }
                    return
                }

                val radioGroup = requireView().findViewById<RadioGroup>(ViewIds.wordRadioGroup)!!
                // With the split option each selected word becomes its own filter. Otherwise all
                // the words are joined with spaces into one filter, so ["cafe","bar"] gives "cafe
                // bar".
                val isSplitRadioButtonSelected = radioGroup.checkedRadioButtonId == R.id.split_rbnt

                // decide on how we should save our string(s)
                var s = ""
                val size = items!!.size

                for (i in 0 until size) {
                    val word = items[i]

                    if (isSplitRadioButtonSelected) {
                        filters.add(word)
                    } else {
                        s += word

                        if (i < items.size - 1) {
                            s += " "
                        } else {
                            // The joined string is added only after the last word, so the
                            // non-split path always yields exactly one filter.
                            filters.add(s)
                        }
                    }
                }

                (activity as SelectActivity).onFilterSelected(filters, true)
            }

            2 -> {
                val fragmentEditText = requireView().findViewById<AppCompatEditText>(ViewIds.fragmentEditText)!!
                val potentialFilter = fragmentEditText.text.toString()
                val len = potentialFilter.length

                // Accepts 3 to 30 characters. Any other length shows an error on the input layout
                // and sends nothing.
                if (3 > len || 30 < len) {
                    val fragmentInputLayout = requireView().findViewById<TextInputLayout>(ViewIds.fragmentTextInputLayout)!!
                    fragmentInputLayout.error = getString(R.string.error_length)
                } else {
                    filters.add(potentialFilter)

                    (activity as SelectActivity).onFilterSelected(filters, false)
                }
            }

            // Whole-transaction mode builds no filter list and leaves saving and finishing to the
            // activity.
            3 -> (activity as SelectActivity).saveTransactionAndFinish()
        }
    }
}
