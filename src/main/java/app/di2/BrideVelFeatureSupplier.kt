package app.di2

import org.koin.core.parameter.ParametersHolder
import app.bridevel.BrideVelMarker
import org.koin.core.parameter.parametersOf

// Parameters that select the individual call feature when it is looked up.
object BrideVelFeatureSupplier : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        // ClassMappingResolver maps BrideVelMarker to BrideVelPlugin.
        return parametersOf(BrideVelMarker::class.java)
    }
}
