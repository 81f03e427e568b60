package app.di2

import app.feature3.FeatureWrapper
import app.bridevel.CallStateTransformer
import app.bridevel.BrideVelPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The wrapper is bound to the BrideVelPlugin class. The second argument comes from the
 * scope.
 */
object CallStateTransformerProvider : Function2<Scope, ParametersHolder, CallStateTransformer> {
	override fun invoke(p1: Scope, p2: ParametersHolder): CallStateTransformer =
			CallStateTransformer(FeatureWrapper(BrideVelPlugin::class.java), p1.get())
}
