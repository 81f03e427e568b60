/*
 * Keeps the state of a beacon-editing screen. A reference selection sits in selectedBeacon and its
 * working copy in savedBeacon, next to the loaded beacon list, levels, a busy flag and the set of
 * offered actions. Each LiveData source copies its change into one UiState held by
 * uiStateMediator, and that state is mapped into BeaconPlacementPreDeploymentUiState for drawing.
 * Use cases run as Rx streams whose subscriptions go into disposables; they raise loading while
 * running and reload the list on success. The action set is a snapshot of selection, working copy
 * and editing flag, rebuilt only when updateAvailableActions runs.
 */
package app.beacon

import logging.crashSilentHandler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import app.actions.BeaconPlacementAction
import app.actions.BeaconPlacementAction.ClearSelectionAction
import app.actions.BeaconPlacementAction.RemoveConfirmAction
import app.actions.BeaconPlacementAction.ResetChangesAction
import app.actions.BeaconPlacementAction.SaveAction
import app.actions.BeaconPlacementAction.UpdateAllBeaconsAction
import app.actions.BeaconEditViewModel.Companion.emptyBeacon
import app.actions.MessageResource as ErrorMessage
import beacon.model.FixedBeacon
import beacon.model.FixedBeaconLevelWrapper
import app.beacon.usecase.BeaconPlacementUseCases
import app.beacon.usecase.GetAllFixedBeaconsUseCase
import app.beacon.usecase.RemoveFixedBeaconUseCase
import app.beacon2.ImportBeaconsUseCase
import download.EventBus
import app.menu.VersionComparator
import app.events.EventSubject
import overlay.OverlayFileLoader
import app.rx.DisposableViewModel
import app.usecase.SingleUseCase
import java.util.SortedSet
import android.net.Uri

