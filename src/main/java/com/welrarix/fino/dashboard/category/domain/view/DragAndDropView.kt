/*
 * Draws a floating copy of an envelope icon that follows a touch gesture across the screen. It
 * starts hidden: onDrag shows it on down, moves it by changing its margins on move, and hides it
 * again on up or cancel. getStatusBarHeight supplies the status bar correction that onDrag
 * subtracts from the vertical position.
 */
package com.welrarix.fino.dashboard.category.domain.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.welrarix.fino.R
import com.welrarix.fino.dashboard.model.ItemEnvelope

class DragAndDropView : RelativeLayout {
    /**
     * Both offsets are 60dp in pixels, set in init, and place the view up and to the left of the
     * finger.
     */
    private var offsetX: Int = 0
    private var offsetY: Int = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    private fun init() {
        inflate(getContext(), R.layout.item_drag, this)
        background = ContextCompat.getDrawable(getContext(), R.drawable.round)
        visibility = View.GONE
        // Unit 1 is dip, so on a screen with density 2.0 this gives 120 px.
        val applyDimension = TypedValue.applyDimension(1, 60.0f, resources.displayMetrics).toInt()
        offsetY = applyDimension
        offsetX = applyDimension
    }

    /**
     * Raw screen coordinates are used, and the top margin also drops i and the status bar height.
     * For example, rawX 300, rawY 500, offset 120, i 100 and status bar 48 give a left margin of
     * 180 and a top margin of 232.
     */
    fun onDrag(itemEnvelope: ItemEnvelope, event: MotionEvent, i: Int) {
        val rawX = event.rawX.toInt()
        val rawY = event.rawY.toInt()
        when (event.action and 255) {
            0 -> {
                findViewById<ImageView>(R.id.dragImage)!!.setImageDrawable(itemEnvelope.drawable)
                // Down builds fresh wrap-content params; the move branch casts and reuses them, so
                // it expects this branch to have run first.
                val layoutParams = RelativeLayout.LayoutParams(-2, -2)
                layoutParams.leftMargin = rawX - this.offsetX
                layoutParams.topMargin = (rawY - this.offsetY) - i - getStatusBarHeight()
                setLayoutParams(layoutParams)
                visibility = View.VISIBLE
            }
            1, 3 -> visibility = View.GONE
            2 -> {
                val layoutParams2 = layoutParams as RelativeLayout.LayoutParams
                layoutParams2.leftMargin = rawX - this.offsetX
                layoutParams2.topMargin = (rawY - this.offsetY) - i - getStatusBarHeight()
                setLayoutParams(layoutParams2)
            }
        }
    }

    fun getStatusBarHeight():Int {
        // Orientation 2 is landscape, where no status bar height is taken off; a missing platform
        // dimen also gives 0.
        if (resources.configuration.orientation == 2) {
            return 0
        }
        var result = 0
        val identifier = resources.getIdentifier(statusBarResName, resourceType, resourcePackage)
        if (identifier > 0) {
            result = resources.getDimensionPixelSize(identifier)
        }
        return result
    }

    companion object {
        private const val resourcePackage= "android"
        private const val resourceType= "dimen"
        private const val statusBarResName= "status_bar_height"
    }
}
