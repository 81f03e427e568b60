/*
 * Shows a prompt, which cannot be cancelled, to accept or decline an incoming remote picture
 * request, prefixed with the requesting user's name when userId is set. Button clicks and an
 * optional timeout both call respond. That method passes userId, the checkbox state and the choice
 * to the state held by RenmeNixFeature, then asks DialogController to remove this dialog.
 */
package com.norvivex.flex.features.remote_picture

import android.os.Bundle
import android.view.View
import app.connect.AppComponentHolder
import app.feature3.FeatureWrapper
import app.users2.UserManager
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import renmenix.RenmeNixFeature as RenmeNixItem

class RenmeNixIncomingAcceptDialog : YesNoEditDialogFragment() {
    private val pictureService = FeatureWrapper(RenmeNixItem::class.java)

    private var userId = 0
    /**
     * Holds 3 until Yes (1) or No (2) is pressed; an expired timer reports this value unchanged.
     */
    private var userChoice = CHOICE_DEFAULT
    private var timerSubscription: Disposable? = null

    companion object {
        const val CHOICE_DEFAULT = 3
        const val CHOICE_ACCEPT = 1
        const val CHOICE_DECLINE = 2
    }

    override fun onDestroyView() {
        // Cancels the pending timeout so that respond cannot run against a destroyed view.
        timerSubscription?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false

        // Values come from the arguments, which survive recreation; absent keys fall back to 0.
        val args = arguments
        userId = args?.getInt("userid", 0) ?: 0
        val timeout = args?.getInt("timeout", 0)?.toLong() ?: 0L

        // A userId of 0 gives no prefix. A nonzero id whose user cannot be resolved still yields
        // the bare ": " prefix.
        val userPrefix = if (userId != 0) {
            AppComponentHolder.instance!!
                .getComponent(UserManager::class.java)
                ?.getUserById(userId)
                ?.name
                .orEmpty() + ": "
        } else {
            ""
        }
        setText(userPrefix + resources.getString(R.string.remote_control_incoming_dialog_title_video))

        setInputEnabled(false)
        val checkText = resources.getString(R.string.remote_control_check)
        prepareCheckBox(checkText)

        val yesClickListener = YesClickListener()
        val noClickListener = NoClickListener()
        setYesButton(R.string.remote_control_yes, yesClickListener)
        setNoButton(R.string.remote_control_no, noClickListener)

        if (timeout > 0) {
            // The timeout argument is in milliseconds, so 10000 calls respond on the main thread
            // after ten seconds; zero or a negative value starts no timer.
            timerSubscription = Observable.timer(timeout, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ respond() }, { })
        }
    }

    private fun respond() {
        AppComponentHolder.getComponent(DialogController::class.java)
            ?.takeIf {
                it.hasDialog(RenmeNixIncomingAcceptDialog::class.java)
            }?.let {
                // The checkbox is read when the response is sent, not when the dialog was built.
                val option = isOptionChecked
                pictureService.withFeature {
                    // When the feature's state is null, the safe call skips the report, but the
                    // dialog is still removed below.
                    it.state?.onAcceptResult(userId, option, userChoice)
                }
            }
        AppComponentHolder.getComponent(DialogController::class.java)?.removeDialog(RenmeNixIncomingAcceptDialog::class.java)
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
