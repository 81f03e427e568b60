/*
 * Incoming-call fragment that shows the caller's label and offers accept and reject buttons. Each
 * onResume attaches the button listeners and binds this fragment to the plugin's userStateHolder.
 * onDetach reports the fragment back through onViewEvent. Both calls go through callTracker, so
 * they happen only when the BrideVelPlugin feature is present. The binding exists only between
 * onCreateView and onDestroyView, and isActive reports true, unlike the outgoing dialog.
 */
package com.norvivex.flex.features.individual_call.view

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.callbacks2.ClickHandler
import app.hardware2.SecondaryKeyHandler
import app.fenbetec.FenbeTecHandler
import app.bridevel.BrideVelPlugin
import app.feature3.FeatureWrapper
import unnamed.ClickRouter
import call2.CallListener
import com.norvivex.flex.legacy.databinding.FragmentBrideVelInBinding
import com.norvivex.flex.ptt100.R
import ptt3.MediaKeyFragment

class BrideVelDialogIn : MediaKeyFragment(), CallListener {

    private var binding: FragmentBrideVelInBinding? = null
    val callTracker = FeatureWrapper(BrideVelPlugin::class.java)

    // *************************************************************************************************
// LIFECYCLE METHODS
// *************************************************************************************************

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBrideVelInBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        this.callTracker.withFeature { plugin -> plugin.userStateHolder.onViewEvent(this@BrideVelDialogIn) }
    }

    override fun onResume() {
        super.onResume()
        binding!!.acceptButton.setOnClickListener(ClickRouter(this, 11))
        binding!!.rejectButton.setOnClickListener(ClickHandler(this, 8))
        this.callTracker.withFeature { plugin -> plugin.userStateHolder.bindView(this@BrideVelDialogIn) }
    }

    // *************************************************************************************************
// CALLLISTENER METHODS
// *************************************************************************************************

    override fun showInfo(label: String?, title: String?, userCallSign: String?) {
        // Callbacks can arrive after onDestroyView has cleared binding, and the update is then
        // dropped.
        if (null == binding)
            return

        // Only label is shown, as the incoming prefix, a space and the label; title and
        // userCallSign are not used.
        var userPrefix = resources.getString(R.string.individual_call_incoming_userprefix)
        userPrefix += " $label"

        binding!!.userText.text = userPrefix
        binding!!.container.setVisibility(View.VISIBLE)
    }

    override fun showCallLevel(signal: Int) {
        if (signal > 0 && null != this.context)
            // signal goes to the resource-id overload of makeText, so it must be a string resource
            // id; values of zero or below, or a detached fragment, show nothing.
            Toast.makeText(this.context, signal, Toast.LENGTH_SHORT).show()
    }

    override fun isActive(): Boolean {
        return true
    }

    override fun handleOtherKey(keyCode: Int, event: KeyEvent): Boolean {
        // Stamps source 202 on the event, then from API 23 returns the onKeyUp result of the
        // SecondaryKeyHandler instance built for a new FenbeTecHandler; older versions report the
        // key as unhandled.
        event.source = 202
        val b: Boolean
        if (Build.VERSION.SDK_INT >= 23) {
            val fenbeTecHandeler = FenbeTecHandler()
            val hardwareHandler = SecondaryKeyHandler.getInstance(fenbeTecHandeler)
            b = hardwareHandler.onKeyUp(keyCode, event)
        }
        else {
            b = false
        }
        return b
    }

// *************************************************************************************************
// INNER CLASSES
// *************************************************************************************************

    companion object {

        private val DEFAULT_VALUE = 0
    }
}
