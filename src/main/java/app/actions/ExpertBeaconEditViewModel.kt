package app.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.accounts.ScreenObserver
import app.actions.BeaconPlacementAction.ClearSelectionAction
import app.actions.BeaconPlacementAction.RemoveConfirmAction
import app.actions.BeaconPlacementAction.ResetChangesAction
import app.actions.BeaconPlacementAction.SaveAction
import app.actions.BeaconPlacementAction.ScanAction
import app.actions.BeaconPlacementAction.UpdateAllBeaconsAction
import app.beacon.map.ViewStateObserver
import app.beacon.usecase.BeaconPlacementUseCases
import app.beacon.usecase.GetAllFixedBeaconsUseCase
import app.beacon.usecase.RemoveFixedBeaconUseCase
import app.callbacks2.BindingObserver
import app.callbacks3.CallbackAdapter
import app.callbacks2.DispatchObserver
import app.callbacks2.DispatchRunnable
import app.history.tasks.TaskRunnable
import app.usecase.ObservableUseCase
import adapter2.DispatchAdapter
import beacon.model.FixedBeacon
import com.norvivex.flex.ptt100.R
import logging.logDebug
import overlay.OverlayFileLoader

/**
 * The placement screen in expert mode: every beacon is shown, coordinates are typed or taken from
 * the map, and a placed beacon can be removed. Built by BeaconPlacementViewModelDefinition when its flag is
 * set (BeaconScanViewModel otherwise).
 */
