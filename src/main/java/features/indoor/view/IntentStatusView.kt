package features.indoor.view

import android.content.Intent

/**
 * Also a PositionView; adds navigation, recording and incoming intent handling.
 */
interface IntentStatusView : PositionView {
    fun setNavigating(visible: Boolean)
    fun setRecording(recording: Boolean)
    fun handleIntent(intent: Intent)
}
