/*
 * Shows a dialog for a deferred emergency of one event type. The companion's show puts the type
 * into an argument bundle and asks DialogController to add this fragment, and hide removes it
 * again. When the view is built, the type is read back from the arguments and turned into a label
 * string and an icon. A long press on the layout passes that same type to EmergencyManager through
 * FeatureWrapper by calling issueDeferredEmergencyInHelp. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.norvivex.flex.features.emergency.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import app.connect.AppComponentHolder
import dialog.DialogController
import com.norvivex.flex.legacy.databinding.DialogDeferredEmergencyBinding
import com.norvivex.flex.ptt100.R
import app.emergency11.EmergencyIconMapper
import emergency2.EmergencyManager
import app.feature3.FeatureWrapper
import ptt3.MediaKeyFragment

class DeferredEmergencyDialog : MediaKeyFragment() {

    /**
     * Nullable so that onDestroyView can drop the view references; each !! below assumes the view
     * is still alive.
     */
    private var binding: DialogDeferredEmergencyBinding? = null
    private lateinit var holder: FeatureWrapper<EmergencyManager>
    private lateinit var emergencyType: EmergencyEventType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        holder = FeatureWrapper(EmergencyManager::class.java)
        // The key must match the one written in show. A missing argument, or a value that is not
        // an EmergencyEventType, falls back to SOS.
        emergencyType = arguments?.getSerializable("args_deferred_emergency_type") as? EmergencyEventType ?: EmergencyEventType.SOS
        binding = DialogDeferredEmergencyBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For example, FALL shows e_impact and MOVEMENT shows e_no_motion; SOS and any type not
        // listed here fall to e_sos.
        binding!!.tvDeferredTypeText.setText(when (emergencyType) {
            EmergencyEventType.YELLOW_ALARM -> R.string.e_yellow_alarm
            EmergencyEventType.EMAIL -> R.string.e_email
            EmergencyEventType.DRADAVO -> R.string.e_dradavo
            EmergencyEventType.MOVEMENT -> R.string.e_no_motion
            EmergencyEventType.PERIODIC_CHECK -> R.string.e_per_check
            EmergencyEventType.FALL -> R.string.e_impact
            EmergencyEventType.BATTERY_WARNING -> R.string.e_battery_warning
            EmergencyEventType.BATTERY_ALARM -> R.string.e_battery_alarm
            EmergencyEventType.DISCONNECT -> R.string.e_connection_lost
            EmergencyEventType.CONNECT -> R.string.e_connection_established
            EmergencyEventType.ZONE_STAY_TIME_ELAPSED -> R.string.e_max_stay
            EmergencyEventType.ZONE_PASSING_IN -> R.string.e_passing_in
            EmergencyEventType.ZONE_PASSING_OUT -> R.string.e_passing_out
            EmergencyEventType.ZONE_EMPTY -> R.string.e_empty_zone
            else -> R.string.e_sos
        })
        binding!!.ivDeferredType.setImageResource(EmergencyIconMapper.iconResFor(emergencyType))

        // The listener returns true, so the long press counts as handled.
        binding!!.layout.setOnLongClickListener {
            holder.withFeature { it.issueDeferredEmergencyInHelp(emergencyType) }
            true
        }
    }

    companion object {
        /**
         * Shows the dialog for the given emergency type.
         */
        fun show(type: EmergencyEventType) {
            val args = Bundle()
            args.putSerializable("args_deferred_emergency_type", type)
            // If getComponent returns null, the safe call skips adding the dialog and raises no
            // error.
            AppComponentHolder.getComponent(DialogController::class.java)
                ?.addDialog(DeferredEmergencyDialog::class.java, args)
        }

        fun hide() {
            AppComponentHolder.getComponent(DialogController::class.java)
                ?.removeDialog(DeferredEmergencyDialog::class.java)
        }
    }
}
