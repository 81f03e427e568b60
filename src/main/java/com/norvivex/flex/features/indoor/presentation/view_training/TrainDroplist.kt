/*
 * Subclasses IndoorDropList without changes, so it keeps every panel view that UserDroplist hides.
 */
package com.norvivex.flex.features.indoor.presentation.view_training

import android.content.Context
import android.util.AttributeSet

import com.norvivex.flex.features.indoor.presentation.ui_blocks.view_panel.IndoorDropList

class TrainDroplist(ctx: Context, attrs: AttributeSet?) : IndoorDropList(ctx, attrs)
