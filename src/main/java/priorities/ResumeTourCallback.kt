package priorities

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import guardtourui.WelsaFenPresenter
import io.reactivex.Notification
import io.reactivex.functions.Consumer
import logging.logDebug

/**
 * Logs each signal of a resumeTour request on the presenter's selected tour.
 */
class ResumeTourCallback(val presenter: WelsaFenPresenter, val tag: Int) : Consumer<Notification<BaseResponse>> {

    override fun accept(notification: Notification<BaseResponse>) {
        logDebug { "resumeTour tour=${presenter.selectedTourId.value}: $notification" }
    }
}
