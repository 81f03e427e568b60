/*
 * Turns the map config stream into indoor level states and a style URL for the map. In init,
 * configs from MapConfigSource are relayed through a BehaviorSubject, with errors handed to
 * MapConfigErrorHandler, and applied on the main scheduler by onMapConfigUpdated. That method
 * updates the level states and then emits the config's backgroundProvider on styleUrlObservable.
 * Both subscriptions go into the inherited disposables.
 */
package app.map8

import app.base.SchedulerTransformer
import app.bravibex.LevelController
import app.bravibex.BraviBexPresenter
import app.location.CalterixMapConfig
import app.location.MapConfigSource
import map.filter.LayerFilterUpdater
import app.rx.SchedulerProvider
import com.mapbox.mapboxsdk.maps.Style
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import logging.log

class CalterixMapConfigProvider(
        getCalterixMapConfigUseCase: MapConfigSource,
        schedulerProvider: SchedulerProvider
) : BraviBexPresenter(schedulerProvider) {

    /**
     * Starts with an empty string, which styleUrlObservable filters out, so subscribers get
     * nothing until a config arrives; distinctUntilChanged drops repeats, so "", "a", "a", "b"
     * delivers "a" and then "b".
     */
    private val styleUrlSubject = BehaviorSubject.createDefault("")
    val styleUrlObservable = styleUrlSubject.distinctUntilChanged()
            .filter { it.isNotEmpty() }
            .compose(SchedulerTransformer(schedulerProvider.computationScheduler()))
            .observeOn(schedulerProvider.mainScheduler())

    private var refreshCount = 1

    /**
     * Reports config-load problems, e.g. "no-api-key" from MapConfigErrorHandler.
     */
    @JvmField
    val statusSubject: PublishSubject<String> = PublishSubject.create()

    init {
        // Keeps the latest config, so a config the source emits before the second subscription
        // below is attached is still applied.
        val mapConfigSubject = BehaviorSubject.create<CalterixMapConfig>()

        disposables.add(
                getCalterixMapConfigUseCase.observeMapConfig()
                        .onErrorResumeNext(
                                MapConfigErrorHandler(
                                        this,
                                        getCalterixMapConfigUseCase,
                                        schedulerProvider
                                )
                        )
                        .subscribe(mapConfigSubject::onNext) {
                            it.printStackTrace()
                        }
        )

        disposables.add(mapConfigSubject.observeOn(schedulerProvider.mainScheduler())
                .subscribe({ onMapConfigUpdated(it) }, { it.printStackTrace() }))
    }

    override fun createLevelController(style: Style): LevelController {
        return LayerFilterUpdater(style)
    }

    /**
     * Each building of the config becomes a level state at its coordinates, and the background
     * provider becomes the style URL.
     */
    private fun onMapConfigUpdated(config: CalterixMapConfig) {
        // Each building takes minZoom and minDistanceMeters from BraviBexState.DEFAULT; only its
        // coordinates and level ids come from the config, and no buildings gives an empty list.
        val states = config.buildings.map { building ->
            BraviBexState(
                building.coordinates.latitude,
                building.coordinates.longitude,
                BraviBexState.DEFAULT.minZoom,
                BraviBexState.DEFAULT.minDistanceMeters,
                building.levels.map { it.id }
            )
        }
        log(MapConfigUpdatedLog(states))
        // Level states are updated before the new style URL is emitted.
        updateBraviBexStates(states)
        styleUrlSubject.onNext(config.backgroundProvider)
    }

}
