/*
 * Koin definition that hands back the SoundControl held by AppComponentHolder instead of building
 * one; the Koin scope and parameters are not consulted.
 */
package app.di2

import app.audio2.SoundControl
import app.connect.AppComponentHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class KrBProviderDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return AppComponentHolder.getComponent(SoundControl::class.java)
    }

    companion object {
        @JvmField
        val instance: KrBProviderDefinition = KrBProviderDefinition()
    }
}
