/*
 * Koin definition that ignores its scope and parameters and builds a new ActivityLauncher on every
 * invoke; instance is the one shared definition object.
 */
package app.di2

import app.callbacks2.ActivityLauncher
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ActivityLauncherDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ActivityLauncher()
    }

    companion object {
        @JvmField
        val instance: ActivityLauncherDefinition = ActivityLauncherDefinition()
    }
}
