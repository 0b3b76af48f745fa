package com.welrarix.fino.category.filter.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.data.category.Category

/**
 * Grid of the categories followed by one "add" cell; a tap hands on the category, or null for
 * the add cell.
 */
class CategoryAdapter(private val onCategorySelected: (Category?) -> Unit)
    : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    private var categories: List<Category> = emptyList()
    private var icons = LongSparseArray<Int?>()

    fun updateCategories(categories: List<Category>, icons: LongSparseArray<Int?>) {
        this.categories = categories
        this.icons = icons
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories.getOrNull(position))
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(category: Category?) {
            val imageView = itemView.findViewById<ImageView>(R.id.categoryImg)!!
            val titleView = itemView.findViewById<TextView>(R.id.titleView)!!
            if (category == null) {
                imageView.setImageResource(R.drawable.ic_category_add)
                titleView.setText(R.string.select_category_add)
            } else {
                imageView.setImageResource(icons[category.categoryId] ?: 0)
                titleView.text = category.label
            }
            itemView.setOnClickListener { onCategorySelected(category) }
        }
    }
}
