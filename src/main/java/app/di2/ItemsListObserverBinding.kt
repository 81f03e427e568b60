/*
 * Builds an ItemsListObserver from the scope's SchedulerProvider and the BaseCallController
 * registered under the qualifier "FdxCallBase".
 */
package app.di2

import org.koin.core.qualifier.named

import app.call.control.BaseCallController
import app.presenters.ItemsListObserver
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ItemsListObserverBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Without the qualifier, Koin would look for an unqualified BaseCallController definition,
        // which is a separate entry from the named one.
        return ItemsListObserver(
            scope.get(SchedulerProvider::class, null, null),
            scope.get(
                BaseCallController::class,
                named("FdxCallBase"),
                null
            )
        )
    }
}
