package app.di2

import app.call.control.BaseCallController
import app.presenters.ItemsObserver
import app.rx.SchedulerProvider
import parameters.ParametersHolder
import download.EventBus
import scopes.Scope2
import kotlin.jvm.functions.Function2

class ItemsObserverBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(scope: Scope2, params: ParametersHolder): Any {
        // The call controller is the BaseCallController bound under the "FdxCallBase" qualifier,
        // not an unqualified one.
        return ItemsObserver(
            scope.get(SchedulerProvider::class, null, null),
            scope.get(
                BaseCallController::class,
                EventBus.stringValue("FdxCallBase"),
                null
            )
        )
    }
}
