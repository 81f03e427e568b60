package app.di2

import app.async.MarkMessageSeenUseCase
import app.store.MessageRepository
import app.rx.SchedulerProvider
import org.koin.core.scope.Scope
import cw.a_2

object MessageHandlerDefinition : kotlin.jvm.functions.Function2<Scope, a_2, Any> {

        override operator fun invoke(scope: Scope, parameters: a_2): Any {
            // The scheduler comes before the repository here. Parameters are unused and neither
            // lookup is qualified.
            return MarkMessageSeenUseCase(scope.get(SchedulerProvider::class, null, null), scope.get(MessageRepository::class, null, null))
        }
    }
