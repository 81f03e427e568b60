/*
 * Builds DownloadImageUseCase from the scheduler, MediaFileStore and CallUserController, each
 * resolved from the scope in constructor order.
 */
package app.di2

import app.async.DownloadImageUseCase
import app.call3.CallUserController
import app.rx.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import media.files.MediaFileStore

val DownloadImageUseCaseDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  DownloadImageUseCase(
    it.get(SchedulerProvider::class),
    it.get(MediaFileStore::class),
    it.get(CallUserController::class)
  )
}