class ExpertBeaconEditViewModel(
    provideOverlayUseCase: OverlayFileLoader,
    val useCases: BeaconPlacementUseCases,
) : BeaconEditViewModel(
    provideOverlayUseCase,
    useCases.levelsProviderUseCase,
    useCases.lowBatteryThresholdUseCase,
    useCases.daysAgoThresholdUseCase,
    useCases.centerMapOnPositionUseCase,
    false,
    true,
    false,
) {

    /**
     * The selection as loaded, before any edit; the posted beacon is compared with it to tell
     * whether there is something to save or reset.
     */
    @JvmField
    var initialBeacon = emptyBeacon

    /**
     * True while the beacon list is being fetched.
     */
    @JvmField
    val loading = MutableLiveData(false)

    @JvmField
    val mutableState = MediatorLiveData<BeaconPlacementUiState>()

    override val uiState: LiveData<BeaconPlacementUiState> = mutableState

    init {
        mutableState.value = BeaconPlacementUiState(
            notPlacedBeaconsButtonVisible = true,
            maintenanceButtonVisible = true
        )
        // Each source copies one part into the state; their observers are the shared lambdas.
        mutableState.addSource(sortedOptions, ViewStateObserver(this, 1))
        mutableState.addSource(levels, BindingObserver(this, 2))
        mutableState.addSource(scanning, ScreenObserver(this, 2))
        selectBeacon(emptyBeacon)
        mutableState.addSource(selectedBeaconLive, DispatchObserver(this, 4))
        updateAllBeacons()
    }

    override fun updateState(state: BeaconPlacementUiState) {
        mutableState.value = state
    }

    override fun selectBeacon(beacon: FixedBeacon) {
        initialBeacon = beacon
        super.selectBeacon(beacon)
        updateAvailableActions()
    }

    override fun onEditModeChanged() {
        updateAvailableActions()
    }

    override fun updateNote(newNote: String) {
        logDebug(UpdateNoteLog(newNote))
        val beacon = getEditedBeacon()
        if (beacon.note != newNote) {
            setEditedBeacon(beacon.copy(note = newNote))
            onEditModeChanged()
        }
    }

    fun updateAllBeacons() {
        logDebug(UpdateAllBeaconsLabel)
        useCases.getAllFixedBeaconsUseCase
            .execute(GetAllFixedBeaconsUseCase.Params(true))
            .doOnSubscribe(CallbackAdapter(this, 11))
            .doFinally {
                loading.value = false
                updateAvailableActions()
            }
            .subscribe(
                {
                    beaconList.value = it
                    messageRelay.onNext(MessageResource(R.string.beacon_placement_success_update_all_beacons))
                },
                BeaconSaveErrorHandler(this, 1)
            ).let(disposables::add)
    }

    /**
     * Polls the strongest beacon nearby and makes it the selection. Edit mode is held for the
     * scan, so every action is disabled until it ends.
     */
    fun scan() {
        logDebug(ScanBeaconName)
        useCases.pollBestSignalBeaconUseCase
            .execute(ObservableUseCase.NoParams)
            .doOnSubscribe {
                scanning.value = true
                enterEditMode()
            }
            .doFinally(DispatchRunnable(this, 2))
            .subscribe(
                { beacon ->
                    emitPlacementMessage(beacon)
                    selectBeacon(beaconList.value?.firstOrNull { it.id == beacon.id } ?: beacon)
                },
                BeaconScanErrorHandler(this, 1)
            ).let(disposables::add)
    }

    /**
     * Saves the edited beacon as placed, when it has a valid position. On success the list holds
     * the saved copy and it becomes the new selection.
     */
    fun save() {
        val edited = getEditedBeacon()
        val placed = edited.position != FixedBeacon.INVALID_POSITION
        val beacon = if (placed) edited.copy(placedStatus = FixedBeacon.PlacedStatus.PLACED) else edited
        logDebug(SaveBeaconName)
        useCases.saveFixedBeaconUseCase
            .execute(beacon)
            .doOnSubscribe(BeaconScanErrorHandler(this, 0))
            .doFinally(DispatchRunnable(this, 2))
            .subscribe(TaskRunnable(this, beacon, 1), BeaconSaveErrorHandler(this, 0))
            .let(disposables::add)
    }

    /**
     * Removes the selection as loaded (not the edited copy) and clears the selection.
     */
    fun remove() {
        val beacon = initialBeacon
        logDebug(RemoveBeaconName)
        useCases.removeFixedFixedBeaconUseCase
            .execute(RemoveFixedBeaconUseCase.Params(beacon.id, beacon.level))
            .doOnSubscribe(BeaconScanErrorHandler(this, 0))
            .doFinally(DispatchRunnable(this, 2))
            .subscribe(
                {
                    messageRelay.onNext(MessageResource(R.string.beacon_placement_success_remove))
                    beaconList.value = beaconList.value.orEmpty().filter { it.id != beacon.id }
                    selectBeacon(emptyBeacon)
                },
                DispatchAdapter(this, 11)
            ).let(disposables::add)
    }

    /**
     * Every action is enabled only while not in edit mode (a scan, save or removal running) and
     * while the list is not loading.
     * Save and reset are offered when the edited copy differs from the selection as loaded.
     */
    fun updateAvailableActions() {
        val enabled = !editMode && loading.value != true
        val edited = getEditedBeacon()
        val actions = sortedSetOf<BeaconPlacementAction>(
            UpdateAllBeaconsAction(enabled) { updateAllBeacons() },
            ScanAction(enabled, edited != emptyBeacon) { scan() }
        )
        if (edited != emptyBeacon) {
            val changed = edited != initialBeacon
            val validPosition = FixedBeacon.GpsPosition.isValidLatitude(edited.position.lat) &&
                FixedBeacon.GpsPosition.isValidLongitude(edited.position.lon)
            actions.add(SaveAction(enabled && changed && validPosition) { save() })
            if (changed) {
                actions.add(ResetChangesAction(enabled) {
                    logDebug(ResetChangesName)
                    selectBeacon(initialBeacon)
                })
            } else {
                actions.add(ClearSelectionAction(enabled) {
                    logDebug(ClearSelectionName)
                    selectBeacon(emptyBeacon)
                })
            }
            if (initialBeacon.placedStatus == FixedBeacon.PlacedStatus.PLACED) {
                actions.add(RemoveConfirmAction(enabled) { remove() })
            }
        }
        sortedOptions.value = actions
    }
}
