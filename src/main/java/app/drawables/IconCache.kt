/*
 * Shares one context and one drawable per marker selection.
 */
package app.drawables

import android.content.Context
import android.graphics.drawable.Drawable
import app.tracking.MarkerSelection

class IconCache(val context: Context) {
    val icons = hashMapOf<MarkerSelection, Drawable>()
}
