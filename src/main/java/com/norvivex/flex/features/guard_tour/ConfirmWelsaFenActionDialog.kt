/*
 * Shows a confirmation dialog for the WelsaFenAction passed in the fragment arguments. The title
 * and hint come from that action's string resources, and text input is enabled only for SKIP. OK
 * passes the click to a PrimaryClickListener with code 10. Cancel, like a missing action, clears
 * the subscriptions and asks the DialogController to remove this dialog class.
 */
package com.norvivex.flex.features.guard_tour

import android.os.Bundle
import android.view.View
import com.norvivex.flex.app.YesNoEditDialogFragment
import app.connect.AppComponentHolder
import dialog.DialogController
import io.reactivex.disposables.CompositeDisposable
import app.welsafen.WelsaFenAction
import app.callbacks2.PrimaryClickListener

class ConfirmWelsaFenActionDialog : YesNoEditDialogFragment() {
    @JvmField
    val dismissHelper = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument, or one that is not a WelsaFenAction, dismisses the dialog and
        // returns before any text or buttons are set.
        val type: WelsaFenAction = getActionType() ?: run {
            dismissAndNavigateBack()
            return
        }

        setText(resources.getString(type.titleRes))
        val detailsMsg = arguments?.getString("guard_tours_action_message_details") ?: ""
        // The details text from the arguments, or an empty string when it is absent, fills the
        // format argument of the action's message resource.
        val hintText = resources.getString(type.messageRes, detailsMsg)
        setHintText(hintText)
        setInputEnabled(type == WelsaFenAction.SKIP)

        setYesButton(android.R.string.ok) {
            PrimaryClickListener(this, 10).onClick(it)
        }
        setNoButton(android.R.string.cancel) {
            dismissAndNavigateBack()
        }
    }

    fun dismissAndNavigateBack() {
        // Pending subscriptions are cleared first. The controller is looked up by class; if the
        // lookup returns null, no dialog is removed.
        dismissHelper.clear()
        AppComponentHolder.getComponent(DialogController::class.java)?.removeDialog(ConfirmWelsaFenActionDialog::class.java)
    }

    fun getActionType(): WelsaFenAction? {
        return (arguments?.getSerializable("guard_tours_action_type") as? WelsaFenAction)
    }

    companion object {
        /**
         * The code the dialog's button handlers start from.
         */
        const val DEFAULT_CODE = 0
    }
}
