/*
 * Shows an alert by making the container visible, setting its background drawable level to the
 * alert level's ordinal and showing the text; clearing hides it.
 */
package app.crash3

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class StatusIndicator(val label: TextView, val container: FrameLayout) : AlertListener {
    override fun onAlert(labelResId: Int, level: AlertListener.AlertLevel) {
        container.visibility = View.VISIBLE
        container.background.level = level.ordinal
        label.setText(labelResId)
    }

    override fun onCleared() {
        container.visibility = View.GONE
    }
}
