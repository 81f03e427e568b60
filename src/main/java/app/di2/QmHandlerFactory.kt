package app.di2

import app.shortcut2.QmHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object QmHandlerFactory: (Scope, ParametersHolder) -> QmHandler {
  override fun invoke(scope: Scope, params: ParametersHolder): QmHandler {
    // Returns a new QmHandler on each call, built without any dependencies from the scope.
    return QmHandler()
  }
}
