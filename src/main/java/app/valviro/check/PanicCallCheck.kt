/*
 * Tests the panic path by texting the step's name to the user's panic number and turning SMS
 * broadcast outcomes into TestResult codes. execute registers resultReceiver for SMS_SENT and
 * SMS_DELIVERED, sends the message and returns resultSubject, which gets one result per matching
 * broadcast. stop unregisters the receiver and completes the subject, ending that stream.
 */
package app.valviro.check

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.telephony.SmsManager
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import crashreport.log
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable

class PanicCallCheck (
        val properties: LwpUserProperties,
        val context: Context
) : SensorTest {

    override fun getStep(): SensorCheckStep = SensorCheckStep.PANIC_CALL
    override fun getCancelAction(): Runnable? = null

    /**
     * A PublishSubject drops results published while nobody is subscribed. It is subscribed only
     * after the flatMap lambda, including the send, has returned.
     */
    val resultSubject = PublishSubject.create<TestResult>()

    private val resultReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
                // resultCode is the code set by the broadcast's sender. For example, a delivery
                // report with RESULT_OK gives -1, generic failure 1, radio off 2, null PDU 3, no
                // service 4, and anything else 800. A successful SMS_SENT emits nothing, so
                // success waits for the delivery report.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (intent.action == "SMS_DELIVERED") {
                            resultSubject.onNext(TestResult(getStep(), -1))
                        }
                    }
                    SmsManager.RESULT_ERROR_GENERIC_FAILURE -> {
                        resultSubject.onNext(TestResult(getStep(), 1))
                    }
                    SmsManager.RESULT_ERROR_NO_SERVICE -> {
                        resultSubject.onNext(TestResult(getStep(), 4))
                    }
                    SmsManager.RESULT_ERROR_RADIO_OFF -> {
                        resultSubject.onNext(TestResult(getStep(), 2))
                    }
                    SmsManager.RESULT_ERROR_NULL_PDU -> {
                        resultSubject.onNext(TestResult(getStep(), 3))
                    }
                    else -> {
                        resultSubject.onNext(TestResult(getStep(), 800))
                    }
                }
        }
    }

    override fun execute(): Observable<TestResult> {
        val panicPhoneNumber = properties.panicPhoneNumber
        // A missing panic number becomes an empty destination instead of null.
        val phoneNumber = if (panicPhoneNumber == null) "" else panicPhoneNumber
        return try {
            val filter = IntentFilter("SMS_SENT")
            filter.addAction("SMS_DELIVERED")
            // The permission argument restricts delivery to broadcasters that hold that
            // permission.
            context.registerReceiver(resultReceiver, filter, "com.norvivex.flex.BROADCASTS.TO_FLEX",  null)

            // The SmsManager lookup and the send run lazily on subscription, so their exceptions
            // reach onError, not the catch below. That catch covers only receiver registration and
            // stream assembly.
            Observable.fromCallable {
                context.getSystemService(SmsManager::class.java)
            }.flatMap { smsManager ->
                // Send and delivery outcomes are reported through resultReceiver
                val sentIntent = PendingIntent.getBroadcast(context, 0, Intent("SMS_SENT"), PendingIntent.FLAG_IMMUTABLE)
                // Both PendingIntents use request code 0 but have distinct actions, so they remain
                // separate broadcasts.
                val deliveredIntent = PendingIntent.getBroadcast(context, 0, Intent("SMS_DELIVERED"), PendingIntent.FLAG_IMMUTABLE)
                smsManager.sendTextMessage(phoneNumber, null, getStep().name, sentIntent, deliveredIntent)
                resultSubject
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Uses 800, the same code the receiver emits for unrecognized outcomes.
            Observable.just(TestResult(getStep(), 800))
        }
    }

    override fun stop() {
        try {
            // Throws if the receiver is not registered, for example when stop runs without
            // execute. The exception is logged, and the subject still completes.
            context.unregisterReceiver(resultReceiver)
        } catch (e: Exception) {
            log(e)
            e.printStackTrace()
        }
        resultSubject.onComplete()
    }
}
