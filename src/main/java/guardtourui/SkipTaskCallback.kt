package guardtourui

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import guardtourui.WelsaFenPresenter
import io.reactivex.Notification
import io.reactivex.functions.Consumer
import logging.logDebug

/**
 * Logs each signal of a skipTask request on the presenter's selected tour.
 */
class SkipTaskCallback(val presenter: WelsaFenPresenter, val tag: Int) : Consumer<Notification<BaseResponse>> {

    override fun accept(notification: Notification<BaseResponse>) {
        logDebug { "skipTask tour=${presenter.selectedTourId.value}: $notification" }
    }
}
