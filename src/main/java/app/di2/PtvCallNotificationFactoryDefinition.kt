/*
 * Koin definition that builds a VideoCallPresenter from a feature handle, a new call controller
 * and qualified notification messages.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import app.call3.DynamicCallControllerImpl
import app.session4.VideoCallPresenter
import app.feature3.FeatureHandle
import app.feature3.ItemSource

class VideoCallPresenterDefinition :
    Function2<Scope, ParametersHolder, VideoCallPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): VideoCallPresenter {
        // The handle is resolved with parameters from FeatureNameProvider. A new
        // DynamicCallControllerImpl is created on every invocation rather than shared through
        // Koin.
        return VideoCallPresenter(
            scope.get<FeatureHandle<out ItemSource>>(null, FeatureNameProvider),
            DynamicCallControllerImpl(),
            scope.get(StringQualifier("PtvCallNotificationMessages"))
        )
    }

}
