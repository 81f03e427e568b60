package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import presentation.PresentationMapper

object PresentationMapperSingleton: (Scope, ParametersHolder) -> PresentationMapper {
  /**
   * Returns a new PresentationMapper (the features-status screen's mapper from the status tree to
   * its rows, it holds no state) on each call, so single-instance use depends on how this is
   * registered.
   */
  override fun invoke(scope: Scope, params: ParametersHolder) = PresentationMapper()
}
