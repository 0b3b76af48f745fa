/*
 * Shows the transaction's message above a grid of categories for the first step of SelectActivity.
 * It assumes its host is SelectActivity: it reads transaction and categories from it and sends the
 * chosen category back through onCategorySelected. A null pick from the adapter opens a dialog
 * that creates a new category instead. The grid is filled by updateCategories, which runs on
 * resume and whenever the activity's category observer sees a new list.
 */
package com.welrarix.fino.category.filter.select

import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.common.category.CategoryEditView
import com.welrarix.fino.common.model.MessageSource
import com.welrarix.fino.data.category.Category
import com.welrarix.fino.data.category.CategoryRepository

class SelectCategoryFragment : Fragment() {

    private var adapter: CategoryAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_select_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selectActivity = activity as SelectActivity
        // SMS transactions show their body; every other type shows its details.
        val message = if (selectActivity.transaction?.type == MessageSource.SMS) selectActivity.transaction?.body else selectActivity.transaction?.details
        // The message text is escaped so that it is shown literally inside the HTML markup
        val spannable = Html.fromHtml(
            getString(R.string.select_category_message) +
            "<font color=\"#212121\">" +
            message?.let { TextUtils.htmlEncode(it) } + "</font>")
        requireView().findViewById<TextView>(R.id.bodyView)!!.text = spannable
        // The adapter passes null for the entry that adds a category, so only a non-null pick ends
        // this step.
        adapter = CategoryAdapter(
            onCategorySelected = { c ->
                if (c != null) {
                    selectActivity.onCategorySelected(c)
                } else {
                    val editView = CategoryEditView(context!!)
                    editView.showEditDialog(null, CategoryRepository.imageResIds) { name, image ->
                        selectActivity.categoryRepository.createAsync(name, image)
                        // createAsync is not awaited, so this call redraws the current list; the
                        // new category shows up once the activity's observer receives the changed
                        // list.
                        updateCategories()
                    }
                }
            }
        )
        selectActivity.findViewById<Toolbar>(R.id.toolbar)!!.setTitle(R.string.title_choose_category)
        // 5 columns in portrait and 7 in any other orientation.
        val numberOfColumns = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 5 else 7
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)!!
        recyclerView.layoutManager = GridLayoutManager(context, numberOfColumns)
        recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        updateCategories()
    }

    /**
     * Does nothing until the activity holds a category list; icon ids are built from that same
     * list so both stay aligned.
     */
    fun updateCategories() {
        val selectActivity = activity as SelectActivity
        val categories: List<Category> = selectActivity.categories ?: return
        val images = CategoryRepository.buildCategoryIconIds(categories)
        adapter?.updateCategories(categories, images)
    }
}
