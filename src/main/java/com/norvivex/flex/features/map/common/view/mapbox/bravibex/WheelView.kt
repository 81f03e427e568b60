package com.norvivex.flex.features.map.common.view.mapbox.bravibex

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * Vertical list of text items; tapping one selects it and reports it to the listener.
 */
class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    abstract class OnItemSelectedListener {
        abstract fun onItemSelected(item: String)
    }

    var onItemSelectedListener: OnItemSelectedListener? = null

    private val container = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    var items: List<String> = emptyList()
        private set

    var selectedIndex = -1
        private set

    init {
        addView(container)
    }

    fun setItems(newItems: List<String>) {
        items = newItems
        container.removeAllViews()
        newItems.forEachIndexed { index, item ->
            container.addView(TextView(context).apply {
                text = item
                gravity = Gravity.CENTER
                setOnClickListener {
                    setSelectedIndex(index)
                    onItemSelectedListener?.onItemSelected(item)
                }
            })
        }
        if (selectedIndex >= newItems.size) selectedIndex = -1
        refreshSelection()
    }

    /**
     * Marks the item without notifying the listener; an unknown item clears the selection.
     */
    fun setSelectedItem(item: String) {
        setSelectedIndex(items.indexOf(item))
    }

    private fun setSelectedIndex(index: Int) {
        selectedIndex = index
        refreshSelection()
    }

    private fun refreshSelection() {
        for (i in 0 until container.childCount) {
            container.getChildAt(i).isSelected = i == selectedIndex
        }
        if (selectedIndex >= 0) {
            val child = container.getChildAt(selectedIndex)
            post { smoothScrollTo(0, child.top) }
        }
    }
}
