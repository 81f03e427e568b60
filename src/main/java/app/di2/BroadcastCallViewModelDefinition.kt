/*
 * Koin definition for BroadcastCallViewModel that mixes a caller-supplied parameter, a wrapper
 * built here and a scope lookup.
 */
package app.di2

import app.broadcast.BroadcastCallFeature
import app.broadcast2.BroadcastCallViewModel
import app.controller.PlaybackController
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.feature3.FeatureWrapper

class BroadcastCallViewModelDefinition : Lambda<BroadcastCallViewModel>(2), Function2<Scope, ParametersHolder, BroadcastCallViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): BroadcastCallViewModel {
        // The first parameter is read by position as a List, so callers must pass it first; the
        // FeatureWrapper is created fresh around BroadcastCallFeature's class on each call.
        return BroadcastCallViewModel(params.elementAt(0, List::class), FeatureWrapper(BroadcastCallFeature::class.java), scope.get(PlaybackController::class, null, null))
    }

    companion object {
        @JvmField
        val instance: BroadcastCallViewModelDefinition = BroadcastCallViewModelDefinition()
    }
}
