/*
 * Sends an emergency SMS after checking for a valid number, a non-empty message, and telephony
 * with GSM and a SIM. A failed check posts a toast to the main thread and returns the event type
 * unchanged. Otherwise it polls every five seconds on the computation scheduler and handles
 * readings on the main thread. It maps the first reading that passes the filter to the result
 * through SwitchMapper. sendSms builds the text from messageProvider and sends it.
 */
package app.panic

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SmsManager
import android.util.Patterns
import app.callbacks3.CallbackAdapter
import app.callbacks4.DispatchingConsumer
import app.connect.AppComponentHolder
import app.gateway.mapping.SwitchMapper
import logging.log
import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import signal.CellSignalMonitor
import app.menu.ColorParser.runOnMainThread
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

class SmsHandler(
    val context: Context,
    val phoneNumber: String?,
    var messageProvider: () -> String
) : EmergencyHandler {
    val scheduler: SchedulerProvider = DefaultSchedulerProvider()
    val simChecker: CellSignalMonitor =
            AppComponentHolder.getComponent(CellSignalMonitor::class.java)

    /**
     * Reads the message fresh on each call. SmsManager.divideMessage splits long text into parts,
     * and each part goes out as its own SMS with no sent or delivery intents, so no result is
     * reported back.
     */
    fun sendSms() {
        val message = messageProvider()
        // Only line-feed characters are removed, so "a\nb" becomes "ab"; carriage returns stay.
        val cleanMessage = Pattern.compile("\\n").matcher(message).replaceAll("")
        val smsManager = SmsManager.getDefault()
        val smsMessages = smsManager.divideMessage(cleanMessage)
        for (message in smsMessages) {
            smsManager.sendTextMessage(phoneNumber, null, message, null, null)
        }
    }

    override fun send(type: EmergencyEventType): Observable<EmergencyEventType> {
        val isPhoneNumberValid = Patterns.PHONE.matcher(phoneNumber ?: "").matches()
        if (!isPhoneNumberValid) {
            runOnMainThread(SmsNumberWrongToast(this))
        }

        if (!isPhoneNumberValid) {
            return Observable.just(type)
        }

        // sendSms invokes messageProvider again, so the text it sends can differ from the one
        // validated here.
        val isMessageValid = messageProvider().length > 0
        if (!isMessageValid) {
            runOnMainThread(EmptyMessageToast(this))
        }

        if (!isMessageValid) {
            return Observable.just(type)
        }

        val packageManager = context.packageManager
        val isTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        val isGsm = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)
        val isSim = simChecker.hasSim()
        log(GsmSupportCheckLog(isTelephony, isGsm, isSim))
        val isGsmSupport = isTelephony && isGsm && isSim
        if (!isGsmSupport) {
            runOnMainThread(GsmNotSupportedToast(this))
        }

        if (!isGsmSupport) {
            return Observable.just(type)
        }

        return Observable.interval(0, 5L, TimeUnit.SECONDS, scheduler.computationScheduler())
                .map(CallbackAdapter(this, 11))
                .observeOn(scheduler.mainScheduler())
                .filter(DispatchingConsumer(this, 22))
                .take(1)
                .map(SwitchMapper(this, type, 6)) as Observable<EmergencyEventType>
    }
}
