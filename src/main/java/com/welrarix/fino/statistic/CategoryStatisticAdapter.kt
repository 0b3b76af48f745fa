package com.welrarix.fino.statistic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrarix.fino.R
import com.welrarix.fino.common.model.Currency
import com.welrarix.fino.common.utils.AmountUtil
import com.welrarix.fino.data.category.Category
import java.util.Locale

/**
 * One row per category of the pie chart, in slice order: the slice colour (colors[i], as the pie
 * data set uses them), the category label, its share of the total and its sum.
 */
class CategoryStatisticAdapter(private val colors: MutableList<Int>) :
    RecyclerView.Adapter<CategoryStatisticAdapter.StatViewHolder>() {

    data class StatValue(val percent: Double, val sum: Double)

    private var categories: List<Category> = emptyList()
    private var currency: Currency = Currency.UNKNOWN
    private var values: Map<Long, StatValue> = emptyMap()

    fun setData(categories: List<Category>, currency: Currency, values: Map<Long, StatValue>) {
        this.categories = categories.toList()
        this.currency = currency
        this.values = values.toMap()
        notifyDataSetChanged()
    }

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StatViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_category_statistic, parent, false)
    )

    override fun onBindViewHolder(holder: StatViewHolder, position: Int) {
        val category = categories[position]
        val value = values[category.categoryId]
        with(holder.itemView) {
            if (colors.isNotEmpty()) {
                findViewById<View>(R.id.colorView)!!.setBackgroundColor(colors[position % colors.size])
            }
            findViewById<TextView>(R.id.nameView)!!.text = category.label
            findViewById<TextView>(R.id.percentView)!!.text =
                if (value != null) String.format(Locale.getDefault(), "%.1f %%", value.percent) else ""
            findViewById<TextView>(R.id.sumView)!!.text =
                if (value != null) AmountUtil.formatAmountGrouped(value.sum) + " " + currency.name else ""
        }
    }

    class StatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
