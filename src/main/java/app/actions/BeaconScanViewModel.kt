package app.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.accounts.DispatchingObserver
import app.actions.BeaconPlacementAction.ClearSelectionAction
import app.actions.BeaconPlacementAction.SaveAction
import app.actions.BeaconPlacementAction.ScanAction
import app.beacon.map.ViewStateObserver
import app.beacon.usecase.BeaconPlacementUseCases
import app.beacon.usecase.GetAllFixedBeaconsUseCase
import app.callbacks2.DispatchRunnable
import app.callbacks2.EventObserver
import app.callbacks2.SwitchObserver
import app.callbacks3.SwitchingCallback
import app.observers.FragmentObserver
import app.usecase.ObservableUseCase
import beacon.model.FixedBeacon
import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException
import com.norvivex.flex.ptt100.R
import io.reactivex.Single
import logging.logDebug
import logging.logInfo
import overlay.OverlayFileLoader
import rx.dispatch.TaskDispatcher
import unnamed.ActionDispatcher2
import unnamed.SwitchDispatcher2

/**
 * The placement screen in simple mode (BeaconPlacementViewModelDefinition without the expert flag): the
 * beacon to place is the one with the strongest signal nearby. A scan finds it, the stored copy
 * (if the server knows it) becomes the selection, and it is saved as placed once it has a valid
 * position.
 */
