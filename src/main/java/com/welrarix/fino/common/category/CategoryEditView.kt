package com.welrarix.fino.common.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.data.category.Category
import com.google.android.material.textfield.TextInputLayout

/**
 * Dialog to create or edit a category: a name and an icon picked from the category images,
 * which are keyed by drawable entry name. onDone gets the trimmed name and the picked entry name.
 */
class CategoryEditView(private val context: Context) {

    fun showEditDialog(category: Category?, images: Map<String, Int>, onDone: (name: String, image: String) -> Unit) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_category_edit, null)
        val nameLayout = view.findViewById<TextInputLayout>(R.id.categoryNameLayout)!!
        val nameEdit = view.findViewById<EditText>(R.id.categoryNameEdit)!!
        category?.name?.let {
            nameEdit.setText(it)
            nameEdit.setSelection(it.length)
        }

        val names = images.keys.toList()
        // An unknown or missing image starts on the first icon.
        val adapter = ImageAdapter(names, images, category?.image?.takeIf { images.containsKey(it) } ?: names.firstOrNull())
        val grid = view.findViewById<RecyclerView>(R.id.categoryImageGrid)!!
        grid.layoutManager = GridLayoutManager(context, 5)
        grid.adapter = adapter

        val dialog = AlertDialog.Builder(context, R.style.AlertDialogCustom)
            .setTitle(R.string.title_category_edit)
            .setView(view)
            .setPositiveButton(R.string.all_done, null)
            .setNegativeButton(R.string.all_cancel, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val name = nameEdit.text.toString().trim()
                val image = adapter.selected
                if (name.isEmpty() || image == null) {
                    nameLayout.error = context.getString(R.string.category_name_empty)
                } else {
                    onDone(name, image)
                    dialog.dismiss()
                }
            }
        }
        dialog.show()
    }

    private class ImageAdapter(private val names: List<String>, private val images: Map<String, Int>, var selected: String?)
        : RecyclerView.Adapter<ImageAdapter.Holder>() {

        class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val size = (48 * parent.resources.displayMetrics.density).toInt()
            val imageView = ImageView(parent.context)
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            imageView.setPadding(size / 6, size / 6, size / 6, size / 6)
            return Holder(imageView)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val name = names[position]
            holder.imageView.setImageResource(images[name] ?: 0)
            holder.imageView.contentDescription = name
            holder.imageView.setBackgroundColor(
                if (name == selected) ContextCompat.getColor(holder.imageView.context, R.color.primary) else 0)
            holder.imageView.setOnClickListener(View.OnClickListener {
                selected = name
                notifyDataSetChanged()
            })
        }

        override fun getItemCount(): Int = names.size
    }
}
