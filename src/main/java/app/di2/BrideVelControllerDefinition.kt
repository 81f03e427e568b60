package app.di2

import org.koin.core.qualifier.named
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.bridevel.BrideVelPlugin
import app.call.flow.BrideVelController
import app.feature3.FeatureHandle

class BrideVelControllerDefinition :
    Function2<Scope, ParametersHolder, BrideVelController> {
    override fun invoke(scope: Scope, params: ParametersHolder): BrideVelController {
        // The handle is resolved with BrideVelMarker as its parameter. The cast below throws
        // ClassCastException if a different feature is returned.
        val feature = scope.get<FeatureHandle<*>>(null, BrideVelFeatureSupplier).feature
        return BrideVelController(
            (feature as BrideVelPlugin).callManager,
            scope.get(named("PtvCallNotificationMessages")),
            scope.get(named("PtvMCallNotificationMessages"))
        )
    }
}
