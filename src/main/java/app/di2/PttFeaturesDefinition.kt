package app.di2

import app.fenbetec.FenbeTecHandler
import app.fenbetec.PttFeatures
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PttFeaturesDefinition : (Scope, ParametersHolder) -> PttFeatures {
    /**
     * FenbeTecHandler resolves its own dependencies; nothing is read from the scope or parameters.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): PttFeatures = FenbeTecHandler()
}
