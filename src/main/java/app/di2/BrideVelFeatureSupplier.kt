package app.di2

import cw.DefinitionParameters
import app.bridevel.BrideVelMarker
import p5.parametersOf

// Parameters that select the individual call feature when it is looked up.
object BrideVelFeatureSupplier : Function0<DefinitionParameters> {
    override fun invoke(): DefinitionParameters {
        // ClassMappingResolver maps BrideVelMarker to BrideVelPlugin.
        return parametersOf(BrideVelMarker::class.java)
    }
}
