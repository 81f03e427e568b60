package app.async

import app.call3.CallUserController
import app.config.ConfigHelper.getMessageHistoryCapacity
import app.rx.SchedulerProvider
import app.store.MessageRepository
import app.usecase.SingleUseCase
import io.reactivex.Observable
import message.TextMessage

/**
 * Requests a channel's messages, capped at the current user's history capacity.
 */
class LoadMessagePagesUseCase(
    schedulerProvider: SchedulerProvider,
    private val userDataRepository: CallUserController,
    private val messageDataRepository: MessageRepository,
) : SingleUseCase<LoadMessagePagesUseCase.PageParams, List<TextMessage>>(schedulerProvider) {

    class PageParams(@JvmField val channelId: Int)

    /**
     * Time of the last request, in wall-clock milliseconds.
     */
    @JvmField
    var lastLoadTime: Long = 0L

    override fun buildUseCaseSingle(params: PageParams): Observable<List<TextMessage>> {
        val user = userDataRepository.getCurrentUser()
        val countLimit = user.getMessageHistoryCapacity()
        lastLoadTime = System.currentTimeMillis()
        return messageDataRepository.queryRange(params.channelId, countLimit)
    }
}
