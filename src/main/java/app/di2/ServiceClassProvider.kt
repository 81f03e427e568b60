package app.di2

import app.call.events.CallLoggerProvider
import org.koin.core.parameter.ParametersHolder
import p5.CollectionUtils

class ServiceClassProvider : Function0<ParametersHolder> {

    /**
     * Used as the parameter definition when CallDetailsDefinition resolves its second dependency.
     */
    override fun invoke(): ParametersHolder {
        return CollectionUtils.parametersOf(CallLoggerProvider::class.java)
    }
}
