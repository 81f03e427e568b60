package app.async

import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import download.EventBus
import io.reactivex.Observable

class UserOptionUseCase(
    schedulerProvider: SchedulerProvider,
    private val userDataRepository: CallUserController,
) : SingleUseCase<UserOptionUseCase.UserOptionParams, Int>(schedulerProvider) {

    class UserOptionParams(val optionName: String)

    override fun buildUseCaseSingle(params: UserOptionParams): Observable<Int> {
        /**
         * Integer form of UserConfigUseCase: entries with a true key are skipped, each kept value
         * is logged, and consecutive duplicates are suppressed.
         */
        return userDataRepository.userConfigInt(params.optionName)
            .filter {
                !it.key
            }
            .map {
                EventBus.log(UserOptionLogMessage(params, it.value))
                it.value
            }
            .distinctUntilChanged()
    }
}
