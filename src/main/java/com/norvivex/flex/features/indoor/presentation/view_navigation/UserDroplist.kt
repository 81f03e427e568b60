/*
 * Reuses IndoorDropList as a bare list: on construction it hides every panel view and then shows
 * only the list's card container again.
 */
package com.norvivex.flex.features.indoor.presentation.view_navigation

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.norvivex.flex.features.indoor.presentation.ui_blocks.view_panel.IndoorDropList

class UserDroplist(ctx: Context, attrs: AttributeSet?) : IndoorDropList(ctx, attrs) {
    init {
        showListOnly()
    }

    fun showListOnly() {
        views.forEach { it.visibility = View.GONE }
        listContainer.visibility = View.VISIBLE
    }
}
