package app.di2

import app.callbacks2.FileListUseCase
import app.menu.StorageProvider
import app.rx.SchedulerProvider
import org.koin.core.scope.Scope
import cw.a_2

object PresenceDefinition : kotlin.jvm.functions.Function2<Scope, a_2, Any> {

        override operator fun invoke(scope: Scope, parameters: a_2): Any {
            val schedulerProvider: SchedulerProvider = scope.get(SchedulerProvider::class, null, null)
            val storageProvider: StorageProvider = scope.get(StorageProvider::class, null, null)
            // FileListUseCase takes storage first, then schedulers, the reverse of the lookup
            // order. Parameters are unused.
            return FileListUseCase(storageProvider, schedulerProvider)
        }
    }
