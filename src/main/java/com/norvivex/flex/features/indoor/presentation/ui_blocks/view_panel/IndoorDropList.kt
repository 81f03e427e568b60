/*
 * Shows a list of LocationWithLevel entries in a RecyclerView driven by one DroplistAdapter,
 * alongside a title, a description and three buttons inflated from a layout binding. Callers push
 * the full location set through setData, move the selected entry by level id through
 * setCurrentLocation, and pass a SelectionPredicate straight to the adapter. Both data methods
 * finish by re-running the adapter's filter with its current query so the visible rows follow the
 * change.
 */
package com.norvivex.flex.features.indoor.presentation.ui_blocks.view_panel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.droplist.DroplistAdapter
import app.droplist.SelectionPredicate
import com.norvivex.flex.legacy.databinding.LayoutIndoorPanelBinding
import indoor.model.LocationWithLevel
import logging.logMessage

open class IndoorDropList(ctx: Context, attrs: AttributeSet?) : ConstraintLayout(ctx, attrs) {
    val titleText: TextView
    val descrText: TextView
    val homeBtn: ImageButton
    val undoBtn: ImageButton
    val labelBtn: Button
    val bgPanel: View
    val listContainer: CardView
    /**
     * Every inflated child except the RecyclerView itself, collected so that a subclass can change
     * their visibility in one pass.
     */
    val views: List<View>
    val adapter = DroplistAdapter()

    init {
        // attachToRoot is true, so the inflated views become children of this ConstraintLayout.
        val binding = LayoutIndoorPanelBinding.inflate(LayoutInflater.from(ctx), this, true)

        titleText = binding.title
        descrText = binding.description
        homeBtn = binding.homeCenterButton
        undoBtn = binding.undoButton
        labelBtn = binding.actionButton
        bgPanel = binding.backPanel
        listContainer = binding.droplistBackground
        views = listOf(bgPanel, listContainer, titleText, descrText, homeBtn, undoBtn, labelBtn)

        val droplist = binding.droplist
        droplist.layoutManager = WrapContentLinearLayoutManager(ctx)
        droplist.adapter = adapter
    }

    /**
     * Selects the first item whose level id equals levelId; if no item matches, the selection and
     * the filter stay unchanged.
     */
    fun setCurrentLocation(levelId: Int) {
        adapter.allItems.find { it.level?.id == levelId }
            ?.let {
                adapter.selectedItem = it
                adapter.filter.filter(adapter.currentQuery)
            }
    }
    fun setData(data: Collection<LocationWithLevel>) {
        // Locks on the item list so that clearing, refilling and choosing a selection happen as
        // one step for any other code locking the same list.
        synchronized(adapter.allItems) {
            adapter.allItems.clear()

            // Empty input leaves the list cleared and returns without changing the selection or
            // re-running the filter.
            if (data.isEmpty()) return

            adapter.allItems.addAll(data)

            val currentLevelId = adapter.selectedItem?.level?.id ?: -1

            // Keeps the previously selected level if it is still present, else falls back to item
            // 0. With level 5 selected and new items at levels 3 and 5, the level-5 item stays
            // selected; with only level 3, or with no prior selection, item 0 is chosen. Items
            // without a level also map to -1 but never match, because of the != -1 check.
            adapter.selectedItem = adapter.allItems
                .find { (it.level?.id ?: -1) == currentLevelId && currentLevelId != -1 }
                ?: adapter.allItems[0]

            adapter.filter.filter(adapter.currentQuery)
        }
    }

    fun setLocationClickListener(listener: SelectionPredicate?) {
        adapter.selectionPredicate = listener
    }

    // Logs and ignores IndexOutOfBoundsException thrown by RecyclerView while laying out children.
    inner class WrapContentLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
        /**
         * Only IndexOutOfBoundsException is caught; any other exception from the layout pass still
         * propagates.
         */
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                logMessage { "WrapContentLinearLayoutManager in RecyclerView ignored error: ${e.message}" }
            }
        }
    }
}
