/*
 * Koin definition that returns the PlaybackController kept by AppComponentHolder; the scope and
 * parameters go unused, and nothing is constructed here.
 */
package app.di2

import app.connect.AppComponentHolder
import app.controller.PlaybackController
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlaybackControllerLookupDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return AppComponentHolder.getComponent(PlaybackController::class.java)
    }

    companion object {
        @JvmField
        val instance: PlaybackControllerLookupDefinition = PlaybackControllerLookupDefinition()
    }
}
