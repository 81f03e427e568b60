package app.di2

import britebex.CallSignalActions
import cw.DefinitionParameters
import fw.Scope

/**
 * Builds a CallSignalActions with no dependencies; the scope and parameters go unused.
 */
object EmptyCacheSingleDefinition : Function2<Scope, DefinitionParameters, CallSignalActions> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CallSignalActions {
        return CallSignalActions()
    }

}
