package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import presentation.PresentationMapper

/**
 * The features-status screen's mapper from the status tree to its rows; it holds no state.
 */
object StatusServiceDefinition : (Scope, ParametersHolder) -> PresentationMapper {
    override fun invoke(scope: Scope, params: ParametersHolder) = PresentationMapper()
}
