package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.emergency4.EmergencyHelper

object EmergencyHelperDefinition : Function2<Scope, ParametersHolder, EmergencyHelper> {
    override fun invoke(scope: Scope, params: ParametersHolder): EmergencyHelper {
        return EmergencyHelper()
    }

}
