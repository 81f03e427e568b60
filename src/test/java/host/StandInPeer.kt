package host

import android.os.Looper
import app.connect.MessageType
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import org.robolectric.Shadows.shadowOf
import java.io.DataInputStream
import java.io.DataOutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.security.KeyStore
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory

/**
 * Another account on the stand-in PTT server (a dispatcher's console, say), logged in on the
 * server's own framing: it sends what that user sends and keeps what the server relays to it.
 */
class StandInPeer(port: Int, user: String, password: String) : AutoCloseable {
    private val socket: SSLSocket
    private val out: DataOutputStream
    private val received = LinkedBlockingQueue<Pair<MessageType, ByteArray>>()

    init {
        socket = standInTls().socketFactory.createSocket("127.0.0.1", port) as SSLSocket
        out = DataOutputStream(socket.outputStream)
        Thread({
            val input = DataInputStream(socket.inputStream)
            runCatching {
                while (true) {
                    val type = MessageType.values()[input.readUnsignedShort()]
                    received.add(type to ByteArray(input.readInt()).also { input.readFully(it) })
                }
            }
        }, "peer-$user").apply { isDaemon = true }.start()
        send(MessageType.Authenticate, NorvivexProto.Authenticate.newBuilder().setUsername(user).setPassword(password).build())
        await(MessageType.ServerSync) { true }
    }

    @Synchronized
    fun send(type: MessageType, message: MessageLite) {
        val bytes = message.toByteArray()
        out.writeShort(type.ordinal)
        out.writeInt(bytes.size)
        out.write(bytes)
        out.flush()
    }

    /** One voice packet, tunnelled in the stream as the app's own connection sends it. */
    @Synchronized
    fun voice(packet: ByteArray) {
        out.writeShort(MessageType.UDPTunnel.ordinal)
        out.writeInt(packet.size)
        out.write(packet)
        out.flush()
    }

    /** The first message of type that matches, idling the app's main looper meanwhile (10 s at most). */
    fun await(type: MessageType, matches: (ByteArray) -> Boolean): ByteArray {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = received.poll(20, TimeUnit.MILLISECONDS) ?: continue
            if (next.first == type && matches(next.second)) return next.second
        }
        throw AssertionError("no $type reached the peer")
    }

    /**
     * This user's app opens a call's channel (a temporary channel with the call's config) and moves
     * itself and the other given sessions in, as a call's creator does; the channel's id.
     */
    fun opensCallChannel(name: String, call: com.norvivex.flex.service.model.DynamicCall, vararg others: Int): Int {
        send(MessageType.ChannelState, NorvivexProto.ChannelState.newBuilder().setTemporary(true).setParent(0).setName(name)
            .addConfig(NorvivexProto.KeyValue.newBuilder().setKey("dynamic_call_config").setValue(com.google.gson.Gson().toJson(call))).build())
        val channel = NorvivexProto.ChannelState.parseFrom(await(MessageType.ChannelState) { NorvivexProto.ChannelState.parseFrom(it).temporary }).channelId
        send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setChannelId(channel).build())
        for (session in others) send(MessageType.UserState, NorvivexProto.UserState.newBuilder().setSession(session).setChannelId(channel).build())
        return channel
    }

    override fun close() = socket.close()
}

/** TLS that trusts the stand-ins' key (target/standin.p12), as another user's client would. */
fun standInTls(): SSLContext {
    val trust = KeyStore.getInstance("PKCS12").apply {
        Files.newInputStream(STANDIN_KEYSTORE).use { load(it, "standin".toCharArray()) }
    }
    val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trust) }
    return SSLContext.getInstance("TLS").apply { init(null, tmf.trustManagers, null) }
}

/** The stand-ins' TLS key, made by keytool when the first stand-in starts. */
val STANDIN_KEYSTORE: Path = Path.of("target/standin.p12")

/**
 * This host trusts the stand-ins' key as a device trusts its installed CA certificates: the
 * platform's trust store (which the app's TLS code copies its accepted issuers from) is the key
 * store; the app's trust store, built once a process, is built anew from it.
 */
fun trustStandIns() {
    System.setProperty("javax.net.ssl.trustStore", STANDIN_KEYSTORE.toString())
    System.setProperty("javax.net.ssl.trustStorePassword", "standin")
    app.menu.TlsCertificates.keyStore = null
}

/** A PTT key pressed and released on a window as the device sends it: the peer sees the floor granted to session, then released. */
fun StandInPeer.seesTheFloorOf(session: Int, window: android.view.Window.Callback, key: Int) {
    val now = android.os.SystemClock.uptimeMillis()
    window.dispatchKeyEvent(android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, key, 0))
    await(MessageType.PttUpdate) { NorvivexProto.PttUpdate.parseFrom(it).grantedSession == session }
    window.dispatchKeyEvent(android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, key, 0))
    await(MessageType.PttUpdate) { NorvivexProto.PttUpdate.parseFrom(it).grantedSession == 0 }
}
