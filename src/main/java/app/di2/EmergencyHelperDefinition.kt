package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.emergency4.EmergencyManager

/**
 * The app.emergency4 EmergencyController: a new EmergencyManager, as the app's other users build one;
 * it runs its requests against the component of the current session. params are ignored.
 */
object EmergencyHelperDefinition : Function2<Scope, ParametersHolder, EmergencyManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): EmergencyManager {
        return EmergencyManager()
    }

}
