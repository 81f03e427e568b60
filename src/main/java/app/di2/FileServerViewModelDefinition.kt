/*
 * Builds a FileServerViewModel whose only argument, a FileTransferService, comes from
 * AppComponentHolder instead of Koin, so that service must be registered there before the view
 * model is requested.
 */
package app.di2

import app.connect.AppComponentHolder
import app.debug.fileserver.FileServerViewModel
import app.filetransfer.FileTransferService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FileServerViewModelDefinition : Function2<Scope, ParametersHolder, FileServerViewModel> {

    override fun invoke(scope: Scope, params: ParametersHolder): FileServerViewModel {
        return FileServerViewModel(
            AppComponentHolder.getComponent(
                FileTransferService::class.java
            )
        )
    }
}
