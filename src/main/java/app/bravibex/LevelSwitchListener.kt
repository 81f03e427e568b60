/*
 * Parses each selected wheel item as an integer level and forwards it to the view's
 * onLevelSelected callback.
 */
package app.bravibex

import com.norvivex.flex.features.map.common.view.mapbox.bravibex.LevelSwitchView
import com.norvivex.flex.features.map.common.view.mapbox.bravibex.WheelView

class LevelSwitchListener(private val view: LevelSwitchView) : WheelView.OnItemSelectedListener() {

    override fun onItemSelected(item: String) {
        val level = item.toIntOrNull()
        // A non-numeric item such as "B1" is ignored.
        if (level != null) {
            view.onLevelSelected?.invoke(level)
        }
    }
}
