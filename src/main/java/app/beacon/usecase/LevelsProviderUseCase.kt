/*
 * Loads the stored levels and, when asked, first creates every level named in an overlay that is
 * not stored yet. The read and the save are chained in one Single, so the result lists existing
 * levels, then any newly saved ones.
 */
package app.beacon.usecase

import app.history.tasks.LevelRepository
import beacon.model.FixedBeaconLevelWrapper as Level
import app.rx.SchedulerProvider
import app.usecase.ObservableUseCase
import download.EventBus

class LevelsProviderUseCase(
    internal val repository: LevelRepository,
    schedulerProvider: SchedulerProvider,
) : ObservableUseCase<LevelsProviderUseCase.Params, List<Level>>(
    schedulerProvider = schedulerProvider,
) {
    data class Params(
        val createFromOverlay: Boolean = false,
        val overlay: String = ""
    ) {
        /**
         * Passing only an overlay turns on creation from it; the primary constructor's defaults
         * leave creation off.
         */
        constructor(
            overlay: String
        ) : this(true, overlay)
    }

    override fun buildUseCaseObservable(params: Params): io.reactivex.Single<List<Level>> {
        EventBus.logDebug { "buildUseCaseObservable: params=$params" }
        EventBus.logTrace { "getExistingLevels" }
        return repository.getLevels()
            .flatMap { existingLevels ->
                if (params.createFromOverlay) {
                    // add the levels named in the overlay that don't exist yet
                    EventBus.logTrace { "getLevelNamesFromOverlay" }
                    val levelNamesFromOverlay = repository.getLevelNamesFromOverlay(params.overlay)
                    // Difference by name: stored A,B and an overlay naming B,C leave C, so only C
                    // is saved and the result is A,B plus the saved C.
                    val missingLevelNames = levelNamesFromOverlay - existingLevels.map {
                        it.name
                    }.toSet()
                    EventBus.logTrace { "createMissingLevels: levelNames=$missingLevelNames" }
                    repository.saveLevels(missingLevelNames.map { levelName ->
                        EventBus.logTrace { "createLevelMapper: levelName=$levelName" }
                        Level(name = levelName)
                    }).map { createdLevels -> existingLevels + createdLevels }
                } else {
                    // Without overlay creation nothing is written and the stored levels pass
                    // through unchanged.
                    io.reactivex.Single.just(existingLevels)
                }
            }
    }
}
