package app.di2

import app.connect.AppComponentHolder
import app.features3.FeatureManager
import cw.ParametersHolder
import fw.Scope2

object FeatureManagerLookup : (Scope2, ParametersHolder) -> FeatureManager {
  /**
   * Returns the held FeatureManager; nothing is built here and params are ignored.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) =
    AppComponentHolder.getComponent(FeatureManager::class.java)
}
