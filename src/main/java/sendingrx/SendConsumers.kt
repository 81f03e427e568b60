package sendingrx

import android.content.Context
import app.emergency7.LogProcessSendingEmergency
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import download.EventBus
import emergency.EmergencyManager
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Timed

/**
 * The consumers of the emergency manager's sending streams; kind selects the stream.
 * Kind 2 (manager, context): a newly triggered type, timed since the previous change, is sent.
 * Kind 3 (sender, manager): a type that an SMS, e-mail or phone-call sender has sent.
 */
class SendConsumers(private val first: Any, private val second: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            2 -> {
                val manager = first as EmergencyManager
                val context = second as Context
                @Suppress("UNCHECKED_CAST")
                val change = (value as Timed<kotlin.Pair<EmergencyEventType?, EmergencyEventType?>>).value()
                // hasNewType has already dropped changes without a new type.
                val type = change.second ?: return
                EventBus.debug(LogProcessSendingEmergency(type, manager, context))
                // Without the server connection (local mode) there are no lone-worker properties
                // to fetch, so the emergency is sent at once; otherwise the gateway fetches them
                // and hands the type back to sendEmergency.
                val gateway = manager.gatewayHelper
                if (manager.settings.isLocalMode || gateway == null) {
                    manager.sendEmergency(type, null)
                } else {
                    gateway.startEmergency(type)
                }
            }
            else -> {
                val sender = first
                val type = value as EmergencyEventType
                EventBus.debug { "sendNewEmergency sent type=$type sender=${sender.javaClass.simpleName}" }
            }
        }
    }
}
