/*
 * Koin definition function that builds FileListUseCase from the scope's StorageProvider and
 * SchedulerProvider. The definition parameters are ignored.
 */
package app.di2

import app.callbacks2.FileListUseCase
import app.menu.StorageProvider
import app.rx.SchedulerProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object FileListUseCaseDefinition : Function2<Scope, ParametersHolder, Any> {

        override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
            val schedulerProvider: SchedulerProvider = scope.get(SchedulerProvider::class, null, null)
            val storageProvider: StorageProvider = scope.get(StorageProvider::class, null, null)
            // Storage goes first and the scheduler second, the reverse of the order in which they
            // are resolved above.
            return FileListUseCase(storageProvider, schedulerProvider)
        }
    }
