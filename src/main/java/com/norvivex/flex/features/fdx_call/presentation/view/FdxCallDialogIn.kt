/*
 * Shows an incoming call with accept and reject buttons, bound to the FdxCallFeature presenter. On
 * each resume it attaches the click actions and calls bindView, and on detach it reports itself
 * through onViewEvent. The presenter calls back onDetailsChanged to show the caller and onStatus
 * to toast a status message.
 */
package com.norvivex.flex.features.fdx_call.presentation.view

import app.aldalix.ForwardPttAction
import app.aldalix.CallExitAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.aldalix.TourListener
import com.norvivex.flex.legacy.databinding.FragmentBrideVelInBinding
import com.norvivex.flex.ptt100.R
import app.dispatch3.FdxCallFeature
import extensions.show
import logging.Logger2
import ptt3.MediaKeyFragment
import app.ui.showToast
import app.feature3.FeatureWrapper

internal class FdxCallDialogIn : MediaKeyFragment(), TourListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that arrive without a view
     * return early.
     */
    private var binding: FragmentBrideVelInBinding? = null
    private val callHolder: FeatureWrapper<FdxCallFeature> = FeatureWrapper(FdxCallFeature::class.java)

    /**
     * Returns true where the outgoing dialog returns false.
     */
    override fun isActive() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflatedBinding = FragmentBrideVelInBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        Logger2.debug(TAG, "onResume")
        super.onResume()
        // The view exists while the fragment is resumed, so binding is set here; the listeners are
        // replaced on every resume.
        binding!!.acceptButton.setOnClickListener {
            callHolder.ifAvailable { feature -> ForwardPttAction(feature) }
        }
        binding!!.rejectButton.setOnClickListener {
            callHolder.ifAvailable { feature -> CallExitAction(feature) }
        }
        callHolder.ifAvailable { feature ->
            val presenter = feature.presenter
            presenter.bindView(this)
        }
    }

    override fun onDetach() {
        Logger2.debug(TAG, "onDetach")
        super.onDetach()
        callHolder.ifAvailable { feature ->
            val presenter = feature.presenter
            presenter.onViewEvent(this)
        }
    }

    override fun onDetailsChanged(userLabel: String, userTitle: String?, userPrefix: String?) {
        val binding = binding ?: return
        // The resource prefix shadows the parameter, so with a prefix string P and the label 42
        // the text is "P 42".
        val userPrefix = resources.getString(R.string.individual_call_incoming_userprefix)
        val displayedText = "$userPrefix $userLabel"
        binding.userText.text = displayedText
        binding.container.show()
    }

    override fun onStatus(stringRes: Int, param: String) {
        // A blank param (empty or only spaces) uses the plain string; otherwise param fills the
        // string's format argument. A null context after detach shows nothing.
        val text = if (param.isBlank()) getString(stringRes) else getString(stringRes, param)
        val ctx = context
        ctx?.showToast(text, 0)
    }

    companion object {
        private const val TAG = "FdxCallDialogIn"
        const val initMarker = 0
    }
}
