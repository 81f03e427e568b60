package com.norvivex.flex.service.managers.server_config

import app.connect.ClientRegistry
import app.connect.MessageType
import app.serverconfig.ServerConfigListener
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import settings.SettingsStore
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the server config of the current connection. Every ServerRecord routed here merges its
 * key/value pairs in; each key whose value changed is passed to the listener and to observers.
 */
class ServerConfigManagerImpl(private val listener: ServerConfigListener) : SettingsStore, ClientRegistry {

    private val values = ConcurrentHashMap<String, String>()
    private val changes = PublishSubject.create<Pair<String, String?>>()

    @Volatile
    private var serverId = 0

    override val clients: Set<MessageType> = setOf(MessageType.ServerRecord)

    override fun sendMessage(messageType: MessageType, message: MessageLite) {
        val record = message as NorvivexProto.ServerRecord
        for (entry in record.configList) {
            if (entry.hasKey()) {
                put(entry.key, if (entry.hasValue()) entry.value else null)
            }
        }
    }

    private fun put(key: String, value: String?) {
        val old = if (value == null) values.remove(key) else values.put(key, value)
        if (old != value) {
            listener.onServerConfigChanged(key, value)
            changes.onNext(key to value)
        }
    }

    override fun getString(key: String): String? = values[key]

    override fun getString(key: String, defaultValue: String): String = values[key] ?: defaultValue

    override fun getBoolean(key: String): Boolean? = values[key]?.let { it == "1" }

    override fun getServerId(): Int = serverId

    override fun setServerRecordId(id: Int) {
        serverId = id
    }

    override fun getZones(): String = getString(KEY_ZONES, "")

    /**
     * The REST gateway's URL as the EMC connect asks for it: its first value only (the connect
     * waits 3 s for one, then uses the default; a stream kept open fell to that default 3 s after
     * the URL and reconnected the gateway to https://<server>:4000).
     */
    override fun observeMapUrl(): Observable<String> = observe(KEY_SRV_URI).take(1)

    private fun observe(key: String): Observable<String> = Observable.defer {
        val current = values[key]
        val later = changes.filter { it.first == key && it.second != null }.map { it.second!! }
        if (current == null) later else later.startWith(current)
    }

    /**
     * Forgets the config of the connection that ended.
     */
    fun clean() {
        serverId = 0
        values.clear()
    }

    companion object {
        private const val KEY_ZONES = "zones"
        private const val KEY_SRV_URI = "srv_uri"
    }
}
