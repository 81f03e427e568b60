/*
 * Places an emergency phone call after four checks: a valid number, telephony with GSM, a SIM, and
 * an activity that can take the call intent. A failed check shows a toast on the main thread and
 * returns the event type unchanged, so callers get one emission either way. When every check
 * passes, it polls call readiness every five seconds. The first accepted reading goes, with the
 * event type, to CallSwitcher.
 */
package app.panic

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Patterns
import android.widget.Toast
import app.callbacks3.CallSwitcher
import app.connect.AppComponentHolder
import logging.log
import app.menu.ColorParser
import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import signal.CellSignalMonitor
import app.menu.ColorParser.runOnMainThread
import app.ui.showToastResId
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.ptt100.R
import io.reactivex.Observable
import unnamed.SwitchDispatcher2
import java.util.concurrent.TimeUnit

class PhoneCallHandler(val context: Context, val phoneNumber: String?) : EmergencyHandler {
    val scheduler: SchedulerProvider = DefaultSchedulerProvider()
    /**
     * Looked up at construction, so the component holder must already provide CellSignalMonitor.
     */
    val simChecker: CellSignalMonitor = AppComponentHolder.getComponent(CellSignalMonitor::class.java)

    /**
     * ACTION_CALL dials without user confirmation and needs CALL_PHONE, and NEW_TASK is required
     * to start an activity from a non-Activity context. The number is not checked here, so a null
     * number becomes "tel:null".
     */
    fun buildDialIntent(): Intent {
        val uri = Uri.parse("tel:$phoneNumber")
        return Intent(Intent.ACTION_CALL, uri).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    override fun send(type: EmergencyEventType): Observable<EmergencyEventType> {
        val isPhoneNumberCorrect = Patterns.PHONE.matcher(phoneNumber ?: "").matches()

        if (!isPhoneNumberCorrect) {
            runOnMainThread(PhoneNumberWrongToast(this))
        }

        if (!isPhoneNumberCorrect) {
            return Observable.just(type)
        }

        val packageManager = context.packageManager
        val isTelephony = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        val isGsm = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)
        val isSim = simChecker.hasSim()
        // Computed before any of the checks below, so the log records all four flags even when an
        // earlier check fails.
        val canHandleIntent = !packageManager
                .queryIntentActivities(buildDialIntent(), PackageManager.MATCH_DEFAULT_ONLY).isEmpty()
        log(GsmSupportLog(isTelephony, isGsm, isSim, canHandleIntent))

        if (!(isGsm && isTelephony)) {
            runOnMainThread { context.showToastResId(R.string.panic_call_gsm_not_supported, Toast.LENGTH_LONG) }
            return Observable.just(type)
        }
        if (!isSim) {
            runOnMainThread { context.showToastResId(R.string.panic_call_sim_is_absent, Toast.LENGTH_LONG) }
            return Observable.just(type)
        }
        if (!canHandleIntent) {
            runOnMainThread { context.showToastResId(R.string.panic_call_no_phone_app, Toast.LENGTH_LONG) }
            return Observable.just(type)
        }

        // Emits immediately, then every 5 seconds. take(1) stops polling after the first reading
        // the filter accepts.
        return Observable
                .interval(0, 5L, TimeUnit.SECONDS, scheduler.computationScheduler())
                .map { simChecker.isCallPossible() }
                .observeOn(scheduler.mainScheduler())
                .filter(SwitchDispatcher2(this, 23))
                .take(1)
                .switchMap(CallSwitcher(this, type, 7))
    }
}
