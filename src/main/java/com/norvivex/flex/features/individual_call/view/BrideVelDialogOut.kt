/*
 * Outgoing-call fragment that shows a ringing label, the callee's title and a single reject
 * button. onResume attaches that listener and binds the fragment to the plugin's userStateHolder
 * through callTracker. onDetach reports it through onViewEvent. Both calls happen only when the
 * BrideVelPlugin feature is present. Views exist only between onCreateView and onDestroyView, and
 * isActive reports false, the opposite of the incoming dialog.
 */
package com.norvivex.flex.features.individual_call.view

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.callbacks2.DispatchingClickListener
import app.hardware2.SecondaryKeyHandler
import app.fenbetec.FenbeTecHandler
import app.bridevel.BrideVelPlugin
import app.feature3.FeatureWrapper
import call2.CallListener
import com.norvivex.flex.legacy.databinding.FragmentBrideVelOutBinding
import com.norvivex.flex.ptt100.R
import ptt3.MediaKeyFragment

class BrideVelDialogOut : MediaKeyFragment(), CallListener {

    private var binding: FragmentBrideVelOutBinding? = null
    val callTracker = FeatureWrapper(BrideVelPlugin::class.java)

    // *************************************************************************************************
// LIFECYCLE METHODS
// *************************************************************************************************

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBrideVelOutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        this.callTracker.withFeature { plugin -> plugin.userStateHolder.onViewEvent(this@BrideVelDialogOut) }
    }

    override fun onResume() {
        super.onResume()
        binding!!.rejectButton.setOnClickListener(DispatchingClickListener(this, 14))
        this.callTracker.withFeature { plugin -> plugin.userStateHolder.bindView(this@BrideVelDialogOut) }
    }

// *************************************************************************************************
// CALLLISTENER METHODS
// *************************************************************************************************

    override fun showInfo(userLabel: String, userTitle: String, userPrefix: String) {
        // Callbacks arriving after onDestroyView find binding null and are ignored.
        if (null == binding)
            return
        // userText becomes the ringing prefix, a space and userLabel; userTitle fills its own view
        // and userPrefix is not used.
        var ringingText = resources.getString(R.string.individual_call_ringing_userprefix)
        ringingText += " $userLabel"
        binding!!.userText.text = ringingText
        binding!!.titleText.text = userTitle
        binding!!.container.visibility = View.VISIBLE
    }

    override fun showCallLevel(signal: Int) {
        if (signal > 0 && null != this.context)
            // signal is used as a string resource id for the toast; values of zero or below, or a
            // missing context, skip it.
            Toast.makeText(this.context, signal, Toast.LENGTH_SHORT).show()
    }

    override fun isActive(): Boolean {
        return false
    }

    override fun handleOtherKey(keyCode: Int, event: KeyEvent): Boolean {
        // Stamps source 201 (the incoming dialog uses 202), then from API 23 returns the onKeyUp
        // result of SecondaryKeyHandler for a new FenbeTecHandler; older versions report the key
        // as unhandled.
        event.source = 201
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
