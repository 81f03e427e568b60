/*
 * Holds the shared state of a beacon placement and editing screen, and leaves the screen state,
 * note saving and the edit-mode reaction to subclasses. Construction calls
 * setIBeaconScannerBusy(true) on the indoor feature and subscribes to the level, note, threshold
 * and position streams, copying each result into its LiveData and keeping the subscriptions in
 * disposables; onCleared sets the scanner flag back to false. The selection lives in
 * selectedBeaconLive, written by selectBeacon or selectBeaconById and read by getSelectedBeacon.
 * editMode is changed by enterEditMode and exitEditMode, each followed by a call to
 * onEditModeChanged, and it is separate from editModeEnabled, which toggleEditMode flips.
 */
package app.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.rx.DisposableViewModel
import app.indoor5.IndoorFeature
import app.feature3.FeatureWrapper
import app.events.EventSubject
import logging.logDebug
import logging.logInfo
import app.usecase.SingleUseCase
import app.beacon.usecase.LevelsProviderUseCase
import app.beacon.usecase.LowBatteryThresholdUseCase
import app.beacon.usecase.DaysAgoThresholdUseCase
import app.beacon.usecase.BeaconChangeStream
import overlay.OverlayFileLoader
import beacon.model.FixedBeacon
import beacon.model.FixedBeaconLevelWrapper
import com.norvivex.flex.ptt100.R
import crash.CrashSilentHandler
import app.connect.AppComponentHolder
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeaconPlacementMaintenanceDialog
import dialog.DialogController
import java.util.SortedSet

/**
 * The edit, showAllBeacons and initialNotDeployedVisible arguments seed editModeEnabled,
 * filteredBeacons and notDeployedVisible; showAllBeacons is captured once and cannot change later.
 */
