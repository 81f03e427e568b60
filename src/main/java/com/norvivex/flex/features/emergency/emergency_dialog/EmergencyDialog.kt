/*
 * Implements an emergency dialog fragment that shows a ProgressWheel spinner and text inflated
 * from fragment_dialog_reaction. onCreateView binds the views, routes spinner clicks to
 * ClickDispatcher, makes the window background transparent and registers this fragment in
 * SonimKeyReceiver.activeSubscriptions, and onDestroy removes it again. The EmergencyManager
 * wrapper is enabled with a DispatchCallback in onResume and released in onPause, so that hookup
 * lasts from resume to pause. dismiss is overridden to remove the dialog through DialogController
 * and dismiss the alert, without calling the base dismiss.
 */
package com.norvivex.flex.features.emergency.emergency_dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.callbacks4.DispatchCallback
import app.camera.ClickDispatcher
import app.connect.AppComponentHolder
import app.crash2.SonimKeyReceiver
import app.device.receiver.StartListener
import app.emergency5.EmergencyView
import app.feature3.FeatureWrapper
import com.norvivex.flex.features.lone_worker.custom_view.ProgressWheel
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import emergency2.EmergencyManager
import journal.EmergencyJournal
import ptt3.MediaKeyFragment

private const val TAG = "EmergencyDialog"
class EmergencyDialog : MediaKeyFragment(), StartListener {
        @JvmField
        internal val eventBus = AppComponentHolder.getComponent(DialogController::class.java)
        var alarmSpinner: ProgressWheel? = null
        var alarmText: TextView? = null
        @JvmField
        var alarmController: EmergencyView? = null
        val alarmCallbacks = FeatureWrapper(EmergencyManager::class.java)

        /**
         * The journal of the emergency this dialog counts down, or null while the emergency
         * feature or its controller holds none.
         */
        val eventData: EmergencyJournal?
                get() = alarmCallbacks.feature?.emergencyInteractor?.emergencyJournal

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
                Log.d(TAG,"onCreateView")
                val root = inflater.inflate(R.layout.fragment_dialog_reaction, container, false)
                alarmSpinner = root.findViewById(R.id.pw_alarm_spinner)
                alarmText = root.findViewById(R.id.pw_alarm_text)
                root.findViewById<View>(R.id.pw_alarm_spinner)!!.setOnClickListener(ClickDispatcher(this, 7))

                // Make the dialog background and the title divider transparent
                try {
                        // getIdentifier returns 0 when the id is not found, and the ?. calls then
                        // skip the divider. When the fragment has no dialog, dialog!! throws
                        // NullPointerException, which the catch ignores, so the default background
                        // stays.
                        dialog!!.window?.findViewById<View?>(dialog!!.context.resources.getIdentifier("android:id/titleDivider", null, null))?.setBackgroundColor(Color.TRANSPARENT)
                        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                } catch (ssingleViewDeprecation: NullPointerException) {
                }
                // Registered on every onCreateView but removed only in onDestroy, so the two calls
                // must stay paired.
                SonimKeyReceiver.activeSubscriptions.add(this)
                return root
        }

        override fun onDestroy() {
                Log.d(TAG,"onDestroy")
                super.onDestroy()
                SonimKeyReceiver.activeSubscriptions.remove(this)
        }

        override fun onPause() {
                Log.d(TAG,"onPause")
                if (this.alarmController != null) {
                        // The controller is notified before the feature wrapper is released.
                        this.alarmController!!.onViewEvent(this)
                }
                // Releases the wrapper on every pause; onResume enables it again.
                this.alarmCallbacks.onDestroy()
                super.onPause()
        }

        override fun onResume() {
                Log.d(TAG,"onResume")
                if (this.alarmSpinner != null) {
                        // Giving the spinner focus lets key events reach the dialog's main
                        // control.
                        this.alarmSpinner!!.requestFocus()
                }
                this.alarmCallbacks.onEnabled(DispatchCallback(this, 24))
                super.onResume()
        }
        /**
         * The base dismiss is not called, so closing depends on DialogController.removeDialog and
         * alarmController.dismissAlert. With a null alarmController only the removal happens.
         */
        override fun dismiss() {
                eventBus.removeDialog(EmergencyDialog::class.java);
                alarmController?.dismissAlert()
        }

    companion object {
        /** No emergency value chosen yet. */
        const val NO_VALUE = 0
    }
}