class BeaconEditViewModel(
    provideOverlayUseCase: OverlayFileLoader,
    val useCases: BeaconPlacementUseCases,
    val importBeaconsUseCase: ImportBeaconsUseCase,
) : DisposableViewModel() {
    /**
     * Observable beacon list; allBeacons and beaconsView are this same object under other names.
     */
    val beaconsState = MutableLiveData(emptyList<FixedBeacon>())
    val allBeacons = beaconsState
    /**
     * Plain copy of the last loaded list, refilled by updateAllBeacons, used for index-based
     * next/previous navigation.
     */
    val beacons = ArrayList<FixedBeacon>()

    /**
     * indexOf gives -1 when the current beacon is not in the list, so with three beacons and none
     * current, -1 < 2 holds and next moves to index 0. Navigation is blocked while the working
     * copy is PLACED.
     */
    @get:JvmName("hasNext")
    val hasNext: Boolean
        get() = beacons.isNotEmpty() &&
                beacons.indexOf(currentBeacon.value) < beacons.lastIndex &&
                savedBeacon.value!!.placedStatus != FixedBeacon.PlacedStatus.PLACED

    /**
     * False when the current beacon is first or absent (index -1), and while the working copy is
     * PLACED.
     */
    @get:JvmName("hasPrevious")
    val hasPrevious: Boolean
        get() = beacons.isNotEmpty() &&
                beacons.indexOf(currentBeacon.value) > 0 &&
                savedBeacon.value!!.placedStatus != FixedBeacon.PlacedStatus.PLACED

    /**
     * Where the map centres for the selection: the working copy's position, null with none.
     */
    val center: FixedBeacon.GpsPosition?
        get() = savedBeacon.value?.position

    val noteComparator = VersionComparator()

    val beaconSelector = SortComparator(this)

    /**
     * Position in the navigation list, set by next/previous and reset to emptyBeacon by clearing
     * the selection.
     */
    val currentBeacon = MutableLiveData<FixedBeacon>()
    val availableActions = MutableLiveData<SortedSet<BeaconPlacementAction>>(sortedSetOf())
    val levels = MutableLiveData<SortedSet<FixedBeaconLevelWrapper>>(sortedSetOf())
    val selectedLevel = MutableLiveData(FixedBeaconLevelWrapper.EMPTY)
    /**
     * Reference copy of the selection; savedBeacon is compared against it to detect unsaved
     * changes.
     */
    var selectedBeacon = emptyBeacon
    val savedBeacon: MutableLiveData<FixedBeacon> = MutableLiveData()
    val eventSubject: EventSubject<ErrorMessage> = EventSubject()
    /**
     * While true, every action is built disabled, since isStarted is its negation.
     */
    var editing = false
    val loading = MutableLiveData(false)
    /**
     * Single combined state; each source below replaces it with a copy, so every change emits a
     * whole new UiState.
     */
    val uiStateMediator = MediatorLiveData<UiState>()

    val uiState = uiStateMediator
    val eventStream = eventSubject
    val messageData = MutableLiveData<String>()
    val message = messageData
    val levelIndexData = MutableLiveData<Int>()
    val levelIndex = levelIndexData
    val daysAgoData = MutableLiveData<Int>()
    val daysAgo = daysAgoData
    val beaconsView = beaconsState
    /**
     * The screen state in the form the pre-deployment screen draws: actions, level labels, the
     * working copy and whether it differs from the selection, import and navigation flags. It
     * takes each state the mapping below produces; the shared observers (level labels, the edited
     * beacon) copy their part into it in between.
     */
    val uiStateLiveData = MediatorLiveData<BeaconPlacementPreDeploymentUiState>()
    /**
     * selectedBeaconWasChanged reads the selectedBeacon field at mapping time, and the navigation
     * flags call the getters then. Both are recomputed only when a new UiState arrives.
     */
    private val mappedUiState: LiveData<BeaconPlacementPreDeploymentUiState> = uiState.map {
        BeaconPlacementPreDeploymentUiState(
            availableActions = it.actions.toList(),
            availableLevels = it.levels.map { level -> level.toLabel() },
            selectedLevel = it.selectedLevel,
            selectedBeacon = it.savedBeacon ?: emptyBeacon,
            importButtonEnabled = !it.loading,
            importingInProgress = it.loading,
            selectedBeaconWasChanged = it.savedBeacon != null && it.savedBeacon != selectedBeacon,
            previousEnabled = hasPrevious,
            nextEnabled = hasNext
        )
    }
    val messageLiveData = message

    init {
        // Seeded before any source or subscription writes, because each of them copies the current
        // value with !!.
        uiStateMediator.setValue(UiState())
        uiStateLiveData.addSource(mappedUiState) { uiStateLiveData.value = it }

        uiStateMediator.addSource(availableActions) {
            uiStateMediator.value = uiStateMediator.value!!.copy(actions = availableActions.value!!)
        }

        uiStateMediator.addSource(levels) {
            uiStateMediator.value = uiStateMediator.value!!.copy(levels = it)
        }

        // A working-copy change overwrites both currentBeacon and savedBeacon in the state, so
        // UiState.currentBeacon holds whichever of the two sources fired last.
        uiStateMediator.addSource(savedBeacon) {
            uiStateMediator.value = uiStateMediator.value!!.copy(
                currentBeacon = it,
                savedBeacon = it
            )
        }

        uiStateMediator.addSource(currentBeacon) {
            uiStateMediator.value = uiStateMediator.value!!.copy(
                beaconSelector = beaconSelector,
                currentBeacon = it,
            )
        }

        uiStateMediator.addSource(selectedLevel) {
            // Each level change also stamps lastUpdate with the current time.
            uiStateMediator.value = uiStateMediator.value!!.copy(
                beaconSelector = beaconSelector,
                selectedLevel = it,
                lastUpdate = System.currentTimeMillis()
            )
        }

        uiStateMediator.addSource(loading) {
            uiStateMediator.value = uiStateMediator.value!!.copy(loading = it)
        }

        // One-shot loads fill overlay info and the two thresholds. A failure goes to
        // crashSilentHandler and leaves the UiState default in place.
        provideOverlayUseCase
            .execute(SingleUseCase.NoParams)
            .subscribe(
                {
                    uiStateMediator.value = uiStateMediator.value!!.copy(overlayInfo = it)
                },
                { crashSilentHandler(it) }
            ).let(disposables::add)

        useCases.lowBatteryThresholdUseCase
            .execute(SingleUseCase.NoParams)
            .subscribe(
                {
                    uiStateMediator.value = uiStateMediator.value!!.copy(
                        lowBatteryThreshold = it
                    )
                },
                { crashSilentHandler(it) }
            ).let(disposables::add)

        useCases.daysAgoThresholdUseCase
            .execute(SingleUseCase.NoParams)
            .subscribe(
                {
                    uiStateMediator.value = uiStateMediator.value!!.copy(daysAgoThreshold = it)
                },
                { crashSilentHandler(it) }
            ).let(disposables::add)

        // Sets savedBeacon before updateAvailableActions runs, because that method dereferences
        // savedBeacon.value with !!.
        selectBeacon(selectedBeacon)
        updateAvailableActions()
        updateAllBeacons()
    }


    /**
     * Returns the first level with that id, or EMPTY when there is no match or levels is unset.
     */
    fun findLevelById(level: Int): FixedBeaconLevelWrapper =
        levels.value
            ?.find { it.id == level }
            ?: FixedBeaconLevelWrapper.EMPTY

    /**
     * Same lookup by name; duplicate names resolve to the first match.
     */
    fun findLevelByName(levelName: String): FixedBeaconLevelWrapper =
        levels.value
            ?.find { it.name == levelName }
            ?: FixedBeaconLevelWrapper.EMPTY

    /**
     * Leaving edit mode re-enables the actions, so they are rebuilt here.
     */
    fun stopEditing() {
        EventBus.info { "onFinishAction" }
        editing = false
        updateAvailableActions()
    }

    /**
     * Entering edit mode rebuilds the actions with every one disabled.
     */
    fun startEditing() {
        EventBus.info { "onStartAction" }
        editing = true
        updateAvailableActions()
    }

    /**
     * Reference and working copy become equal, so there are no pending changes afterwards.
     */
    fun selectBeacon(beacon: FixedBeacon) {
        EventBus.debug { "selectBeacon: beacon=$beacon" }
        selectedBeacon = beacon
        savedBeacon.value = beacon
    }

    /**
     * With currentBeacon at index 1 of three, this selects index 2 and makes it the new reference
     * and working copy.
     */
    fun selectNextBeacon() {
        if (hasNext) {
            currentBeacon.value = beacons[beacons.indexOf(currentBeacon.value) + 1]
            selectBeacon(currentBeacon.value!!)
        }
    }

    fun selectPreviousBeacon() {
        if (hasPrevious) {
            currentBeacon.value = beacons[beacons.indexOf(currentBeacon.value) - 1]
            selectBeacon(currentBeacon.value!!)
        }
    }

    /**
     * The beacons are imported onto the selected level's id. Success reloads the list; errors go
     * to ImportResultConsumer.
     */
    fun importBeacon(uri: Uri) {
        importBeaconsUseCase
            .execute(ImportBeaconsUseCase.ImportParams(uri, selectedLevel.value!!.id))
            .subscribe({ updateAllBeacons() }, ImportResultConsumer(this, 2))
            .let(disposables::add)
    }

    /**
     * loading is true from subscription until the stream ends either way. A failure leaves both
     * the list and the mirror unchanged.
     */
    fun updateAllBeacons() {
        EventBus.debug { "updateAllBeacons" }

        useCases.getAllFixedBeaconsUseCase
            .execute(GetAllFixedBeaconsUseCase.Params(true))
            .doOnSubscribe { loading.value = true }
            .doFinally { loading.value = false }
            .subscribe(
                {
                    beaconsState.value = it
                    beacons.clear()
                    beacons.addAll(it)

                    // A fresh lastUpdate makes the state re-emit even when the loaded list equals
                    // the previous one.
                    uiStateMediator.value = uiStateMediator.value!!.copy(lastUpdate = System.currentTimeMillis())
                },
                { EventBus.error(UpdateAllBeaconsFailedMessage(it), it) }
            ).let(disposables::add)
    }

    fun updateAvailableActions() {
        EventBus.debug { "updateAvailableActions" }

        val isStarted = !editing

        val actions = sortedSetOf<BeaconPlacementAction>()
        // Compared with equals, so any edited field of the working copy counts as a change.
        val placementChanged = savedBeacon.value!! != selectedBeacon
        val hasValidPosition = selectedBeacon.position != FixedBeacon.INVALID_POSITION
        // A beacon with a valid position and status NOT_PLACED counts as placed here; only
        // NOT_DEPLOYED or an invalid position does not.
        val isPlaced = hasValidPosition && selectedBeacon.placedStatus != FixedBeacon.PlacedStatus.NOT_DEPLOYED
        val canRemove = isPlaced && savedBeacon.value!!.placedStatus != FixedBeacon.PlacedStatus.PLACED

        // With a selection the actions are reset or clear, then remove and save. With none, only
        // reload is offered.
        if (savedBeacon.value!! != emptyBeacon) {
            // Reset is offered in place of clear when a placed selection has unsaved changes.
            if (isPlaced && placementChanged) {
                actions.add(
                    ResetChangesAction(isStarted) {
                        EventBus.debug(ResetChangesMessage)
                        // Copies the reference back over the working copy, discarding edits.
                        selectBeacon(selectedBeacon)
                        stopEditing()
                    }
                )
            } else {
                actions.add(
                    ClearSelectionAction(isStarted) {
                        EventBus.debug(ClearSelectionLog)
                        // Assigning the same list re-notifies its observers.
                        beaconsState.value = beaconsState.value
                        // The guard skips an emission when nothing is current.
                        if (currentBeacon.value != emptyBeacon) {
                            currentBeacon.value = emptyBeacon
                        }
                        selectBeacon(emptyBeacon)
                        stopEditing()
                    }
                )
            }

            if (canRemove) {
                actions.add(
                    RemoveConfirmAction(isStarted) {
                        EventBus.debug(RemoveBeaconMessage)
                        val beacon = selectedBeacon

                        useCases.removeFixedFixedBeaconUseCase
                            .execute(
                                RemoveFixedBeaconUseCase.Params(
                                    beacon.id,
                                    level = beacon.level
                                )
                            )
                            .doOnSubscribe { loading.value = true }
                            .doFinally { loading.value = false }
                            .subscribe(
                                {
                                    // The beacon is dropped locally first, so navigation stops
                                    // seeing it before the reload finishes.
                                    beacons.remove(beacon)
                                    selectedBeacon = emptyBeacon
                                    savedBeacon.value = emptyBeacon
                                    updateAvailableActions()
                                    updateAllBeacons()
                                },
                                { EventBus.error(RemoveBeaconFailedMessage(it), it) }
                            )
                            .let(disposables::add)
                    }
                )
            }

            // Level id 0 counts as no level, so save stays disabled until a real level is set.
            val validLevel = savedBeacon.value!!.level != 0
            val validPosition = FixedBeacon.GpsPosition.isValidLatitude(savedBeacon.value!!.position.lat)
                    && FixedBeacon.GpsPosition.isValidLongitude(savedBeacon.value!!.position.lon)
            // An already placed beacon can only be saved again after its placement changed
            val hasChanges = placementChanged
                    || savedBeacon.value!!.placedStatus != FixedBeacon.PlacedStatus.PLACED

            actions.add(
                SaveAction(isStarted && validLevel && validPosition && hasChanges) {
                    EventBus.debug(SaveBeaconMessage)

                    // Every current status maps to NOT_PLACED; PLACED, for example, is saved as
                    // NOT_PLACED.
                    val placedStatus = when (savedBeacon.value!!.placedStatus) {
                        FixedBeacon.PlacedStatus.PLACED -> FixedBeacon.PlacedStatus.NOT_PLACED
                        FixedBeacon.PlacedStatus.NOT_PLACED -> FixedBeacon.PlacedStatus.NOT_PLACED
                        FixedBeacon.PlacedStatus.NOT_DEPLOYED -> FixedBeacon.PlacedStatus.NOT_PLACED
                    }

                    val beacon = savedBeacon.value!!.copy(placedStatus = placedStatus)

                    useCases.saveFixedBeaconUseCase
                        .execute(beacon)
                        .doOnSubscribe { loading.value = true }
                        .doFinally { loading.value = false }
                        .subscribe(
                            {
                                // The stored beacon becomes both reference and working copy, so
                                // placementChanged turns false.
                                selectBeacon(beacon)
                                updateAllBeacons()
                            },
                            { EventBus.error(SaveBeaconFailedMessage(it), it) }
                        )
                        .let(disposables::add)
                }
            )
        } else {
            actions.add(
                UpdateAllBeaconsAction(isStarted) {
                    updateAllBeacons()
                }
            )
        }

        availableActions.value = actions
    }
}
