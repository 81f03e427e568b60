/*
 * Bridges Koin to AppComponentHolder, returning the DialogController that holder supplies; scope
 * and params play no part.
 */
package app.di2

import app.connect.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import dialog.DialogController
import org.koin.core.scope.Scope

object DialogControllerLookup : (Scope, ParametersHolder) -> DialogController {
  override fun invoke(scope: Scope, params: ParametersHolder) =
    AppComponentHolder.getComponent(DialogController::class.java)
}
