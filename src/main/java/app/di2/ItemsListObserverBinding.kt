package app.di2

import app.call.control.BaseCallController
import app.presenters.ItemsListObserver
import app.rx.SchedulerProvider
import parameters.ParametersHolder
import download.EventBus
import scopes.Scope2
import kotlin.jvm.functions.Function2

class ItemsListObserverBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(scope: Scope2, params: ParametersHolder): Any {
        // Like ItemsObserver, this picks the BaseCallController bound under "FdxCallBase" rather
        // than an unqualified one.
        return ItemsListObserver(
            scope.get(SchedulerProvider::class, null, null),
            scope.get(
                BaseCallController::class,
                EventBus.stringValue("FdxCallBase"),
                null
            )
        )
    }
}
