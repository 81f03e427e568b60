/*
 * A horizontally scrolling list of colors whose items and selection live in its own ColorAdapter.
 * Reading the selected color and setting the change callback both go straight to that adapter.
 */
package com.norvivex.flex.features.map.waypoints.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import colorpicker.ColorAdapter

class ColorPicker(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    internal val colorAdapter = ColorAdapter()

    init {
        val llm = LinearLayoutManager(context)
        llm.orientation = LinearLayoutManager.HORIZONTAL
        layoutManager = llm
        // The layout manager is set before the adapter so items are laid out horizontally from the
        // first pass.
        adapter = colorAdapter
    }

    /**
     * Indexes content by selectedPosition, so empty content or an out-of-range selection fails here.
     */
    fun getSelectedColor(): Int = colorAdapter.content[colorAdapter.selectedPosition]

    /**
     * Replaces any earlier listener, since the adapter holds a single callback.
     */
    fun setOnColorChangeListener(listener: (Int) -> Unit) {
        colorAdapter.onColorSelected = listener
    }
}
