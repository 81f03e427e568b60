package app.di2

import app.call.events.CallLoggerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ServiceClassProvider : Function0<ParametersHolder> {

    /**
     * Used as the parameter definition when PttCallControllerDefinition resolves its second dependency.
     */
    override fun invoke(): ParametersHolder {
        return parametersOf(CallLoggerProvider::class.java)
    }
}