class BeaconScanViewModel(
    provideOverlayUseCase: OverlayFileLoader,
    val useCases: BeaconPlacementUseCases,
    val args: BeaconScanArgs,
) : BeaconEditViewModel(
    provideOverlayUseCase,
    useCases.levelsProviderUseCase,
    useCases.lowBatteryThresholdUseCase,
    useCases.daysAgoThresholdUseCase,
    useCases.centerMapOnPositionUseCase,
    false,
    false,
    false,
) {

    /**
     * The selection as the scan delivered it, before any edit; the edited copy is compared with it
     * to tell whether there is something to save.
     */
    @JvmField
    var originalBeacon = emptyBeacon

    /**
     * Set once a beacon loaded for the selection has been shown.
     */
    @JvmField
    var beaconLoaded = false

    /**
     * Whether the user has set the selection's position on the map since it was shown. While it
     * is false, a beacon that already had a position keeps its level locked (except in mode 0).
     */
    val positionConfirmed = MutableLiveData(false)

    @JvmField
    val mutableState = MediatorLiveData<BeaconPlacementUiState>()

    override val uiState: LiveData<BeaconPlacementUiState> = mutableState

    init {
        mutableState.value = BeaconPlacementUiState(simpleMode = true)
        // Each source copies one part into the state; their observers are the shared lambdas.
        mutableState.addSource(sortedOptions, EventObserver(this, 3))
        mutableState.addSource(levels, SwitchObserver(this, 2))
        mutableState.addSource(scanning, FragmentObserver(this, 3))
        mutableState.addSource(editModeEnabled, DispatchingObserver(this, 2))
        mutableState.addSource(notDeployedVisible, ViewStateObserver(this, 2))
        showBeacon(emptyBeacon)
    }

    /**
     * Makes the beacon the selection and the baseline for changes, and shows it in the state.
     */
    fun showBeacon(beacon: FixedBeacon) {
        originalBeacon = beacon
        positionConfirmed.value = false
        selectBeacon(beacon)
        showEdited(beacon)
    }

    private fun showEdited(beacon: FixedBeacon) {
        mutableState.value = mutableState.value!!.copy(
            selectedBeacon = beacon,
            selectedBeaconWasChanged = beacon != originalBeacon
        )
        updateAvailableActions()
    }

    override fun updateState(state: BeaconPlacementUiState) {
        mutableState.value = state
    }

    override fun onEditModeChanged() {
        updateAvailableActions()
    }

    override fun updateNote(newNote: String) {
        logDebug(UpdateNoteLog(newNote))
        val beacon = getEditedBeacon()
        if (beacon.note != newNote) {
            setEditedBeacon(beacon.copy(note = newNote))
            showEdited(getEditedBeacon())
        }
    }

    /**
     * Polls the strongest beacon nearby and makes it the selection. Edit mode is held for the
     * scan (startScan), so every action is disabled until it ends.
     */
    fun scanBeacon() {
        logDebug(ScanBeaconName)
        useCases.pollBestSignalBeaconUseCase
            .execute(ObservableUseCase.NoParams)
            .flatMap(TaskDispatcher(this, 5) as io.reactivex.functions.Function<FixedBeacon, Single<FixedBeacon>>)
            .onErrorResumeNext(SwitchDispatcher2(this, 6) as io.reactivex.functions.Function<Throwable, Single<FixedBeacon>>)
            .doOnSubscribe(ActionDispatcher2(this, 8) as io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>)
            .doFinally(DispatchRunnable(this, 2))
            .subscribe(
                { beacon ->
                    emitPlacementMessage(beacon)
                    showBeacon(beacon)
                },
                BeaconScanErrorHandler(this, 1)
            ).let(disposables::add)
    }

    /**
     * Runs as the scan is subscribed: actions stay disabled while it runs.
     */
    fun startScan() {
        logInfo(ScanBeaconLabel)
        enterEditMode()
    }

    /**
     * The scanned beacon as the server stores it (same id), or the scanned one when the server
     * does not know it yet.
     */
    fun verifyBeacon(beacon: FixedBeacon): Single<FixedBeacon> =
        useCases.getAllFixedBeaconsUseCase
            .execute(GetAllFixedBeaconsUseCase.Params(false))
            .map { beacons -> beacons.firstOrNull { it.id == beacon.id } ?: beacon }
            .onErrorResumeNext(SwitchingCallback(this, 8) as io.reactivex.functions.Function<Throwable, Single<FixedBeacon>>)

    /**
     * The stored beacons could not be read: the reason is logged and the scan fails with it.
     */
    fun doOnScanError(error: Throwable): Single<FixedBeacon> {
        logInfo(NotifyScanFailLog(error))
        return Single.error(error)
    }

    /**
     * Any failure of the scan reaches the error handler as a ScanFailedException, so it maps to
     * one of the scan messages.
     */
    fun handleScanError(error: Throwable): Single<FixedBeacon> =
        Single.error(error as? ScanFailedException ?: ScanFailedException.Unknown(error))

    /**
     * Saves the edited beacon as placed. On success it becomes the new baseline.
     */
    fun saveBeacon() {
        logDebug(SaveBeaconName)
        val beacon = getEditedBeacon().copy(placedStatus = FixedBeacon.PlacedStatus.PLACED)
        useCases.saveFixedBeaconUseCase
            .execute(beacon)
            .doOnSubscribe(BeaconScanErrorHandler(this, 0))
            .doFinally(DispatchRunnable(this, 2))
            .subscribe(
                {
                    messageRelay.onNext(MessageResource(R.string.beacon_placement_success_save))
                    showBeacon(beacon)
                },
                BeaconSaveErrorHandler(this, 0)
            ).let(disposables::add)
    }

    /**
     * Scanning is offered while nothing runs; with a selection, saving (once it has a valid
     * position and differs from what the scan delivered) and clearing the selection.
     */
    fun updateAvailableActions() {
        val enabled = !editMode
        val edited = getEditedBeacon()
        val actions = sortedSetOf<BeaconPlacementAction>(
            ScanAction(enabled, edited != emptyBeacon) { scanBeacon() }
        )
        if (edited != emptyBeacon) {
            val validPosition = FixedBeacon.GpsPosition.isValidLatitude(edited.position.lat) &&
                FixedBeacon.GpsPosition.isValidLongitude(edited.position.lon)
            val unsaved = edited != originalBeacon || edited.placedStatus != FixedBeacon.PlacedStatus.PLACED
            actions.add(SaveAction(enabled && validPosition && unsaved) { saveBeacon() })
            actions.add(ClearSelectionAction(enabled) {
                logDebug(ClearSelectionName)
                showBeacon(emptyBeacon)
            })
        }
        sortedOptions.value = actions
    }

    companion object {
        const val SCAN_FLAG_UNUSED = 0
    }
}
