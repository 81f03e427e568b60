/*
 * Asks the user whether to accept an incoming remote audio request, in a dialog that cannot be
 * cancelled and that may name the requesting user. The Yes button, the No button and an optional
 * timer all end in respond. That method reports the caller's id, the checkbox state and the choice
 * to RemoteAudioFeature, then removes the dialog through DialogController.
 */
package com.norvivex.flex.features.remote_audio

import android.os.Bundle
import android.view.View
import app.connect.AppComponentHolder
import app.feature3.FeatureWrapper
import app.remoteaudio.RemoteAudioFeature
import app.users2.UserManager
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class RemoteAudioIncomingAcceptDialog : YesNoEditDialogFragment() {
    private val audioService = FeatureWrapper(RemoteAudioFeature::class.java)

    private var userId = 0
    /**
     * Stays CHOICE_DEFAULT unless a button changes it, so an expired timer reports 3.
     */
    private var userChoice = CHOICE_DEFAULT
    private var timerSubscription: Disposable? = null

    companion object {
        const val CHOICE_DEFAULT = 3
        const val CHOICE_ACCEPT = 1
        const val CHOICE_DECLINE = 2
    }

    override fun onDestroyView() {
        // Disposing the timer here stops it from calling respond after the view is gone.
        timerSubscription?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false

        // The arguments survive recreation; keys missing from them read as 0.
        val args = arguments
        userId = args?.getInt("userid", 0) ?: 0
        val timeout = args?.getInt("timeout", 0)?.toLong() ?: 0L

        // With userId 12 and a user named Desk, the title reads "Desk: " followed by the audio
        // title. If the manager or the user cannot be found, the prefix is just ": ".
        val userPrefix = if (userId != 0) {
            AppComponentHolder.instance!!
                .getComponent(UserManager::class.java)
                ?.getUserById(userId)
                ?.name
                .orEmpty() + ": "
        } else {
            ""
        }
        setText(userPrefix + resources.getString(R.string.remote_control_incoming_dialog_title_audio))

        setInputEnabled(false)
        val checkText = resources.getString(R.string.remote_control_check)
        prepareCheckBox(checkText)

        val yesClickListener = YesClickListener()
        val noClickListener = NoClickListener()
        setYesButton(R.string.remote_control_yes, yesClickListener)
        setNoButton(R.string.remote_control_no, noClickListener)

        // The timeout is in milliseconds: 30000 responds automatically after 30 seconds, while 0
        // or a missing key leaves the dialog waiting for a button.
        if (timeout > 0) {
            timerSubscription = Observable.timer(timeout, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ respond() }, { })
        }
    }

    private fun respond() {
        AppComponentHolder.getComponent(DialogController::class.java)
            ?.takeIf {
                it.hasDialog(RemoteAudioIncomingAcceptDialog::class.java)
            }?.let {
                val option = isOptionChecked
                audioService.withFeature { it.onIncomingRequestResult(userId, option, userChoice) }
            }
        AppComponentHolder.getComponent(DialogController::class.java)?.removeDialog(RemoteAudioIncomingAcceptDialog::class.java)
    }

    private inner class YesClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            userChoice = CHOICE_ACCEPT
            respond()
        }
    }

    private inner class NoClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            userChoice = CHOICE_DECLINE
            respond()
        }
    }
}
