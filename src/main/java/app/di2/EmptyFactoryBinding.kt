package app.di2

import app.communication.presets.CommunicationPresetModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CommunicationPresetModelMapperBinding : Function2<Scope, ParametersHolder, Any> {
    /**
     * Ignores the scope and parameters; each call builds a new CommunicationPresetModelMapper.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return CommunicationPresetModelMapper()
    }
}
