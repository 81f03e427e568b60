/*
 * Formats an onSelfPttStateUpdate log line with the activity's inOutCall value, read when invoked,
 * and the given ptt flag.
 */
package app.callbacks6

import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class LogSelfPttState(private val activity: TTPtvMActivity, private val pttOn: Boolean) : Function0<String> {
    override fun invoke(): String {
        return "=>onSelfPttStateUpdate isOutgoing=${activity.inOutCall} isOn=$pttOn"
    }
}
