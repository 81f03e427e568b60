/*
 * Shows the incoming-emergency dialog. show packs an initial event id and a journal flag into the
 * fragment arguments and adds the dialog through DialogController, and the lazily built
 * EmergencyViewModel reads those arguments back as its parameters. Once the view exists, the
 * dialog gives the video player its media provider and debug-hint setting and wires the event,
 * location and hide controls. For the view's lifetime it observes the view model's active state,
 * event list and selected event. An event picked in the badged view goes back to the view model
 * through onItemSelected.
 */
package com.norvivex.flex.features.emergency.view

import android.os.Bundle
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import logging.logInfo
import app.callbacks2.DispatchObserver
import app.callbacks2.DispatchingClickListener
import app.callbacks2.LongClickAction
import com.norvivex.flex.legacy.databinding.DialogIncomingEmergencyBinding
import download.EventBus
import app.config.ConfigHelper
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.parametersOf
import app.connect.AppComponentHolder
import dialog.DialogController
import ptt3.MediaKeyFragment
import app.accounts.ScreenObserver
import app.emergency11.BindDataLogMessage
import app.emergency11.DialogItemSelectedReference
import app.emergency11.EmergencyViewModel
import app.emergency11.IncomingDialogObserver
import app.emergency11.IncomingEmergencyData

internal class IncomingEmergencyDialog : MediaKeyFragment() {
    private var binding: DialogIncomingEmergencyBinding? = null

    /**
     * Built on first access with no locking (LazyThreadSafetyMode.NONE), so it must first be
     * touched from the main thread; the earliest access here is in onCreateView.
     */
    val viewModel: EmergencyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(
            this,
            { ViewModelOwner(this) },
            EmergencyViewModel::class,
            {
                // A missing argument bundle or key gives -1, which means there is no initial
                // event.
                val initialEventId =
                    arguments?.getLong("incoming_emergency_args_initial_event_id") ?: -1L
                // the event journal is only opened when an initial event was passed
                val openEventJournal =
                    (arguments?.getLong("incoming_emergency_args_initial_event_id") ?: -1L) != -1L &&
                        (arguments?.getBoolean("incoming_emergency_args_open_event_journal") ?: false)
                // The journal flag holds only with a real id: show(-1, true) gives
                // openEventJournal false, while show(42, true) gives true. The parameters are
                // passed in the order id, then flag.
                parametersOf(initialEventId, openEventJournal)
            }
        )
    }

    /** {@inheritDoc} */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        binding = DialogIncomingEmergencyBinding.inflate(inflater, container, false)

        // The media provider is set only when the view model has one. Whether the debug hint shows
        // comes from the current user's network quality setting, and the hint is drawn into
        // llDebugHintContainer.
        binding!!.viewIncomingEmergencyVideoPlayer.let { viewPlayer ->
            viewModel.mediaConnectionProvider?.let { viewPlayer.setIMediaConnectionProvider(it) }
            viewPlayer.setDebugHint(
                with(ConfigHelper) { viewModel.userManager.getCurrentUser().getPtvNetworkQuality() }.showHint,
                binding!!.llDebugHintContainer
            )
        }

        return binding!!.root
    }

    /** {@inheritDoc} */
    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /** {@inheritDoc} */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached in onViewCreated, once the binding exists. The hide card reacts
        // only to a long press, not a tap.
        binding!!.let {
            it.bvIncomingEmergencyEvent.setListener(DialogItemSelectedReference(this))
            it.cvIncomingEmergencyLocation.setOnClickListener(DispatchingClickListener(this, 11))
            it.cvIncomingEmergencyHide.setOnLongClickListener(LongClickAction.EMERGENCY_LISTENER)
        }

        logInfo(BindDataLogMessage)

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again when it is recreated.
        viewModel.isActive.observe(viewLifecycleOwner, IncomingDialogObserver.INSTANCE)
        viewModel.emergencyEvents.observe(viewLifecycleOwner, DispatchObserver(this, 7))
        viewModel.selectedEvent.observe(viewLifecycleOwner, ScreenObserver(this, 5))
    }

    /**
     * An event picked in the badged event view becomes the selected one.
     */
    fun onItemSelected(event: IncomingEmergencyData) {
        viewModel.select(event)
    }

    /**
     * The case label of each event type (by ordinal) in the dialog's background and headline
     * switch: 1 for the yellow alarm, which gets its own colour and text, 0 for every other type.
     */
    object WhenMappings {
        @JvmField
        val `$SwitchMap$com$norvivex$connectiongateway$retrofit$emergency$dto$EmergencyEventType`: IntArray =
            IntArray(EmergencyEventType.values().size).also { it[EmergencyEventType.YELLOW_ALARM.ordinal] = 1 }
    }

    companion object {
        /**
         * Close incoming emergency dialog.
         */
        fun dismiss() {
            // Does nothing if no DialogController is registered.
            AppComponentHolder.getComponent(DialogController::class.java)
                ?.removeDialog(IncomingEmergencyDialog::class.java)
        }

        /**
         * Shows the dialog for the given first event; -1 means none, and the journal opens only
         * with an event.
         */
        fun show(initialEventId: Long, openEventJournal: Boolean) {
            // These keys must match the ones the view model block reads; a mismatch would make it
            // fall back to -1 and false.
            val args = Bundle()
            args.putLong("incoming_emergency_args_initial_event_id", initialEventId)
            args.putBoolean("incoming_emergency_args_open_event_journal", openEventJournal)
            AppComponentHolder.getComponent(DialogController::class.java)
                ?.addDialog(IncomingEmergencyDialog::class.java, args)
        }
    }
}
