package emergency3

import android.content.Context
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

interface EmergencyController {
    /**
     * Returns true only to the caller that takes the handling slot. Others get false until
     * releaseHandling.
     */
    fun acquireHandling(): Boolean
    fun releaseHandling()
    fun isHandling(): Boolean

    fun isEmergencyScreenShown(): Boolean
    fun closeEmergencyScreen()
    fun hideEmergencyScreen()
    fun showEmergencyScreen2(video: Boolean)

    fun isDeferredEmergencyShown(): Boolean
    fun showDeferredEmergency(type: EmergencyEventType?)
    fun hideDeferredEmergency()

    fun showIncomingEmergency(eventId: Long, openJournal: Boolean)
    fun hideIncomingEmergency()

    fun showStartedToast(context: Context)

    fun isEmergencyDialogShown(): Boolean
    fun hideEmergencyDialog()

    /** True when no red screen, plain or video, is on the dialog stack. */
    fun canShowRedScreen(): Boolean
    /** Shows the red screen; fullscreen brings the dialog activity to the front. */
    fun showRedScreen(fullscreen: Boolean)
    fun isOverlayShown(): Boolean
    fun isFullscreenShown(): Boolean
}
