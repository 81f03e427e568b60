package app.di2

import app.communication.presets.PresetsStore
import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2

class EmptyFactoryBinding : Function2<Scope2, ParametersHolder, Any> {
    /**
     * Ignores the scope and parameters; each call builds a new PresetsStore.
     */
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any {
        return PresetsStore()
    }
}
