package com.welrarix.fino.category.filter.select.domain.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.welrarix.fino.R

/**
 * Three-way choice of how a transaction joins a category: 1 words, 2 fragment, 3 whole.
 * Starts on words; each change is reported to the listener.
 */
class FilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnFilterTypeChangeListener {
        fun onFilterTypeChanged(filterType: Int)
    }

    private var listener: OnFilterTypeChangeListener? = null
    private val group = RadioGroup(context)

    init {
        orientation = VERTICAL
        group.orientation = RadioGroup.HORIZONTAL
        listOf(R.string.filter_mode_words, R.string.filter_mode_fragment, R.string.filter_mode_whole)
            .forEachIndexed { index, label ->
                val button = RadioButton(context)
                button.id = TYPE_IDS[index]
                button.setText(label)
                group.addView(button, RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        group.check(TYPE_IDS[0])
        group.setOnCheckedChangeListener { _, checkedId ->
            val type = TYPE_IDS.indexOf(checkedId) + 1
            if (type > 0) listener?.onFilterTypeChanged(type)
        }
        addView(group, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setFilterTypeChangeListener(listener: OnFilterTypeChangeListener) {
        this.listener = listener
    }

    companion object {
        private val TYPE_IDS = intArrayOf(R.id.filter_type_words, R.id.filter_type_fragment, R.id.filter_type_whole)
    }
}
