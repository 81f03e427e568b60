/*
 * A cancelable media-key dialog fragment that shows a title, a text and one button from
 * fragment_cat_ptt_info, all in italicTypeface. Cancelling and pressing the button both go through
 * openCatKeyReceiver. That method asks the DialogController to remove CatKeyReceiverDialog and
 * then dismisses this fragment.
 */
package com.norvivex.flex.service.hardware.cat

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.connect.AppComponentHolder
import com.norvivex.flex.ptt100.R
import app.wire.WireUtils.italicTypeface
import ptt3.MediaKeyFragment
import dialog.DialogController
import logging.trace

class PttInfoFragment : MediaKeyFragment() {

    // Removes CatKeyReceiverDialog through the dialog controller and dismisses this fragment
    private fun openCatKeyReceiver() {
        (AppComponentHolder.getComponent(DialogController::class.java)!! as DialogController)
            .removeDialog(CatKeyReceiverDialog::class.java)
        // Closes only this fragment.
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        trace { "onCancel" }
        // A back press or an outside touch takes the same path as the button, so
        // CatKeyReceiverDialog is removed either way.
        openCatKeyReceiver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        trace { "onCreateView" }
        val view = inflater.inflate(R.layout.fragment_cat_ptt_info, container, false)
            .apply {
                findViewById<TextView>(R.id.tv_title)!!.typeface = italicTypeface
                findViewById<TextView>(R.id.tv_text)!!.typeface = italicTypeface
                findViewById<Button>(R.id.btn_do_not_show_again)!!.apply {
                    typeface = italicTypeface
                    setOnClickListener { openCatKeyReceiver() }
                }
            }
        // Because this is true, the dialog can be cancelled, and only a cancel reaches onCancel.
        isCancelable = true
        return view
    }

    companion object {
        private const val NO_VALUE = 0
    }
}