abstract class BeaconEditViewModel(
    provideOverlayUseCase: OverlayFileLoader,
    levelsProviderUseCase: LevelsProviderUseCase,
    lowBatteryThresholdUseCase: LowBatteryThresholdUseCase,
    daysAgoThresholdUseCase: DaysAgoThresholdUseCase,
    centerMapOnPositionUseCase: BeaconChangeStream,
    edit: Boolean,
    showAllBeacons: Boolean,
    initialNotDeployedVisible: Boolean,
) : DisposableViewModel() {

    /**
     * Set only by enterEditMode and exitEditMode; toggleEditMode never touches it.
     */
    var editMode = false
    @JvmField
    val beaconList = MutableLiveData<List<FixedBeacon>>(emptyList())

    /**
     * Recomputed on each beaconList change: showAllBeacons passes the whole list through,
     * otherwise the notDeployedVisible flag keeps only NOT_PLACED beacons or gives nothing; for
     * example, three beacons with one NOT_PLACED, showAllBeacons false and the flag true give a
     * list of one.
     */
    val filteredBeacons: LiveData<List<FixedBeacon>> = beaconList.map { beacons ->
        if (showAllBeacons) {
            beacons
        } else if (notDeployedVisible.value!!) {
            beacons.filter { it.placedStatus == FixedBeacon.PlacedStatus.NOT_PLACED }
        } else {
            emptyList()
        }
    }

    /**
     * Carries one-shot user messages; messages exposes this same relay, and emitPlacementMessage
     * feeds it.
     */
    protected val messageRelay: EventSubject<MessageResource> = EventSubject()
    @JvmField
    val messages = messageRelay

    protected val noteData: MutableLiveData<String> = MutableLiveData()
    /**
     * Same object as noteData, so writes through note also change it; the overlay loader's result
     * lands here.
     */
    val note = noteData

    /**
     * The beacon name as entered for the selection.
     */
    val name: MutableLiveData<String> = MutableLiveData()

    protected val batteryThreshold: MutableLiveData<Int> = MutableLiveData()
    val batteryThresholdLive = batteryThreshold
    protected val daysAgoThreshold: MutableLiveData<Int> = MutableLiveData()
    val daysAgoThresholdLive = daysAgoThreshold

    protected val positionMutable = MutableLiveData<FixedBeacon.GpsPosition?>()
    val position = positionMutable

    /**
     * Replaced whole by each emission of the levels stream; toSortedSet keeps one of any levels
     * that compare equal.
     */
    val levels = MutableLiveData<SortedSet<FixedBeaconLevelWrapper>>(sortedSetOf())

    val sortedOptions = MutableLiveData<SortedSet<BeaconPlacementAction>>(sortedSetOf())

    @JvmField
    val scanning: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Starts as the emptyBeacon sentinel, meaning nothing is selected yet.
     */
    private var selectedBeacon = emptyBeacon
    /**
     * Starts with no value, so getSelectedBeacon throws until a beacon is posted, while
     * shouldRefresh reads the missing value as emptyBeacon.
     */
    protected val selectedBeaconLive = MutableLiveData<FixedBeacon>()

    val editModeEnabled = MutableLiveData(edit)

    val notDeployedVisible = MutableLiveData(initialNotDeployedVisible)

    abstract val uiState: LiveData<BeaconPlacementUiState>

    /** The state the screen shows now; the blank state before the first one is set. */
    fun getCurrentState(): BeaconPlacementUiState = uiState.value ?: BeaconPlacementUiState()

    /** Sets the screen's state; setting the current one again makes its observers draw it anew. */
    abstract fun updateState(state: BeaconPlacementUiState)

    /**
     * Uses setValue, so callers must be on the main thread; unlike selectBeacon, it leaves the
     * private selectedBeacon field as it was.
     */
    fun postSelectedBeacon(beacon: FixedBeacon) {
        selectedBeaconLive.value = beacon
    }

    fun getSelectedBeacon(): FixedBeacon {
        return selectedBeaconLive.value!!
    }

    fun getEditedBeacon(): FixedBeacon = getSelectedBeacon()

    fun setEditedBeacon(beacon: FixedBeacon) = postSelectedBeacon(beacon)

    /**
     * The default applies only while the value is null; the field starts as the constructor's edit
     * flag.
     */
    fun isEditing(default: Boolean): Boolean = editModeEnabled.value ?: default

    /**
     * The scanner is marked busy before the subscriptions start. Each stream writes with setValue,
     * so it must deliver on the main thread, and a failure goes to CrashSilentHandler and leaves
     * its LiveData unchanged.
     */
    init {
        FeatureWrapper(IndoorFeature::class.java).withFeature { it.setIBeaconScannerBusy(true) }
        val params = LevelsProviderUseCase.Params()

        levelsProviderUseCase.execute(params)

        // Store the disposable so it can be cleared when the viewmodel is disposed
        disposables.add(levelsProviderUseCase.execute(params).subscribe(
            { items -> levels.value = items.toSortedSet() },
            { CrashSilentHandler(it) }
        ))

        disposables.add(provideOverlayUseCase.execute(SingleUseCase.NoParams)
            .subscribe({ noteData.value = it }, { CrashSilentHandler(it) })
        )

        disposables.add(lowBatteryThresholdUseCase.execute(SingleUseCase.NoParams)
            .subscribe({ batteryThreshold.value = it }, { CrashSilentHandler(it) })
        )

        disposables.add(daysAgoThresholdUseCase.execute(SingleUseCase.NoParams)
            .subscribe({ daysAgoThreshold.value = it }, { CrashSilentHandler(it) }))

        disposables.add(centerMapOnPositionUseCase.execute(SingleUseCase.NoParams)
            .subscribe({ positionMutable.value = it }, { CrashSilentHandler(it) }))
    }

    abstract fun updateNote(newNote: String)

    /**
     * Open: an override that skips super leaves both the field and selectedBeaconLive with their
     * old values.
     */
    open fun selectBeacon(beacon: FixedBeacon) {
        logDebug { "selectBeacon: beacon=$beacon" }
        this.selectedBeacon = beacon
        postSelectedBeacon(beacon)
    }

    /**
     * Called right after editMode changes, so implementations read editMode to learn which way it
     * changed.
     */
    abstract fun onEditModeChanged()

    /**
     * Selects the loaded beacon that has this id; an id not in the list changes nothing.
     */
    fun selectBeaconById(id: String) {
        // With duplicate ids the first one in list order wins; a null list also changes nothing.
        beaconList.value?.firstOrNull { it.id == id }?.let { selectBeacon(it) }
    }

    fun enterEditMode() {
        logInfo { "onStartAction" }
        editMode = true
        onEditModeChanged()
    }

    fun exitEditMode() {
        logInfo { "onFinishAction" }
        editMode = false
        onEditModeChanged()
    }


    /**
     * Cases are tried in order, so an invalid position wins over any status. For example, a
     * NOT_PLACED beacon with a valid position gets the not-placed text, and a status not listed
     * here gets the already-placed text.
     */
    fun emitPlacementMessage(beacon: FixedBeacon) {
        when {
            beacon.position == FixedBeacon.INVALID_POSITION ->
                messageRelay.onNext(MessageResource(R.string.beacon_placement_success_scan_no_position))

            beacon.placedStatus == FixedBeacon.PlacedStatus.NOT_DEPLOYED ->
                messageRelay.onNext(MessageResource(R.string.beacon_placement_success_scan_no_position))

            beacon.placedStatus == FixedBeacon.PlacedStatus.NOT_PLACED ->
                messageRelay.onNext(MessageResource(R.string.beacon_placement_success_scan_not_placed))

            else ->
                messageRelay.onNext(MessageResource(R.string.beacon_placement_success_scan_already_placed))
        }
    }

    /**
     * Flips only editModeEnabled: editMode keeps its value and onEditModeChanged is not called.
     * Throws if the value was set to null.
     */
    open fun toggleEditMode() {
        logDebug { "toggleEditMode" }
        val currentEditMode = editModeEnabled.value!!
        editModeEnabled.value = !currentEditMode
    }

    open fun toggleNotDeployedVisibility() {
        logDebug { "toggleNotDeployedBeaconsVisibility" }
        val currentVisibility = notDeployedVisible.value!!
        notDeployedVisible.value = !currentVisibility
    }

    /**
     * Shows the maintenance dialog (battery and last-seen thresholds) over the placement screen;
     * the dialog removes itself through the same DialogController.
     */
    fun onDisplayMaintenanceDialog() {
        logDebug { "onDisplayMaintenanceDialog" }
        // getComponent may return null, and then no dialog is shown.
        AppComponentHolder.getComponent(DialogController::class.java)
            ?.showDialog(BeaconPlacementMaintenanceDialog::class.java)
    }

    /**
     * Refreshes when forced or when a real selection exists. Nothing posted yet counts as no
     * selection.
     */
    internal open fun shouldRefresh(force: Boolean) = force || (selectedBeaconLive.value ?: emptyBeacon) != emptyBeacon

    /**
     * Final, so no subclass can skip clearing the scanner busy flag; the flag is cleared before
     * the base class cleanup runs.
     */
    final override fun onCleared() {
        FeatureWrapper(IndoorFeature::class.java).withFeature { it.setIBeaconScannerBusy(false) }
        super.onCleared()
    }

    companion object {
        /**
         * Sentinel for no selection; shouldRefresh compares against it with !=, so FixedBeacon's
         * equality decides whether a beacon counts as this sentinel.
         */
        @JvmField
        val emptyBeacon = FixedBeacon(
            "",
            0,
            FixedBeacon.INVALID_POSITION,
            "",
            "",
            FixedBeacon.DEFAULT_STATUS,
            0
        )
    }
}
