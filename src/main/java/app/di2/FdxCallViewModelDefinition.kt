/*
 * Koin definition function that builds an FdxCallViewModel from six unqualified scope
 * dependencies: three observers, the start-call use case, a user mapper and the scheduler
 * provider. The definition parameters are ignored.
 */
package app.di2

import app.presenters.ItemsObserver
import app.presenters.ItemsListObserver
import app.presenters.ThemeObserver
import app.calls.StartCallUseCase
import app.users.UserMapper
import app.rx.SchedulerProvider
import app.aldalix.FdxCallViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object FdxCallViewModelDefinition : Function2<Scope, ParametersHolder, Any> {

        override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
            // Arguments are positional and follow FdxCallViewModel's constructor order, with the
            // three observers first.
            return FdxCallViewModel(
                    scope.get(ItemsObserver::class, null, null),
                    scope.get(ItemsListObserver::class, null, null),
                    scope.get(ThemeObserver::class, null, null),
                    scope.get(StartCallUseCase::class, null, null),
                    scope.get(UserMapper::class, null, null),
                    scope.get(SchedulerProvider::class, null, null)
            )
        }
    }
