package app.floorplan2

import androidx.lifecycle.MutableLiveData
import app.bravibex.BraviBexPresenter
import app.bravibex.LevelController
import app.callbacks3.SwitchingCallback
import app.floorplan.FloorPlanProvider
import app.floorplan.FloorPlansHolder
import app.rx.SchedulerProvider
import com.mapbox.mapboxsdk.maps.Style
import logging.crashSilentHandler

/**
 * Level switching over the uploaded floor plans: every building with floor plans becomes one
 * level state, and the floor layers of the loaded style are shown per selected floor.
 */
class FloorPlanViewModel(
    floorPlanProvider: FloorPlanProvider,
    schedulerProvider: SchedulerProvider
) : BraviBexPresenter(schedulerProvider) {

    /**
     * The latest floor plans; the map style draws their images from it.
     */
    val floorPlans = MutableLiveData<FloorPlansHolder>()

    init {
        // SwitchingCallback kind 1 stores the holder in floorPlans and turns its buildings into
        // level states through showBraviBex.
        disposables.add(
            floorPlanProvider.observeFloorPlans()
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(SwitchingCallback(this, 1)) { crashSilentHandler(it) }
        )
    }

    fun showBraviBex(states: List<BraviBexState>) {
        updateBraviBexStates(states)
    }

    override fun createLevelController(style: Style): LevelController {
        return FloorPlanLevelController(style)
    }
}
