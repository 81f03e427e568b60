/*
 * Models each action the beacon placement screen can offer: an icon, a text resource, a click
 * handler, an enabled flag and an optional confirmation title and message. Each subclass fixes its
 * resources and sort order, so a sorted list runs update all beacons, save, scan, clear selection,
 * reset changes, then remove. Equality and hashing use only icon, text and enabled state, and
 * toString turns both ids into strings through a lazily built resource lookup.
 */
package app.actions

import app.connect.AppComponentHolder
import com.norvivex.flex.ptt100.R

sealed class BeaconPlacementAction(
    val iconResId: Int,
    val textResId: Int,
    val onClick: () -> Unit,
    val labels: LabelPair = LabelPair.UNSET,
    enabled: Boolean,
    order: Int
) : Comparable<BeaconPlacementAction> {
    val order: Int = order
    val enabled: Boolean = enabled

    // Used by the remove action; it sorts after all other actions.
    constructor(onClick: () -> Unit, labels: LabelPair, enabled: Boolean) : this(
        R.drawable.ic_beacon_placement_action_remove,
        R.string.beacon_placement_action_remove,
        onClick, labels, enabled, 5
    )

    /**
     * Compares by order alone, so SaveAction (1) sorts before ScanAction (2) whatever their
     * enabled state.
     */
    final override fun compareTo(other: BeaconPlacementAction): Int =
        order.compareTo(other.order)

    /**
     * Title and message string ids for a confirmation; only RemoveConfirmAction passes real ids,
     * and every other action keeps UNSET.
     */
    class LabelPair(
        val titleResId: Int,
        val messageResId: Int
    ) {
        companion object {
            val UNSET = LabelPair(-1, -1)
        }
    }

    class ClearSelectionAction(enabled: Boolean, onClick: () -> Unit) :
        BeaconPlacementAction(R.drawable.ic_beacon_placement_action_remove, R.string.beacon_placement_action_clear_selection, onClick, LabelPair.UNSET, enabled, 3)

    class ResetChangesAction(enabled: Boolean, onClick: () -> Unit) :
        BeaconPlacementAction(R.drawable.ic_beacon_placement_action_remove, R.string.beacon_placement_action_reset_changes, onClick, LabelPair.UNSET, enabled, 4)

    class RemoveConfirmAction(enabled: Boolean, onClick: () -> Unit) :
        BeaconPlacementAction(onClick, LabelPair(R.string.beacon_placement_action_remove_confirm_title, R.string.beacon_placement_action_remove_confirm_message), enabled)

    class SaveAction(enabled: Boolean, onClick: () -> Unit) :
        BeaconPlacementAction(R.drawable.ic_beacon_placement_action_save, R.string.beacon_placement_action_save, onClick, LabelPair.UNSET, enabled, 1)

    /**
     * The text becomes the scan another string when scanAnother is true, so two scan actions that
     * differ only in that flag are not equal.
     */
    class ScanAction(enabled: Boolean, scanAnother: Boolean, onClick: () -> Unit) :
        BeaconPlacementAction(
            R.drawable.ic_beacon_placement_action_scan,
            if (scanAnother) R.string.beacon_placement_action_scan_another else R.string.beacon_placement_action_scan,
            onClick, LabelPair.UNSET, enabled, 2
        )

    class UpdateAllBeaconsAction(enabled: Boolean, onClick: () -> Unit) :
        BeaconPlacementAction(R.drawable.ic_beacon_placement_action_update_all_beacons, R.string.beacon_placement_action_update_all_beacons, onClick, LabelPair.UNSET, enabled, 0)

    /**
     * Click handler, labels and order are ignored, so an action rebuilt with a new lambda but the
     * same icon, text and enabled flag equals the old one.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BeaconPlacementAction) return false
        if (iconResId != other.iconResId) return false
        if (textResId != other.textResId) return false
        return enabled == other.enabled
    }

    /**
     * Uses the same three fields as equals; with enabled true the result is (31 * iconResId +
     * textResId) * 31 + 1231.
     */
    final override fun hashCode(): Int {
        var result = iconResId
        result = 31 * result + textResId
        result = 31 * result + enabled.hashCode()
        return result
    }

    companion object {
        /**
         * Built on the first toString call, so AppComponentHolder.resources2 is read only then.
         */
        val resourceLookup = lazy { ResourcesStringFunction(AppComponentHolder.resources2) }
    }

    final override fun toString(): String {
        val sb = StringBuilder("BeaconPlacementAction(iconResId=")
        sb.append(resourceLookup.value.invoke(iconResId))
        sb.append(", textResId=${resourceLookup.value.invoke(textResId)}")
        sb.append(", enabled=$enabled)")
        return sb.toString()
    }
}
