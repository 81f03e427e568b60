/*
 * Builds a MuteManager from three scope-resolved dependencies, each matched by parameter type.
 */
package app.di2

import app.mute.MuteManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MuteManagerDefinition : Function2<Scope, ParametersHolder, MuteManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): MuteManager {
        return MuteManager(scope.get(), scope.get(), scope.get())
    }
}
