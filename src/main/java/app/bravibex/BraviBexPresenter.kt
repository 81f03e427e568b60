/*
 * Turns map camera movement into a selected level state for the UI. Camera updates enter
 * positionSubject, are throttled to at most one per 500 ms on the computation scheduler, matched
 * against levelStates by distance and zoom, deduplicated, and written to stateLiveData on the main
 * scheduler. updateBraviBexStates and updateSelection rewrite levelStates and the selected level.
 * updateBraviBexStates also replays the last camera position, so matching reruns at once.
 * onStyleLoaded asks the subclass for a LevelController and keeps it until onCleared.
 */
package app.bravibex

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import crash.CrashSilentHandler
import logging.log
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.maps.Style
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

abstract class BraviBexPresenter(schedulerProvider: SchedulerProvider) : DisposableViewModel() {

    /**
     * The BehaviorSubject keeps the latest camera position, so updateBraviBexStates can read it
     * back and push it again.
     */
    private val positionSubject = BehaviorSubject.create<CameraPositionHolder>()

    /**
     * Searched in list order, and the first state within its minDistanceMeters wins. It is
     * replaced on the caller's thread but read inside the computation-scheduler map step.
     */
    private var levelStates: List<BraviBexState> = emptyList()

    /**
     * Starts at DEFAULT rather than null, which the non-null assertion in updateSelection depends
     * on.
     */
    @JvmField val stateLiveData = MutableLiveData<BraviBexState>(BraviBexState.DEFAULT)

    /**
     * Only logs. It is registered with observeForever, so no lifecycle removes it, and onCleared
     * must do so.
     */
    private val stateObserver = Observer<BraviBexState> { _ ->
        log { "updateLevelSwitcher: _selectedState=${stateLiveData.value}" }
    }

    private var controller: LevelController? = null

    init {
        // StateHolder is a data class, so distinctUntilChanged drops a result equal to the
        // previous one and stateLiveData is set only on change. An error goes to
        // CrashSilentHandler and ends the subscription.
        addDisposable(positionSubject.throttleLatest(500, TimeUnit.MILLISECONDS, schedulerProvider.computationScheduler())
                .map { holder ->
                    val state = levelStates.firstOrNull { distanceMeters(holder.latitude, holder.longitude, it.latitude, it.longitude) < it.minDistanceMeters } ?: BraviBexState.DEFAULT
                    // The identity check is true only for the elvis fallback, since matched
                    // entries are copies. Otherwise a match below its minZoom becomes DEFAULT:
                    // with minZoom 17.0 and camera zoom 16.5, the result is DEFAULT.
                    when {
                        state === BraviBexState.DEFAULT -> StateHolder(
                                state)
                        holder.zoom < state.minZoom -> StateHolder(
                                BraviBexState.DEFAULT)
                        else -> StateHolder(
                                state)
                    }

                }
                .distinctUntilChanged()
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe({ holder ->
                    stateLiveData.value = holder.state
                }, { CrashSilentHandler(it) }))


        stateLiveData.observeForever(stateObserver)
    }

    override fun onCleared() {
        super.onCleared()
        stateLiveData.removeObserver(stateObserver)
        controller = null
    }

    fun onCameraPositionChanged(cameraPosition: CameraPosition) {
        // Only the target coordinates and zoom are kept for matching.
        positionSubject.onNext(CameraPositionHolder(cameraPosition.target.latitude, cameraPosition.target.longitude, cameraPosition.zoom))
    }

    fun onStyleLoaded(style: Style) {
        log { "onStyleLoaded: style=$style" }
        // The controller is attached before it is stored.
        val controller = createLevelController(style)
        controller.attach()
        this.controller = controller
    }

    fun updateBraviBexStates(states: List<BraviBexState>) {
        log { "updateBraviBexStates: states=$states, currentLevel=${currentLevel()}, selectedState=${stateLiveData.value}" }
        val currentLevel = currentLevel()
        levelStates = states.map { state ->
            val availableLevels = state.levels
            val firstLevel = availableLevels.firstOrNull()
            // Keeps the current level if this state offers it, or else takes the first offered
            // level. With current level 3 and levels [0, 1, 2], the result is 0. With empty
            // levels, it stays 3.
            val selectedLevel = if (currentLevel !in availableLevels && firstLevel != null) firstLevel else currentLevel
            state.copy(selectedLevel = selectedLevel)
        }
        // Feeds the latest position back through the pipeline, if any, so the new list is matched again.
        positionSubject.value?.let { positionSubject.onNext(it) }
    }

    fun updateSelection(newLevel: Int) {
        log { "updateSelection: level=$newLevel" }
        val _selectedState = stateLiveData.value!!
        // DEFAULT accepts any level. Any other state takes newLevel only if it lists that level,
        // and otherwise resets to 0. For example, levels [1, 2] with newLevel 5 gives 0.
        val newState = when {
            _selectedState.isDefault() -> _selectedState.copy(selectedLevel = newLevel)
            newLevel in _selectedState.levels -> _selectedState.copy(selectedLevel = newLevel)
            else -> _selectedState.copy(selectedLevel = 0)
        }
        if (!_selectedState.isDefault()) {
            val mutableLevelStates = levelStates.toMutableList()
            // This removes the first entry equal to the old state and appends the new one, which
            // moves it to the end of the match order.
            mutableLevelStates.remove(_selectedState)
            mutableLevelStates.add(newState)
            levelStates = mutableLevelStates
        }
        stateLiveData.value = newState
    }

    abstract fun createLevelController(style: Style): LevelController

    /**
     * Returns 0 while stateLiveData holds null.
     */
    fun currentLevel() = stateLiveData.value?.selectedLevel ?: 0

    private fun distanceMeters(latitude1: Double, longitude1: Double, latitude2: Double, longitude2: Double): Float {
        // distanceBetween writes the distance in meters to index 0 and the initial bearing to
        // index 1, which is unused here.
        return FloatArray(2).also { result ->
            Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, result)
        }[0]
    }

    data class CameraPositionHolder(
        val latitude: Double,
        val longitude: Double,
        val zoom: Double
    )

    data class BraviBexState(
        val latitude: Double,
        val longitude: Double,
        val minZoom: Double,
        val minDistanceMeters: Float,
        val levels: List<Int>,
        val selectedLevel: Int = 0
    ) {

        // Compares against DEFAULT while ignoring the selected level
        fun isDefault() = latitude == DEFAULT.latitude && longitude == DEFAULT.longitude && minZoom == DEFAULT.minZoom &&
                minDistanceMeters == DEFAULT.minDistanceMeters && latitude == DEFAULT.latitude && levels == DEFAULT.levels

        companion object {
            val DEFAULT = BraviBexState(
                    Double.MAX_VALUE,
                    Double.MAX_VALUE,
                    17.0,
                    minDistanceMeters = 40f,
                    levels = emptyList()
            )
        }
    }

    /**
     * Wraps the nullable state so that distinctUntilChanged compares whole values.
     */
    private data class StateHolder(val state: BraviBexState?)
}
