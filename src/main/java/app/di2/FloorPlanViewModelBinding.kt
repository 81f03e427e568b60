/*
 * Creates a FloorPlanViewModel from the FloorPlanProvider and SchedulerProvider found in the Koin
 * scope; the provider type is the one FloorPlanLoaderBinding returns, backed by a FloorPlanLoader.
 */
package app.di2

import app.floorplan.FloorPlanProvider
import app.floorplan2.FloorPlanViewModel
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FloorPlanViewModelBinding : Function2<Scope, ParametersHolder, FloorPlanViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): FloorPlanViewModel {
        return FloorPlanViewModel(
                p1.get<FloorPlanProvider>(FloorPlanProvider::class, null, null),
                p1.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        )
    }
}
