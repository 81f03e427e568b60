/*
 * Subscribes this presenter to four call-data streams and to the emergency-call-started use case
 * when it is constructed. Each stream sends its items to a tagged callback object that receives
 * this presenter, and each stream has its own error handler.
 */
package app.calls2

import app.call.control.BaseCallController
import app.call.flow.ActionDispatcher
import app.call.flow.ErrorPosters
import app.call3.CallUserController
import app.call3.DynamicChannelStreams
import app.callbacks6.VideoCallPresenter
import app.callbacks7.CallbackDispatcher
import app.defaults.DefaultHandlers
import app.dispatch.TaskDispatcher
import app.dispatch8.TaggedCallback
import download.EventBus
import emergency.FeatureChangeUseCase
import app.errors.DispatchingCallback
import app.functions.ErrorFunction
import app.logging.ErrorLoggers
import app.reporting.FatalReporters
import app.rx.DisposableOwner
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import com.norvivex.flex.features.fdx_call.domain.sip.SipActionDispatcher

class EmergencyCallPresenter(var interactor: BaseCallController, val callDataRepository: DynamicChannelStreams, val callUserRepository: CallUserController, scheduler: SchedulerProvider, getEmergencyCallStartedUseCase: FeatureChangeUseCase) : DisposableOwner(){


    /**
     * Internal state holder created with each presenter instance.
     */
    internal val stateStore = VideoCallPresenter()

    /**
     * The message is passed as a lambda, and this log runs before any subscription is made.
     */
    init {
        EventBus.log { "init" }

        // Only the dynamic calls stream goes through a filter, and items the filter rejects never
        // reach their callback.
        disposer = callDataRepository.dynamicCalls()
            .filter(DispatchingCallback(this, 12))
            .subscribeOn(scheduler.ioScheduler())
            .subscribe(CallbackDispatcher(this, 13), ErrorLoggers.reportAndLogError)

        disposer = callDataRepository.userStates()
            .subscribeOn(scheduler.ioScheduler())
            .subscribe(TaggedCallback(this, 18), ErrorFunction.handleError)

        disposer = callDataRepository.notifications()
            .subscribeOn(scheduler.ioScheduler())
            .subscribe(SipActionDispatcher(this, 16), FatalReporters.REPORT_FATAL)

        disposer = callDataRepository.pttStates()
            .subscribeOn(scheduler.ioScheduler())
            .subscribe(TaskDispatcher(this, 17), DefaultHandlers.DEFAULT_HANDLER_29)

        // This subscription has no subscribeOn for the I/O scheduler, so its thread depends on the
        // use case and on the calling thread.
        disposer = getEmergencyCallStartedUseCase.execute(SingleUseCase.NoParams)
            .subscribe(ActionDispatcher(this, 18), ErrorPosters.postWrappedError)
    }
}
