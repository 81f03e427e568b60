/*
 * Provides a new FenbeTecHandler typed as PttFeatures; it takes no dependencies from the scope or
 * the parameters.
 */
package app.di2

import app.fenbetec.FenbeTecHandler
import app.fenbetec.PttFeatures
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FenbeTecHandlerBinding : Function2<Scope, ParametersHolder, PttFeatures> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PttFeatures {
        return FenbeTecHandler()
    }
}
