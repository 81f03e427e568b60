package app.di2

import app.call.control.BaseCallController
import app.presenters.SettingsObserver
import app.rx.SchedulerProvider
import parameters.ParametersHolder
import download.EventBus
import scopes.Scope2
import kotlin.jvm.functions.Function2

class SettingsObserverBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(scope: Scope2, params: ParametersHolder): Any {
        // Uses the same "FdxCallBase" qualifier as the items observers to select its
        // BaseCallController.
        return SettingsObserver(
            scope.get(SchedulerProvider::class, null, null),
            scope.get(
                BaseCallController::class,
                EventBus.stringValue("FdxCallBase"),
                null
            )
        )
    }
}
