/*
 * Routes emergency UI requests to the red-screen fragments, the incoming and deferred dialogs and
 * the dialog stack, and keeps two pieces of state of its own. An atomic busy flag lets one caller
 * at a time claim emergency handling until someone releases it. A volatile flag records whether
 * the last red screen was requested fullscreen. isOverlayShown and isFullscreenShown combine that
 * flag with canShowRedScreen, so both report false once no red screen is on the stack.
 */
package emergency3

import android.content.Context
import android.widget.Toast
import app.connect.AppComponentHolder
import app.stream.VideoContract
import app.user.UserStateSource
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import com.norvivex.flex.features.emergency.view.DeferredEmergencyDialog
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment
import com.norvivex.flex.features.emergency.view.EmergencyRedFragmentVideo
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import logging.log
import java.util.concurrent.atomic.AtomicBoolean

class EmergencyControllerImpl(
    private val dialogManager: DialogController,
    private val userInteractor: UserStateSource
) : EmergencyController {

    /**
     * Set by acquireHandling and cleared by releaseHandling; no owner is tracked, so any caller
     * can clear it.
     */
    private val busyFlag = AtomicBoolean()

    /**
     * The mode of the last red screen shown by showRedScreen: true fullscreen, false overlay.
     */
    @Volatile
    private var fullscreenShown = false

    override fun showIncomingEmergency(initialEventId: Long, openEventJournal: Boolean) {
        log { "showIncomingEmergencyDialog journal=$openEventJournal" }
        IncomingEmergencyDialog.show(initialEventId, openEventJournal)
    }

    /**
     * Picks the screen from the request and the current user's videoEmergency setting. Video
     * requested and enabled starts streaming; video requested but not enabled shows the video
     * fragment without streaming. No video requested with the setting off shows the plain red
     * fragment; no video requested with the setting on shows nothing.
     */
    override fun showEmergencyScreen2(video: Boolean) {
        log { "showEmergencyScreen video=$video" }

        when {
            video -> when {
                userInteractor.getCurrentUser()?.config?.videoEmergency == true -> {
                    EmergencyRedFragmentVideo.startStreaming(AppComponentHolder.getAppContext())
                }
                else -> {
                    EmergencyRedFragmentVideo.showEmergencyScreen(AppComponentHolder.getAppContext())
                }
            }
            userInteractor.getCurrentUser()?.config?.videoEmergency != true -> {
                EmergencyRedFragment.showEmergencyScreen()
            }
        }
    }

    override fun isEmergencyScreenShown(): Boolean {
        return EmergencyRedFragmentVideo.isEmergencyScreenShown()
    }

    /**
     * Unlike hideEmergencyScreen, this also finishes the video screen and closes the video
     * component when one is registered.
     */
    override fun closeEmergencyScreen() {
        log { "closeEmergencyScreen" }
        EmergencyRedFragmentVideo.finishEmergencyScreen()
        AppComponentHolder.getComponent(VideoContract::class.java)?.close()
        EmergencyRedFragment.hide()
    }

    /**
     * Returns true only for the caller that flips the flag from false to true; later callers get
     * false until releaseHandling runs.
     */
    override fun acquireHandling(): Boolean {
        return busyFlag.compareAndSet(false, true)
    }

    /**
     * Reports the plain red fragment's state, not the deferred dialog's.
     */
    override fun isDeferredEmergencyShown(): Boolean {
        return EmergencyRedFragment.isEmergencyScreenShown()
    }

    override fun showDeferredEmergency(type: EmergencyEventType?) {
        log { "showDeferredEmergencyDialog" }
        // A null type falls back to SOS.
        DeferredEmergencyDialog.show(type ?: EmergencyEventType.SOS)
    }

    override fun releaseHandling() {
        busyFlag.set(false)
    }

    override fun isHandling(): Boolean {
        return busyFlag.get()
    }

    override fun hideDeferredEmergency() {
        log { "hideDeferredEmergencyDialog" }
        DeferredEmergencyDialog.hide()
    }

    override fun hideIncomingEmergency() {
        log { "hideIncomingEmergencyDialog" }
        IncomingEmergencyDialog.dismiss()
    }

    override fun showStartedToast(context: Context) {
        Toast.makeText(context, R.string.emergency_is_started, Toast.LENGTH_SHORT).show()
    }

    override fun hideEmergencyDialog() {
        log { "hideEmergencyDialog" }
        dialogManager.removeDialog(EmergencyDialog::class.java)
    }

    override fun hideEmergencyScreen() {
        log { "hideEmergencyScreen" }
        EmergencyRedFragmentVideo.hideEmergencyScreen()
        EmergencyRedFragment.hide()
    }

    override fun isEmergencyDialogShown(): Boolean {
        return dialogManager.hasDialog(EmergencyDialog::class.java)
    }

    override fun canShowRedScreen(): Boolean =
        !EmergencyRedFragmentVideo.isEmergencyScreenShown() && !EmergencyRedFragment.isEmergencyScreenShown()

    /**
     * The mode is stored before the screen is shown so the query methods see it. The video choice
     * comes from the user's videoEmergency setting, so with it on this starts streaming and
     * otherwise shows the plain red fragment.
     */
    override fun showRedScreen(fullscreen: Boolean) {
        log { "showRedScreen fullscreen=$fullscreen" }
        fullscreenShown = fullscreen
        showEmergencyScreen2(userInteractor.getCurrentUser()?.config?.videoEmergency == true)
        if (fullscreen) {
            dialogManager.bringToFront()
        }
    }

    /**
     * Example: after showRedScreen(false) with a red screen up, canShowRedScreen is false and this
     * returns true; once both screens are removed, both queries return false even though
     * fullscreenShown keeps its value.
     */
    override fun isOverlayShown(): Boolean = !fullscreenShown && !canShowRedScreen()

    override fun isFullscreenShown(): Boolean = fullscreenShown && !canShowRedScreen()
}
