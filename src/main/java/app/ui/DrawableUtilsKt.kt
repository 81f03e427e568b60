/*
 * Recolors, tints and rasterizes drawables. Both color helpers call mutate first, so the change
 * stays on this drawable instead of spreading to every drawable that shares its state.
 */
@file:JvmName("DrawableUtilsKt")

package app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import logging.log

@Suppress("DEPRECATION", "NAME_SHADOWING")
fun Drawable.setDrawableColor(context: Context, @ColorRes colorRes: Int) {
    val drawable = mutate()
    when (drawable) {
        is GradientDrawable -> drawable.setColor(ContextCompat.getColor(context, colorRes))
        is ShapeDrawable -> drawable.paint.color = ContextCompat.getColor(context, colorRes)
        is ColorDrawable -> drawable.color = ContextCompat.getColor(context, colorRes)
        else -> log(InvalidBackgroundLambda)
    }
}

@Suppress("NAME_SHADOWING")
fun Drawable.setDrawableTint(context: Context, @ColorRes colorRes: Int) {
    val tint = context.getColorCompat(colorRes)
    // Tinting works on any drawable type, unlike setDrawableColor.
    mutate().setTint(tint)
}

fun Drawable.toBitmap(): Bitmap {
    // A bitmap-backed drawable returns its existing bitmap as is.
    if (this is BitmapDrawable) {
        val bitmap: Bitmap? = this.bitmap
        if (bitmap != null) {
            return bitmap
        }
    }
    val bitmap: Bitmap
    // Drawables without a positive intrinsic size, such as a ColorDrawable reporting -1, are drawn
    // into a 1x1 bitmap.
    bitmap = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
        Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    } else {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
    val canvas = Canvas(bitmap)
    // This overwrites the drawable's bounds as a side effect.
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)
    return bitmap
}
