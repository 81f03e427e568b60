/*
 * Shows the fixed-beacon maintenance list in a media-key-aware fragment whose collaborators come
 * from Koin. Creating the view builds the adapter from statuses and thresholds taken from
 * settings. It also wires the buttons and pull-to-refresh, subscribes to a levels stream and
 * starts a first beacon load. Tapping a beacon closes the dialog and publishes its position on a
 * shared stream. All subscriptions share one CompositeDisposable, cleared with the binding when
 * the view is destroyed.
 */
package com.norvivex.flex.features.beacon_placement.presentation.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import beacon.model.BeaconPlacementStatus
import beacon.model.FixedBeacon
import unnamed.ClickRouter
import com.norvivex.flex.legacy.databinding.DialogBeaconPlacementMaintenanceBinding
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import adapter2.DispatchAdapter
import ui.LastItemDividerDecoration
import dialog.DialogController
import app.listing.CallbackDispatcher
import app.callbacks4.DispatchCallback
import extensions.visible as makeVisible
import ptt3.MediaKeyFragment
import beacon.presenter.AccountSettings
import io.reactivex.disposables.CompositeDisposable
import app.ui.listeners.SortSettings as BeaconFilter
import app.ui.listeners.BeaconMaintenanceAdapter
import app.ui.listeners.BeaconRefreshListener
import app.ui.listeners.MaintenanceInfoClickListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.beacon.placement.BeaconPlacementEvent
import unnamed.ActionDispatcher
import unnamed.SwitchDispatcher2
import app.callbacks2.ClickHandler
import app.beacon.usecase.BeaconChangeStream
import app.beacon.usecase.GetAllFixedBeaconsUseCase
import app.beacon.usecase.LevelsProviderUseCase
import util.Disposables

class BeaconPlacementMaintenanceDialog : MediaKeyFragment(), KoinComponent {
    // **** Properties
    private val beaconLoader by inject<LevelsProviderUseCase>()
    private val filterUseCase by inject<GetAllFixedBeaconsUseCase>()
    private val clickSubject by inject<BeaconChangeStream>()

    /**
     * Read only when the view is created, so later settings changes reach the adapter only after
     * the view is rebuilt.
     */
    private val placementState by inject<AccountSettings>()
    val placementModel: AccountSettings
        get() = placementState

    // **** UI references
    var binding: DialogBeaconPlacementMaintenanceBinding? = null
    var adapter: BeaconMaintenanceAdapter? = null

    // **** Other STATE
    private val disposables = CompositeDisposable()

    // **** Navigation
    companion object Navigator {
        // Removes by class rather than by instance; if no DialogController is registered, the safe
        // call makes this a no-op.
        fun popBack() {
            AppComponentHolder.getComponent(DialogController::class.java)?.removeDialog(BeaconPlacementMaintenanceDialog::class.java)
        }
    }

    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        // Back closes the dialog and is reported as handled; any other key falls through to the
        // parent handling.
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                Navigator.popBack()
                return true
            }
        }
        return super.handleMediaKey(keyCode, event)
    }
    // **** Lifecycle functions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogBeaconPlacementMaintenanceBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends every subscription made for this view before the binding is released.
        disposables.clear()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val r = requireContext().resources
        // Both are read once here and handed to the adapter; loadBeacons does not rebuild them.
        val statuses = mapStatuses()
        val filter: BeaconFilter = buildFilter()

        this.adapter = BeaconMaintenanceAdapter(
            ::onItemClick,
            r,
            statuses,
            filter
        )

        with(binding!!) {
            refreshLayout.setOnRefreshListener(BeaconRefreshListener(this@BeaconPlacementMaintenanceDialog))
            beaconList.adapter = this@BeaconPlacementMaintenanceDialog.adapter
            beaconList.addItemDecoration(
                LastItemDividerDecoration(
                    requireContext(),
                    R.drawable.guard_tours_divider
                )
            )
            backButton.makeVisible()
            backButton.setOnClickListener(MaintenanceInfoClickListener.INSTANCE)
            filterButton.makeVisible()
            filterButton.setOnClickListener(ClickRouter(this@BeaconPlacementMaintenanceDialog, 5))
            settingsButton.makeVisible()
            settingsButton.setOnClickListener(ClickHandler(this@BeaconPlacementMaintenanceDialog, 4))
        }

        // Subscribed independently of the beacon load below, so neither waits for the other.
        Disposables.add(
            disposables, beaconLoader.execute(LevelsProviderUseCase.Params())
                .subscribe(
                    DispatchAdapter(this, 14),
                    ActionDispatcher.INSTANCE_25
                )
        )

        // The first load skips the loading indicator; the flag is only forwarded into the use case
        // parameters.
        loadBeacons(showLoadingIndicator = false)
    }

    /**
     * The dialog is removed first, then the consumed flag is reset before the position is emitted,
     * so a subscriber reacting to onNext already sees the flag false.
     */
    private fun onItemClick(beacon: FixedBeacon) {
        Navigator.popBack()
        clickSubject.lastEventConsumed = false
        clickSubject.eventSubject.onNext(beacon.position)
    }

    /**
     * Each call adds another subscription without ending earlier ones; all of them end together in
     * onDestroyView.
     */
    fun loadBeacons(showLoadingIndicator: Boolean) {
        Disposables.add(
            disposables,
            filterUseCase.execute(GetAllFixedBeaconsUseCase.Params(showLoadingIndicator))
                .doOnSubscribe(DispatchCallback(this, 11))
                .subscribe(
                    SwitchDispatcher2(this, 11),
                    CallbackDispatcher.defaultErrorHandler
                )
        )
    }

    /**
     * Passes the low-battery threshold first and the last-seen-days threshold second into the
     * adapter's filter.
     */
    fun buildFilter(): BeaconFilter {
        return BeaconFilter(
            this.placementModel.fixedBeaconLowBatteryThreshold,
            this.placementModel.fixedBeaconLastSeenDaysThreshold
        )
    }

    fun mapStatuses(): Set<BeaconPlacementStatus> {
        // Maps each setting to the status of the same name; toSet drops repeats, so [LOW_BATTERY,
        // LOW_BATTERY] becomes {LOW_BATTERY}, and no settings give an empty set.
        return this.placementModel.getMaintenanceFilters().map {
            when (it) {
                BeaconPlacementEvent.SELECTED -> BeaconPlacementStatus.SELECTED
                BeaconPlacementEvent.CHANGED -> BeaconPlacementStatus.CHANGED
                BeaconPlacementEvent.MAINTENANCE -> BeaconPlacementStatus.MAINTENANCE
                BeaconPlacementEvent.LOW_BATTERY -> BeaconPlacementStatus.LOW_BATTERY
                BeaconPlacementEvent.PLACED -> BeaconPlacementStatus.PLACED
                BeaconPlacementEvent.NOT_PLACED -> BeaconPlacementStatus.NOT_PLACED
                BeaconPlacementEvent.NOT_DEPLOYED -> BeaconPlacementStatus.NOT_DEPLOYED
            }
        }.toSet()
    }
}
