/*
 * Koin definition that builds MarkMessageSeenUseCase with the scheduler provider first and the
 * message repository second. Both are resolved unqualified from the scope.
 */
package app.di2

import app.async.MarkMessageSeenUseCase
import app.store.MessageRepository
import app.rx.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object MarkMessageSeenUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {

        override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
            return MarkMessageSeenUseCase(scope.get(SchedulerProvider::class, null, null), scope.get(MessageRepository::class, null, null))
        }
    }
