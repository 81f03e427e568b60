package app.ptt3

import app.connect.ClientRegistry
import app.connect.MessageType
import app.map5.MapPresenter
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The map feature's message client. Each PttUpdate (the floor of a channel granted to a session or
 * given back) has the shown map redraw its user pins, whose talking icons follow who holds the
 * floor. Nothing is redrawn while no map view is attached.
 */
class PttUpdateHandler(private val mapPresenter: MapPresenter) : ClientRegistry {

    override val clients: Set<MessageType>
        get() = setOf(MessageType.PttUpdate)

    override fun sendMessage(messageType: MessageType, message: MessageLite) {
        if (message !is NorvivexProto.PttUpdate || !mapPresenter.attached) return
        // Messages arrive on the connection's thread; the map is redrawn on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect {
            mapPresenter.mapEvents.onNext { it.reloadMap() }
        }
    }
}
