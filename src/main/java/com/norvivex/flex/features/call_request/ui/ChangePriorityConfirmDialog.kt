/*
 * Asks the user to confirm a call request priority change and, on yes, hands it to one of two
 * injected features chosen by that priority. The priority is read from the arguments, or from the
 * saved state when there are no arguments. It is written back on save so that a recreated dialog
 * keeps it. The text input is disabled, so only the two buttons act.
 */
package com.norvivex.flex.features.call_request.ui

import android.os.Bundle
import android.view.View
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.ptt100.R
import app.feature3.FeatureHandle
import callback2.HighCallRequestToggle
import callback2.NormalCallRequestToggle
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import dialog.DialogController

class ChangePriorityConfirmDialog : YesNoEditDialogFragment(), KoinComponent {

    /**
     * Resolved only on first use, which is the first yes press.
     */
    private val callRequestService: DialogController by lazy(CallRequestServiceProvider)

    private val primaryInteractor: FeatureHandle<NormalCallRequestToggle> by inject(parameters = PrimaryInteractorProvider)

    private val secondaryInteractor: FeatureHandle<HighCallRequestToggle> by inject(parameters = SecondaryInteractorProvider)

    /**
     * Stays 0, which equals PRIORITY_HIGH, until onViewCreated reads the real value.
     */
    private var priority: Int = 0

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("ARGS_PRIORITY", priority)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTextResId(R.string.call_request_priority_dialog)
        // Arguments win over saved state when both exist. getInt returns 0 for a missing key, so a
        // bundle without ARGS_PRIORITY also gives PRIORITY_HIGH. The elvis default, also 0,
        // applies only when neither bundle exists.
        priority = (arguments ?: savedInstanceState)?.getInt("ARGS_PRIORITY") ?: PRIORITY_HIGH
        if (priority == PRIORITY_HIGH) {
            setHintResId(R.string.call_request_priority_message_high_dialog)
        } else {
            setHintResId(R.string.call_request_priority_message_normal_dialog)
        }
        setYesButton(R.string.call_request_priority_yes_dialog) { changePriority() }
        setNoButton(R.string.call_request_priority_cancel_dialog) { dismiss() }
        setInputEnabled(false)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // This runs after onViewCreated, so a saved value replaces the one read from the
            // arguments there.
            priority = savedInstanceState.getInt("ARGS_PRIORITY")
        }
    }

    /**
     * The dialog is removed first; then the request of the dialog's priority goes to its feature:
     * PRIORITY_HIGH (0) to the normal call request feature, any other value to the high one.
     */
    private fun changePriority() {
        // Removal goes through the dialog controller by class, not through dismiss().
        callRequestService.removeDialog(ChangePriorityConfirmDialog::class.java)
        if (priority == PRIORITY_HIGH) {
            primaryInteractor.withFeature { it.onResult() }
        } else {
            secondaryInteractor.withFeature { it.onResult() }
        }
    }

    companion object {

        /**
         * Only the exact value 0 counts as high; any other number, for example 1, takes the other
         * branch.
         */
        const val PRIORITY_HIGH = 0
    }
}
