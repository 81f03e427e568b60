/*
 * Shows the settings migration dialog and attaches click listeners to its forget and move buttons.
 * The view binding exists only between onCreateView and onDestroyView, and onViewCreated uses it
 * with !! on the assumption that onCreateView set it.
 */
package com.norvivex.flex.features.migration.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.DispatchingClickListener
import app.migration2.MigrationClickListener
import com.norvivex.flex.legacy.databinding.DialogSettingsMigrationBinding
import ptt3.MediaKeyFragment

class SettingsMigrationDialog : MediaKeyFragment() {

    companion object {}

    private var binding: DialogSettingsMigrationBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogSettingsMigrationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The forget button uses one shared listener instance that gets no reference to this
        // dialog, while the move button's listener is built with the dialog and a number.
        binding!!.btnMigrationForget.setOnClickListener(MigrationClickListener.INSTANCE)
        binding!!.btnMigrationMove.setOnClickListener(DispatchingClickListener(this, 18))
    }
}
