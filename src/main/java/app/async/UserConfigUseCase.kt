package app.async

import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import download.EventBus
import io.reactivex.Observable

class UserConfigUseCase(
    schedulerProvider: SchedulerProvider,
    private val userDataRepository: CallUserController,
) : SingleUseCase<UserConfigUseCase.UserConfigParams, Boolean>(schedulerProvider) {

    class UserConfigParams(val optionName: String)

    override fun buildUseCaseSingle(params: UserConfigParams): Observable<Boolean> {
        /**
         * Entries whose key is true are dropped. Each kept value is logged, and consecutive
         * repeats of the same value are suppressed.
         */
        return userDataRepository.userConfigBoolean(params.optionName)
            .filter {
                !it.key
            }
            .map {
                EventBus.log(UserConfigLogMessage(params, it.value))
                it.value
            }
            .distinctUntilChanged()
    }
}
