package app.di2

import com.norvivex.flex.PreferenceStore
import cw.ParametersHolder
import fw.Scope2
import x.Disposables

object FlexServiceSingleton: (Scope2, ParametersHolder) -> PreferenceStore {
  /**
   * Builds a PreferenceStore and hands it a Disposables created from the requesting scope.
   */
  override fun invoke(scope: Scope2, params: ParametersHolder) =
    PreferenceStore(Disposables.of(scope))
}
