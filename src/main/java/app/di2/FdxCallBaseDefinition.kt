package app.di2

import app.presenters.ListenerObserver
import download.EventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FdxCallBaseDefinition : Function2<Scope, ParametersHolder, ListenerObserver> {

    override fun invoke(scope: Scope, params: ParametersHolder): ListenerObserver {
        // The second dependency must be registered under the "FdxCallBase" qualifier or resolution
        // fails.
        return ListenerObserver(scope.get(), scope.get(EventBus.named("FdxCallBase")))
    }
}
