/*
 * Bundles the parts of broadcast calling: a listener store, a call manager, a readiness flag, a
 * subscription container and a sync-event forwarder. The store gets a Gson with custom adapters
 * and a date pattern, while the manager gets a plain Gson. startBroadcastCall checks readiness and
 * then recipients before it opens the call screen. reset and refresh both stop any broadcast the
 * store is running.
 */
package app.broadcast

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallActivity
import com.norvivex.flex.ptt100.R

import app.channel.ChannelManager
import app.connection3.ConnectionManager
import app.ui.showToastResId
import app.users2.UserManager
import refresh.Refresher

class BroadcastCallController(userManager: UserManager,
                              channelManager: ChannelManager,
                              connectionManager: ConnectionManager) : Refresher {

    /**
     * Gson keeps both a serializer and a deserializer for WaypointDto, so that type is read and
     * written through custom code. The date pattern applies to Date fields in both directions.
     */
    val store = BroadcastListenerManager(userManager, channelManager, connectionManager,
            GsonBuilder().apply {
                registerTypeAdapter(EmergencyEventType::class.java, EmergencyEventType.Deserializer())
                registerTypeAdapter(WelsaFenDto::class.java, WelsaFenDto.Deserializer())
                registerTypeAdapter(WaypointDto::class.java, WaypointDto.Deserializer())
                registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer())
                setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            }.create())

    /**
     * Starts broadcast calls of this user; DynamicCall needs none of the store's type adapters.
     */
    @JvmField
    val manager = BroadcastCallManager(userManager, channelManager, connectionManager, Gson())

    /**
     * createDefault makes the value non-null from the start, and the !! in startBroadcastCall
     * relies on that. Until something pushes true, every start attempt ends in the disconnected
     * toast.
     */
    val broadcastingReady = BehaviorSubject.createDefault(false)

    /**
     * BroadcastCallFeature fills this in initialize and clears it in dispose2.
     */
    val disposables = CompositeDisposable()

    /**
     * BroadcastCallFeature registers this with AppComponentHolder in initialize and unregisters it
     * in dispose2.
     */
    val eventHandler = SyncStatusForwarder(this)

    /**
     * Readiness is checked first, so a disconnected user with no recipients sees only the
     * disconnected error.
     */
    fun startBroadcastCall(context: Context, toUserIds: List<Int>?) {
        when {
            !broadcastingReady.value!! -> {
                context.showToastResId(R.string.broadcast_call_start_disconnected_error, 0)
            }
            // A null list gives null, which is not true, so null and empty lists both reach the
            // no-users toast.
            toUserIds?.isNotEmpty() != true -> {
                context.showToastResId(R.string.broadcast_call_start_no_users_error, 0)
            }
            else -> {
                // NEW_TASK lets a non-Activity context start the screen. The IDs are copied into
                // an ArrayList because the extra needs that type.
                context.startActivity(Intent(context, BroadcastCallActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putIntegerArrayListExtra("args_broadcast_call_to_user_ids", ArrayList(toUserIds))
                })
            }
        }
    }

    fun reset() {
        store.stopBroadcast()
    }

    /** The connection is no longer synchronised (the feature's start sees the first such state): a broadcast going on stops. */
    override fun refresh() = reset()
}
