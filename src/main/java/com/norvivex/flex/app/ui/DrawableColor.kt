package com.norvivex.flex.app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Tints the drawable with the color resource colorRes.
 */
fun Drawable.setDrawableColor(context: Context, @ColorRes colorRes: Int) {
    DrawableCompat.setTint(this, ContextCompat.getColor(context, colorRes))
}
