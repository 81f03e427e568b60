package app.di2

import app.feature3.FeatureWrapper
import app.session4.VideoCallView
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The running video call feature (VideoCallController, see ClassMappingResolver), read from the
 * FeatureManager on every resolution; null while the feature is not running. Scope and params
 * play no part.
 */
object VideoCallViewLookup : (Scope, ParametersHolder) -> VideoCallView? {
  override fun invoke(scope: Scope, params: ParametersHolder): VideoCallView? =
    FeatureWrapper(VideoCallView::class.java).feature
}
