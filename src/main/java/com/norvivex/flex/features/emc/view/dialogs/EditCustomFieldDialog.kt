/*
 * Implements a dialog that edits one custom field of an order's document. The order id ("orderId",
 * defaulting to -1) and the field name ("titleField") come from the hosting activity's intent
 * extras, not from the fragment arguments. Through EmcFeature's controller it looks up the
 * document and keeps it in customFields. It then fills the input with the value of the first track
 * whose name equals the field name, selects that value and toggles the soft keyboard. Save and
 * cancel are delegated to ActionClickListener and ClickRouter. The dialog is removed through
 * DialogController on every pause.
 */
package com.norvivex.flex.features.emc.view.dialogs

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.callbacks2.ActionClickListener
import app.connect.AppComponentHolder
import app.feature3.FeatureWrapper
import app.issue.EmcFeature
import app.model2.Document
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import unnamed.ClickRouter

class EditCustomFieldDialog : YesNoEditDialogFragment() {
    /**
     * Resolved on the first getEventBus call and then cached, including a null result.
     */
    private val serviceLazy = lazy<DialogController?> {
        AppComponentHolder.getComponent(DialogController::class.java)
    }
    private val featureLoader: FeatureWrapper<EmcFeature> = FeatureWrapper(EmcFeature::class.java)
    /**
     * Set only when the document lookup succeeds, and stays null otherwise.
     */
    var customFields: Document? = null
       private set

    override fun onPause() {
        super.onPause()
        // Every pause, including leaving the screen, removes this dialog through DialogController.
        getEventBus()?.removeDialog(EditCustomFieldDialog::class.java)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        val intent = activity
        val bundle = intent?.intent?.extras
        // Missing extras or a missing key yield -1, which dismisses the dialog below.
        val orderId = bundle?.getInt("orderId", -1) ?: -1
        val text = activity?.intent?.extras?.getString("titleField")

        // Prefill the input with the current value of the edited field
        featureLoader.withFeature { emc: EmcFeature ->
            val document = emc.controller?.getIssue(orderId)
            if (document != null) {
                customFields = document
                customFields?.let { value: Document ->
                    val currentValue =
                        value.tracks?.firstOrNull { TextUtils.equals(it!!.name, text) }?.let { it.value }
                    // The input stays empty when tracks is null, when no name matches, or when the
                    // matching track has a null value. TextUtils.equals counts two nulls as equal,
                    // so without a "titleField" extra the first track with a null name matches.
                    if (currentValue != null) {
                        binding!!.inputText.setText(currentValue)
                        binding!!.inputText.selectAll()
                        binding!!.inputText.requestFocus()
                        // toggleSoftInput with SHOW_FORCED toggles the keyboard, so it opens a
                        // hidden keyboard.
                        var systemService =
                            binding!!.inputText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        (systemService as InputMethodManager).toggleSoftInput(
                            InputMethodManager.SHOW_FORCED,
                            0
                        )
                    }
                }
            }
        }
        // The check runs after the feature block, so the lookup is still attempted for -1. The
        // buttons below are still configured on the dismissed dialog.
        if (orderId == -1) {
            dismissAllowingStateLoss()
        }
        // The save listener receives this dialog and the field name.
        val saveListener: ActionClickListener = ActionClickListener(this, text, 4)
        val cancelListener = ClickRouter(this, 8)
        // The title is set only when the "titleField" extra is present.
        text?.let {
            setText(it)
        }
        setYesButton(R.string.save, saveListener)
        setNoButton(android.R.string.cancel, cancelListener)
        this.isCancelable = true
    }

    fun getEventBus(): DialogController? {
        return serviceLazy.value
    }
}
