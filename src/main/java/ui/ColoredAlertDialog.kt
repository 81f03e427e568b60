/*
 * Alert dialog that sets one color resource on its negative, positive and neutral button texts
 * each time it is shown.
 */
package ui

import android.app.AlertDialog
import android.content.Context
import androidx.core.content.res.ResourcesCompat
import android.widget.TextView
import com.norvivex.flex.ptt100.R

/**
 * Alert dialog whose buttons are tinted green once it is shown.
 */
open class ColoredAlertDialog(ctx: Context) : AlertDialog(ctx) {

  override fun show() {
    // The base show must run first, because the buttons exist only after it; getButton may still
    // return null for a button that is absent, so each call is null-safe.
    super.show()
    val color = ResourcesCompat.getColor(context.resources, R.color.green_3, null)
    val negButton = this.getButton(BUTTON_NEGATIVE)
    negButton?.setTextColor(color)
    val posButton = this.getButton(BUTTON_POSITIVE)
    posButton?.setTextColor(color)
    val neutralButton = this.getButton(BUTTON_NEUTRAL)
    neutralButton?.setTextColor(color)
  }
}
