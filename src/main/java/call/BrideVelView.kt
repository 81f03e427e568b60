package call

import app.config.UserProfile2
import app.connection3.ConnectionInfo
import bridevel.BrideVel
import app.menu.ViewLifecycle
import call2.CallView

/**
 * Interface specifying the individual call 1:1 view behavior.
 */
interface BrideVelView : ViewLifecycle {

    /**
     * Current call status as an integer code. BrideVelPresenter.STATE_IDLE defines 0 as the
     * idle value.
     */
    fun getStatus() : Int

    /**
     * The call screen's progress value: the seconds left of the no-activity countdown, shown
     * against the maximum that getStatus gives.
     */
    fun setLevel(level: Int)

    /**
     * Mute state as held by the view. It can be changed through setMuted.
     */
    fun isMuted() : Boolean

    /**
     * Shows the contact image in the appropriate place.
     *
     * @param contact user profile
     */
    fun showContact(contact: UserProfile2)

    /**
     * Hides the dialog
     */
    fun hideDialog()

    /**
     * Dismiss the dialog
     */
    fun dismiss()

    /**
     * Sets mute button status
     * @param isMuted is mute
     */
    fun setMuted(isMuted: Boolean)

    /**
     * Shows the Dialog out
     */
    fun showOutgoing()

    /**
     * Displays on the View that we are hang up
     */
    fun hangUp()

    /**
     * Shows the Dialog In
     */
    fun showIncoming(contact: UserProfile2)

    /**
     * display to the view that we're connected
     */
    fun showConnected()

    /**
     * Shows the connection error
     * @param errorKind : the error kind
     */
    fun showError(errorKind: ConnectionInfo.ConnectionState?)

    /**
     * Shows that the phone is in call
     * @param existingCalls  If the number of existing calls
     */
    fun showState(existingCalls: CallView?)

    /**
     * Disable the View that is not ours
     * @param brideVel   The individual call
     * @param hold  Choose the View to disable
     */
    fun setDevice(brideVel: BrideVel, hold: Boolean)

    /**
     * @param contact : The user image to show
     * @param callback : The callback to accept the call
     */
    fun showConfirm(contact: UserProfile2, callback: () -> Unit)

    /**
     * Get the plugin outgoing incall interface
     * @return The plugin Outgoing call interface
     */
    fun getCallInfo() : BrideVel?

    /**
     * Answers (true) or declines (false) the ringing incoming call.
     */
    fun setRingingAccepted(accepted: Boolean)
}
