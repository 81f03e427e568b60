package app.di2

import app.connect.AppComponentHolder
import cw.ParametersHolder
import dialog.DialogController
import fw.Scope2

object DialogControllerLookup : (Scope2, ParametersHolder) -> DialogController {
  /**
   * The held DialogController is returned as it is; scope and params play no part.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) =
    AppComponentHolder.getComponent(DialogController::class.java)
}
