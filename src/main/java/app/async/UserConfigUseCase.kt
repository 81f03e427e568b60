package app.async

import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import download.EventBus
import io.reactivex.Observable

class UserConfigUseCase(
    schedulerProvider: SchedulerProvider,
    val userDataRepository: CallUserController,
) : SingleUseCase<UserConfigUseCase.UserConfigParams, Boolean>(schedulerProvider) {

    class UserConfigParams(val optionName: String)

    override fun buildUseCaseSingle(params: UserConfigParams): Observable<Boolean> {
        /**
         * Updates for other users are dropped. Each kept value is logged, and consecutive
         * repeats of the same value are suppressed.
         */
        return userDataRepository.getBooleanOption(params.optionName)
            .filter {
                it.first == userDataRepository.getCurrentUser().userId
            }
            .map {
                EventBus.log(UserConfigLogMessage(params, it.third))
                it.third
            }
            .distinctUntilChanged()
    }
}
