package app.callbacks3

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.panic.CallPermissionLog
import app.panic.PhoneCallHandler
import app.panic.StartGsmCallLog
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import io.reactivex.Observable
import io.reactivex.functions.Function
import logging.log

/**
 * Once a call is possible, dials the handler's number when CALL_PHONE is granted and passes the
 * emergency type on either way.
 */
class CallSwitcher(
    private val handler: PhoneCallHandler,
    private val type: EmergencyEventType,
    private val kind: Int
) : Function<Boolean, Observable<EmergencyEventType>> {
    override fun apply(isCallPossible: Boolean): Observable<EmergencyEventType> {
        val granted = ContextCompat.checkSelfPermission(handler.context, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED
        if (granted) {
            handler.context.startActivity(handler.buildDialIntent())
        } else {
            log(CallPermissionLog)
        }
        log(StartGsmCallLog(granted))
        return Observable.just(type)
    }
}
