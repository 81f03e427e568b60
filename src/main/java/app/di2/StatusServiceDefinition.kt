package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import presentation.PresentationMapper

/**
 * The features-status screen's mapper; it holds no state, so one instance serves every screen.
 */
object StatusServiceDefinition : (Scope, ParametersHolder) -> PresentationMapper {
    override fun invoke(scope: Scope, params: ParametersHolder): PresentationMapper = PresentationMapper()
}
