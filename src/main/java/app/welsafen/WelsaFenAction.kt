package app.welsafen

import com.norvivex.flex.ptt100.R

/**
 * What the user asks of a guard tour in ConfirmWelsaFenActionDialog: the dialog's title and its
 * message, which takes the tour or point details as its one argument.
 */
enum class WelsaFenAction(val titleRes: Int, val messageRes: Int) {
    PAUSE(R.string.maptool_welsafen_action_pause_title, R.string.maptool_welsafen_action_pause_message),
    RESUME(R.string.maptool_welsafen_action_resume_title, R.string.maptool_welsafen_action_resume_message),
    STOP(R.string.maptool_welsafen_action_stop_title, R.string.maptool_welsafen_action_stop_message),
    SKIP(R.string.maptool_welsafen_action_skip_title, R.string.maptool_welsafen_action_skip_message)
}
