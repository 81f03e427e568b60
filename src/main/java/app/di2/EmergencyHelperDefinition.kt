package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.emergency4.EmergencyHelper

object EmergencyHelperDefinition : Function2<Scope, DefinitionParameters, EmergencyHelper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): EmergencyHelper {
        return EmergencyHelper()
    }

}
