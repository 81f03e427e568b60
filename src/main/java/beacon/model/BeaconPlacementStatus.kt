/*
 * Pairs each beacon placement state with a display color and a string resource for its label.
 * FixedBeacon.resolveStatus picks one of these from a beacon's maintenance, battery and placed
 * state.
 */
package beacon.model

import android.graphics.Color
import androidx.annotation.ColorInt
import com.norvivex.flex.ptt100.R

enum class BeaconPlacementStatus(
    @param:ColorInt val color: Int,
    val labelRes: Int,
) {
    /**
     * FixedBeacon.resolveStatus never returns SELECTED or CHANGED, and both use the unknown-status
     * label.
     */
    SELECTED(Color.parseColor("#FF00AA00"), R.string.beacon_placement_beacon_status_unknown),
    CHANGED(Color.MAGENTA, R.string.beacon_placement_beacon_status_unknown),
    MAINTENANCE(Color.RED, R.string.beacon_placement_beacon_status_maintenance),
    LOW_BATTERY(Color.YELLOW, R.string.beacon_placement_beacon_status_low_battery),
    PLACED(Color.parseColor("#FF00FF00"), R.string.beacon_placement_beacon_status_placed),
    NOT_PLACED(Color.LTGRAY, R.string.beacon_placement_beacon_status_not_placed),
    NOT_DEPLOYED(Color.WHITE, R.string.beacon_placement_beacon_status_not_deployed);
}
