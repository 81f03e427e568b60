/*
 * Builds an OverlayFileLoader by combining two dependency sources: the file transfer service comes
 * from AppComponentHolder's component registry, while the scheduler provider comes from the Koin
 * scope.
 */
package app.di2

import app.connect.AppComponentHolder
import app.filetransfer.FileTransferService
import app.rx.SchedulerProvider
import overlay.OverlayFileLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
internal object OverlayFileLoaderDefinition : Function2<Scope, ParametersHolder, OverlayFileLoader> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): OverlayFileLoader {
    // The !! throws NullPointerException if AppComponentHolder.instance has not been set before
    // this definition runs.
    val fileTransferService = AppComponentHolder.instance!!.getComponent(FileTransferService::class.java)
    val schedulerProvider: SchedulerProvider = scope.get()
    return OverlayFileLoader(fileTransferService, schedulerProvider = schedulerProvider)
  }
}
