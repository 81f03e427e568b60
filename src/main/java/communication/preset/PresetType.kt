/*
 * Defines the six preset kinds. Each pairs an add label, an action label and an icon from Android
 * resources. The service's getUserPredicate is an exhaustive when expression, so a new constant
 * needs its own branch there.
 */
package communication.preset

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.norvivex.flex.ptt100.R

/**
 * The arguments go in a fixed order: the add-preset label, then the action label, then the icon
 * drawable.
 */
enum class PresetType(@StringRes val addLabelRes: Int, @StringRes val actionLabelRes: Int, @DrawableRes val iconRes: Int) {
    Broadcast(R.string.communication_preset_shortcut_add_broadcast, R.string.communication_preset_shortcut_action_broadcast, R.drawable.selector_broadcast_call_start),
    Fdx(R.string.communication_preset_shortcut_add_fdx, R.string.communication_preset_shortcut_action_fdx, R.drawable.selector_action_fdx_group_call_selection),
    Individual(R.string.communication_preset_shortcut_add_individual, R.string.communication_preset_shortcut_action_individual, R.drawable.selector_action_call),
    Ptv(R.string.communication_preset_shortcut_add_ptv, R.string.communication_preset_shortcut_action_ptv, R.drawable.selector_ptv_start),
    VideoStream(R.string.communication_preset_shortcut_add_video_stream, R.string.communication_preset_shortcut_action_video_stream, R.drawable.selector_video_streams_start),
    MassMessage(R.string.communication_preset_shortcut_add_mass_message, R.string.communication_preset_shortcut_action_mass_message, R.drawable.selector_action_messages)
}
