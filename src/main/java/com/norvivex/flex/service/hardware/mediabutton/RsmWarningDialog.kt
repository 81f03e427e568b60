/*
 * A warning dialog built on YesNoEditDialogFragment that cannot be cancelled. Its title and hint
 * come from the rsm1_warning strings, text input is off, and only the Ok button closes it.
 */
package com.norvivex.flex.service.hardware.mediabutton

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.ptt100.R
import logging.log
import util.styleButton
import util.stylePrimaryButton

class RsmWarningDialog: YesNoEditDialogFragment() {

    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        // KEYCODE_HEADSETHOOK is reported as handled, so it stops here; every other key goes to
        // the base handler.
        return if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
            log { "handleKeyDown $keyCode $event handled, avoid toggle, need disable Google Assistant" }
            true
        } else super.handleMediaKey(keyCode, event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        setText(resources.getString(R.string.rsm1_warning_title))
        setInputEnabled(false)
        setHintText(resources.getString(R.string.rsm1_warning_text))
        // Yes and No get the plain style, and Ok gets the primary style.
        binding!!.buttonYes.styleButton()
        binding!!.buttonNo.styleButton()
        binding!!.buttonOk.apply {
            // The label falls back to empty text when the fragment has no context.
            text = this@RsmWarningDialog.context?.getText(R.string.rsm1_warning_close) ?: ""
            stylePrimaryButton()
            setOnClickListener { dismiss() }
        }
    }

    companion object {
        private const val NO_VALUE = 0
    }
}
