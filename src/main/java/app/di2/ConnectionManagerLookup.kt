package app.di2

import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import cw.ParametersHolder
import fw.Scope2

object ConnectionManagerLookup : (Scope2, ParametersHolder) -> ConnectionManager {
  /**
   * Nothing is constructed here; the held ConnectionManager is returned, and scope and params are
   * ignored.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) =
    AppComponentHolder.getComponent(ConnectionManager::class.java)
}
