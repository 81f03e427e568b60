package com.norvivex.flex.features.e2e

import android.os.Bundle
import android.view.View
import actions2.E2eFeature
import actions2.KeySizeLog
import app.connect.AppComponentHolder
import app.crypto.StringCipher
import app.feature3.FeatureWrapper
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import download.EventBus

class SharedKeyDialog : YesNoEditDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog cannot be cancelled, so the user must press accept or ignore.
        isCancelable = false
        var fromUserName = ""
        arguments?.let {
            fromUserName = it.getString("fromUserName", "") ?: ""
        }
        var string = resources.getString(R.string.decryption_dialog_title_first)
        setText(string)
        // The input field is disabled, so the dialog only displays text, and the sender message is
        // shown as the hint.
        setInputEnabled(false)
        string = resources.getString(R.string.decryption_dialog_message, fromUserName)
        setHintText(string)
        setIconResId(R.drawable.ic_e2e_share_key)
        setYesButton(R.string.decryption_dialog_button_accept, AcceptClickListener())
        setNoButton(R.string.decryption_dialog_button_ignore, IgnoreClickListener())
    }

    inner class AcceptClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val loader = FeatureWrapper(E2eFeature::class.java)
            loader.withFeature { feature ->
                val receivedKey = arguments?.getString("receivedDecKey", "") ?: ""
                // A missing "receivedDecKey" argument becomes "", which is still logged and still
                // stored, encrypted.
                EventBus.post(KeySizeLog(receivedKey))
                // Persist the received key in encrypted form
                feature.keyStore?.prefs?.edit()?.let { editor ->
                    editor.putString("dec_word", StringCipher.encrypt(receivedKey))
                    // apply writes asynchronously. A null anywhere in the keyStore, prefs or edit
                    // chain skips the write without any error.
                    editor.apply()
                }
            }
            // Removal runs right after the withFeature call, whatever that block did. The !!
            // throws if AppComponentHolder has no instance.
            val component = AppComponentHolder.instance!!
                .getComponent(DialogController::class.java)
            component?.removeDialog(SharedKeyDialog::class.java)
        }
    }

    inner class IgnoreClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val component = AppComponentHolder.instance!!
               .getComponent(DialogController::class.java)
            component?.removeDialog(SharedKeyDialog::class.java)
        }
    }
}
