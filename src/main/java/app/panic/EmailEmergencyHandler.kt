/*
 * Sends an emergency event by email when an address is set; otherwise it shows a wrong-email toast
 * and passes the event type straight through. The request runs on the io scheduler and its
 * response is handled on the main thread. Failures are logged, then replaced by a fallback stream
 * built from PanicEmailErrorSubscriber.
 */
package app.panic

import android.content.Context
import android.widget.Toast
import app.callbacks3.CallbackAdapter
import app.email.EmergencyRequests
import app.filter.MultiHandler
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.ptt100.R
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

class EmailEmergencyHandler(
    val context: Context,
    val email: String?,
    val subject: String?,
    val messageProvider: () -> String,
    val emergencyRequests: EmergencyRequests
) : EmergencyHandler {
    override fun send(type: EmergencyEventType): Observable<EmergencyEventType> {
        // Blank addresses count as missing: "  " trims to empty and falls through to the toast.
        if (email != null && email.trim().isNotEmpty()) {
            return emergencyRequests.sendEmergency(email, subject, messageProvider())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(CallbackAdapter(type, 10) as Function<BaseResponse, Observable<EmergencyEventType>>)
                .doOnError(MultiHandler.errorConsumer)
                .onErrorResumeNext(Observable.create(PanicEmailErrorSubscriber(this) as ObservableOnSubscribe<EmergencyEventType>))
        }
        Toast.makeText(context, R.string.panic_call_email_wrong, Toast.LENGTH_LONG).show()
        return Observable.just(type)
    }
}
