/*
 * Builds a CallRequestPresenter from three sources: Koin bindings, components registered in
 * AppComponentHolder, and a channel id supplied by the caller. Each call builds a new presenter
 * for the channel it is given.
 */
package app.di2

import app.audio2.SoundControl
import app.callreq.CallRequestManager
import app.connect.AppComponentHolder
import app.drawer2.NavigationDrawerFeature
import app.feature3.FeatureWrapper
import app.rx.SchedulerProvider
import beacon.presenter.AccountSettings
import callrequest.CallRequestPresenter
import dialog.DialogController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallRequestPresenterDefinition : Function2<Scope, ParametersHolder, CallRequestPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): CallRequestPresenter {
        val callRequestManager: CallRequestManager = scope.get()
        // DialogController and SoundControl come from AppComponentHolder rather than Koin, so both
        // must be registered there before this definition runs.
        val dialogController = AppComponentHolder.getComponent(DialogController::class.java)
        val soundControl = AppComponentHolder.getComponent(
            SoundControl::class.java
        )
        // The call-resources provider is a FeatureWrapper keyed by NavigationDrawerFeature's
        // class; nothing is resolved from the scope for it.
        val callResourcesProvider = FeatureWrapper(NavigationDrawerFeature::class.java)
        val settingsStore = scope.get<AccountSettings>()
        val schedulerProvider = scope.get<SchedulerProvider>()
        // The caller must pass the channel id as an Int parameter when asking for the presenter;
        // Koin fails the lookup if no Int value was supplied.
        val channelId = params.get<Int>()
        return CallRequestPresenter(
            callRequestManager,
            dialogController,
            soundControl,
            callResourcesProvider,
            settingsStore,
            schedulerProvider,
            channelId
        )
    }
}
