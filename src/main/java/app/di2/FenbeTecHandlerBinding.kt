package app.di2

import app.fenbetec.FenbeTecHandler
import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2

class FenbeTecHandlerBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any {
        // Built with no arguments; the scope and parameters are not consulted.
        return FenbeTecHandler()
    }
}
