/*
 * Builds a SettingsObserver from the scope's SchedulerProvider and the "FdxCallBase"
 * BaseCallController, the same pair that ItemsObserverBinding and ItemsListObserverBinding inject.
 */
package app.di2

import org.koin.core.qualifier.named

import app.call.control.BaseCallController
import app.presenters.SettingsObserver
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsObserverBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Changing the qualifier here without changing the controller's declaration makes get
        // throw at injection time.
        return SettingsObserver(
            scope.get(SchedulerProvider::class, null, null),
            scope.get(
                BaseCallController::class,
                named("FdxCallBase"),
                null
            )
        )
    }
}
