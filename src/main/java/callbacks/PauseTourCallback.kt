package callbacks

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import guardtourui.WelsaFenPresenter
import io.reactivex.Notification
import io.reactivex.functions.Consumer
import logging.logDebug

/**
 * Logs each signal of a pauseTour request on the presenter's selected tour.
 */
class PauseTourCallback(val presenter: WelsaFenPresenter, val tag: Int) : Consumer<Notification<BaseResponse>> {

    override fun accept(notification: Notification<BaseResponse>) {
        logDebug { "pauseTour tour=${presenter.selectedTourId.value}: $notification" }
    }
}
