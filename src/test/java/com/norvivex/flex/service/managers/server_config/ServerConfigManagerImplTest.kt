package com.norvivex.flex.service.managers.server_config

import app.connect.MessageType
import app.features3.FeatureCondition
import app.serverconfig.ServerConfigListener
import com.norvivex.flex.NorvivexProto
import feature.ConfigLookup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ServerConfigManagerImplTest {

    private val heard = mutableListOf<Pair<String, String?>>()
    private val manager = ServerConfigManagerImpl(ServerConfigListener { key, value -> heard.add(key to value) })

    private fun record(vararg config: Pair<String, String?>): NorvivexProto.ServerRecord {
        val builder = NorvivexProto.ServerRecord.newBuilder().setId(7)
        for ((key, value) in config) {
            val kv = NorvivexProto.KeyValue.newBuilder().setKey(key)
            if (value != null) kv.setValue(value)
            builder.addConfig(kv.build())
        }
        return builder.build()
    }

    @Test
    fun serverKeyLicensesFeatureOnlyWhenExactlyOne() {
        manager.sendMessage(MessageType.ServerRecord, record("allow_map" to "1", "allow_cad" to "true"))
        val lookup = ConfigLookup(manager)

        assertTrue(FeatureCondition.StringValueCondition("allow_map").matches(lookup))
        assertFalse(FeatureCondition.StringValueCondition("allow_cad").matches(lookup))
        assertFalse(FeatureCondition.StringValueCondition("allow_em").matches(lookup))
    }

    @Test
    fun onlyChangedKeysAreAnnouncedAndAKeyWithoutValueIsRemoved() {
        manager.sendMessage(MessageType.ServerRecord, record("force_tcp" to "1"))
        manager.sendMessage(MessageType.ServerRecord, record("force_tcp" to "1"))
        manager.sendMessage(MessageType.ServerRecord, record("force_tcp" to null))

        assertEquals(listOf<Pair<String, String?>>("force_tcp" to "1", "force_tcp" to null), heard)
        assertNull(manager.getBoolean("force_tcp"))
        assertEquals("-1", manager.getString("force_tcp", "-1"))
    }

    @Test
    fun cleanForgetsTheServerConfig() {
        manager.setServerRecordId(7)
        manager.sendMessage(MessageType.ServerRecord, record("slk" to "x"))
        manager.clean()

        assertEquals(0, manager.getServerId())
        assertNull(manager.getString("slk"))
    }
}
