/*
 * Declares a message client that republishes server updates as four streams: dynamic calls,
 * notifications, per-user call states and push-to-talk states.
 */
package app.call3

import app.call.model.CallUserState
import app.call.model.NotificationEntity
import app.config.UserProfile2
import app.connect.ClientRegistry
import com.norvivex.flex.service.model.DynamicCall
import io.reactivex.Observable

interface DynamicChannelStreams : ClientRegistry {

    fun dynamicCalls(): Observable<DynamicCall>

    fun notifications(): Observable<NotificationEntity>

    fun userStates(): Observable<CallUserState>

    fun pttStates(): Observable<Pair<Boolean, UserProfile2>>
}
