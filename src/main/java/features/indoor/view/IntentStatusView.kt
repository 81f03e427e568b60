package features.indoor.view

import android.content.Intent

/**
 * Also a PositionView; adds navigation, recording and incoming intent handling.
 */
interface IntentStatusView : PositionView {
    fun setNavigating(visible: Boolean)
    fun setRecording(recording: Boolean)
    fun handleIntent(intent: Intent)

    /**
     * Shows or hides the list of levels inside the floor drop list.
     */
    fun setLevelsVisible(visible: Boolean)

    /**
     * Shows or hides the floor drop list as a whole.
     */
    fun setLevelSwitcherVisible(visible: Boolean)
}
