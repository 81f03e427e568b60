package app.di2

import app.connect.AppComponentHolder
import app.users2.UserManager
import cw.ParametersHolder
import fw.Scope2

object UserManagerLookup : (Scope2, ParametersHolder) -> UserManager {
  /**
   * Returns the UserManager held by AppComponentHolder; nothing is built and params are ignored.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) =
      AppComponentHolder.getComponent(UserManager::class.java)
}
