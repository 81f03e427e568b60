/*
 * Returns the FileTransferService held by AppComponentHolder instead of constructing one; scope
 * and parameters are unused.
 */
package app.di2

import app.connect.AppComponentHolder
import app.filetransfer.FileTransferService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FileTransferServiceLookupDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  AppComponentHolder.getComponent(FileTransferService::class.java)
}
