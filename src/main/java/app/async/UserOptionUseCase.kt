package app.async

import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import download.EventBus
import io.reactivex.Observable

class UserOptionUseCase(
    schedulerProvider: SchedulerProvider,
    val userDataRepository: CallUserController,
) : SingleUseCase<UserOptionUseCase.UserOptionParams, Int>(schedulerProvider) {

    class UserOptionParams(val optionName: String)

    override fun buildUseCaseSingle(params: UserOptionParams): Observable<Int> {
        /**
         * Integer form of UserConfigUseCase: updates for other users are skipped, each kept value
         * is logged, and consecutive duplicates are suppressed.
         */
        return userDataRepository.getIntegerOption(params.optionName)
            .filter {
                it.first == userDataRepository.getCurrentUser().userId
            }
            .map {
                EventBus.log(UserOptionLogMessage(params, it.third))
                it.third
            }
            .distinctUntilChanged()
    }
}
