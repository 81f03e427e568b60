package app.di2

import app.shortcut2.QmHandler
import cw.ParametersHolder
import fw.Scope2

object QmHandlerFactory: (Scope2, ParametersHolder) -> QmHandler {
  override fun invoke(scope: Scope2, params: ParametersHolder): QmHandler {
    // Returns a new QmHandler on each call, built without any dependencies from the scope.
    return QmHandler()
  }
}
