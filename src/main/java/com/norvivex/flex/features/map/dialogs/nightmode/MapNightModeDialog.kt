/*
 * Shows the map lighting color choices, checks the button for the stored color and attaches click
 * listeners to the OK and cancel buttons. The color comes from a PreferenceStore that onCreateView
 * builds, so onViewCreated depends on onCreateView running first. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.norvivex.flex.features.map.dialogs.nightmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import beacon.presenter.AccountSettings
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.legacy.databinding.MapNightModeDialogBinding
import ptt3.MediaKeyFragment
import unnamed.ActionClickListener
import unnamed.RouterClickListener

class MapNightModeDialog : MediaKeyFragment() {

    companion object {}

    /**
     * Assigned in onCreateView on every view creation, so reading it before then throws.
     */
    private lateinit var settings: PreferenceStore
    private var binding: MapNightModeDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        settings = PreferenceStore(requireContext())
        binding = MapNightModeDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view, and the !!
        // uses in onViewCreated rely on it being set again by onCreateView.
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DEFAULT has no button of its own, so it is shown as the red choice.
        when (settings.mapLightingColor) {
            AccountSettings.Color.DEFAULT,
            AccountSettings.Color.RED -> binding!!.nightModeRed.isChecked = true
            AccountSettings.Color.GREEN -> binding!!.nightModeGreen.isChecked = true
            AccountSettings.Color.BLUE -> binding!!.nightModeBlue.isChecked = true
        }
        // Both listeners get this fragment and a number, so their actions are decided inside those
        // listener classes.
        binding!!.btnOk.setOnClickListener(ActionClickListener(this, 12))
        binding!!.btnCancel.setOnClickListener(RouterClickListener(this, 7))
    }
}
