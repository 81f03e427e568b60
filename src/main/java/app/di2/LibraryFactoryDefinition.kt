package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.call.flow.BrideVelPresenter

/**
 * Creates an BrideVelPresenter without resolving anything from the scope or parameters.
 */
object LibraryFactoryDefinition : Function2<Scope, DefinitionParameters, BrideVelPresenter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BrideVelPresenter {
        return BrideVelPresenter()
    }

}
