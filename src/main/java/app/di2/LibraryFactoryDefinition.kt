package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.call.flow.BrideVelPresenter

/**
 * Creates an BrideVelPresenter without resolving anything from the scope or parameters.
 */
object BrideVelPresenterDefinition : Function2<Scope, ParametersHolder, BrideVelPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): BrideVelPresenter {
        return BrideVelPresenter()
    }

}
