/*
 * Shows a yes/no prompt for an incoming remote video request and reports the choice through the
 * RemoteVideoFeature controller. onViewCreated reads the requesting user id and an optional
 * timeout, titles the prompt with the user's name and wires both buttons. Each button stores its
 * answer and calls sendResponse, and a positive timeout arms a main-thread timer that calls
 * sendResponse with whatever answer is stored. sendResponse sends only while the DialogController
 * still lists this dialog and then asks it to remove the dialog, and onDestroyView disposes the
 * timer.
 */
package com.norvivex.flex.features.remote_video_control

import android.os.Bundle
import android.view.View
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import dialog.DialogController
import app.call.events.UncaughtErrorHandler
import app.feature3.FeatureWrapper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import app.di.RemoteVideoFeature
import app.users2.UserManager

class RemoteVideoIncomingAcceptDialog : YesNoEditDialogFragment() {

    private var userId = 0
    /**
     * Starts at 3, and the button listeners replace it with 1 or 2; a timer-driven response sends
     * the value held at that moment.
     */
    private var answer = 3
    private var timeoutSubscription: Disposable? = null
    private val viewModelHolder = FeatureWrapper(RemoteVideoFeature::class.java)

    /**
     * Disposing here keeps a pending timer from calling sendResponse after the view is gone.
     */
    override fun onDestroyView() {
        if (timeoutSubscription != null) {
            timeoutSubscription!!.dispose()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInputEnabled(false)

        // The arguments survive recreation and are read first; the saved state bundle is used only
        // when there are none; missing keys fall back to 0.
        val args = arguments ?:  savedInstanceState

        userId = args?.getInt("userid", 0) ?: 0

        // Milliseconds; a missing key or 0 arms no timer, so the dialog then waits for a button.
        val timeout = (args?.getInt("timeout", 0) ?: 0).toLong()
        var userName = ""
        // For a known user named Lee the title becomes "Lee: " followed by the title string; an id
        // with no user still adds ": " after an empty name.
        if (userId != 0) {
            userName = StringBuilder(userName)
                    .append(AppComponentHolder.instance!!.getComponent(UserManager::class.java)?.getUserById(userId)?.name ?: "")
                    .append(": ")
                    .toString()
        }
        setText(userName + resources.getString(R.string.remote_control_incoming_dialog_title_video2))
        setInputEnabled(false)
        val checkOption = resources.getString(R.string.remote_control_check)
        prepareCheckBox(checkOption)
        val yesListener = YesClickListener()
        val noListener = NoClickListener()
        setYesButton(R.string.remote_control_yes, yesListener)
        setNoButton(R.string.remote_control_no, noListener)
        if (timeout > 0) {
            // without a user answer the default answer is sent once the timeout expires
            timeoutSubscription = Observable.timer(timeout, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ sendResponse() }, UncaughtErrorHandler.remoteVideoDialogHandler)
        }
    }

    fun sendResponse() {
        val dialogController = AppComponentHolder.getComponent(DialogController::class.java)
        // When the controller is missing or no longer lists this dialog, nothing is sent, but
        // removal below is still attempted.
        if (dialogController != null && dialogController.hasDialog(RemoteVideoIncomingAcceptDialog::class.java)) {
            // The checkbox state is read once, before withFeature runs the callback.
            val rememberOption = isOptionChecked
            viewModelHolder.withFeature {
                it.controller?.sendIncomingResponse(userId, rememberOption, answer)
            }
        }
        val dialogController2 = AppComponentHolder.getComponent(DialogController::class.java)
        dialogController2?.removeDialog(RemoteVideoIncomingAcceptDialog::class.java)
    }

    inner class YesClickListener : View.OnClickListener {

        override fun onClick(view: View?) {
            answer = 1
            sendResponse()
        }
    }

    inner class NoClickListener : View.OnClickListener {

        override fun onClick(view: View?) {
            answer = 2
            sendResponse()
        }
    }

    companion object {
        val NO_ANSWER = 0

        /** Read (and unused) by UncaughtErrorHandler's error branches; it carries no state. */
        const val ID: Int = 0
    }
}
