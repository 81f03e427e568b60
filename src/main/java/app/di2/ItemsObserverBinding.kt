/*
 * Creates an ItemsObserver with the same two dependencies as ItemsListObserverBinding: the scope's
 * SchedulerProvider and the BaseCallController qualified as "FdxCallBase".
 */
package app.di2

import org.koin.core.qualifier.named

import app.call.control.BaseCallController
import app.presenters.ItemsObserver
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ItemsObserverBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The qualifier string must match the name under which that controller is declared, or get
        // throws at injection time.
        return ItemsObserver(
            scope.get(SchedulerProvider::class, null, null),
            scope.get(
                BaseCallController::class,
                named("FdxCallBase"),
                null
            )
        )
    }
}
