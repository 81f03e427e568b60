package app.di2

import app.fenbetec.FenbeTecHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FenbeTecHandlerBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // Built with no arguments; the scope and parameters are not consulted.
        return FenbeTecHandler()
    }
}
