/*
 * Opens a receiver-selection screen for creating a communication preset shortcut. It picks the
 * fragment by the preset type carried in the intent and adds it to frameLayout_fragmentContainer
 * unless it is already there.
 */
package com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator

import android.os.Bundle
import app.callbacks2.BaseFlexActivity
import communication.preset.PresetType
import com.norvivex.flex.ptt100.R
import download.EventBus
import app.filter.SelectReceiversFragment as ReceiversListFragment
import app.belvaren.PresetReceiverSelectFragment

class SelectReceiversActivity : BaseFlexActivity() {

    companion object {

        /**
         * Reads the preset type under "communicationType" and the target slot under
         * "positionToCreate". The cast throws when the extras or the type are missing, because
         * null cannot be cast to a non-null PresetType. A missing position reads as 0.
         */
        fun parseArguments(extras: Bundle?): Pair<PresetType, Int> {
            val presetType = extras?.getSerializable(
                "communicationType"
            ) as PresetType
            val positionToCreatePreset = extras.getInt("positionToCreate")

            return presetType to positionToCreatePreset
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.trace { "onCreate" }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        // Only the type is used here. The position is discarded, though the fragment still
        // receives it inside the extras.
        val (presetType, _) = parseArguments(intent.extras)

        // Individual uses PresetReceiverSelectFragment and every other type uses
        // ReceiversListFragment. Both get the whole activity extras as arguments. The `!!` holds
        // because parseArguments already required non-null extras.
        val (fragment, tag) =
            when (presetType) {
                PresetType.Individual -> PresetReceiverSelectFragment() to PresetReceiverSelectFragment.TAG
                else -> ReceiversListFragment() to ReceiversListFragment.TAG
            }.also { (fragment, _) -> fragment.setArguments(intent.extras!!) }

        EventBus.addFragmentIfAbsent(
            this,
            R.id.frameLayout_fragmentContainer,
            fragment,
            tag
        )
    }
}
