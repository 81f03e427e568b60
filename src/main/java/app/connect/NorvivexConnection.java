/*
 * Handles one server connection's protocol traffic. onMessage maps a TCP message to its type by
 * wire number and handles the connection-level types itself: version, crypto setup, ping interval,
 * sync, reject, push-to-talk grant and server record. It then passes any type the FeatureManager's
 * registry supports to that registry as a parsed protobuf. ServerSync records the session and
 * starts the audio output thread and the PingTask thread; ServerRecord can restart pinging later.
 * UDP data goes to onUdpPacket, which either re-sends it over a per-session socket or queues it as
 * audio frames. The stopped flag, set first by stop(), makes both entry points ignore further
 * input.
 */
package app.connect;

import android.content.Context;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.norvivex.flex.AppLog;
import com.norvivex.flex.NorvivexProto;

import app.audio2.SoundControl;
import app.connection2.ConnectionBuffers;
import app.connection2.ConnectionCallbacks;
import app.features3.FeatureManager;
import app.playback.AudioFrameBuffer;
import app.playback.AudioFrameBuffer.FrameListener;
import app.playback.AudioOutput;
import app.playback.PlayHistoryListener;
import app.playback.PlayHistoryThread;
import app.playback.PlaybackSource;
import beacon.presenter.AccountSettings;
import download.EventBus;
import logging.Logger2;
import settings.SettingsStore;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.net.DatagramPacket;
import java.util.HashMap;

public final class NorvivexConnection implements TransportHandler
{
    /**
     * Enum constants in declaration order; onMessage indexes this array with the wire message
     * number, so MessageType's ordinal order must match the numbers the server sends.
     */
    public static final MessageType[] messageTypes = MessageType.class.getEnumConstants();
    /**
     * Filled once by the static initializer; onMessage uses it to parse messages before they go to
     * the FeatureManager's registry.
     */
    public static HashMap<MessageType,Parser> parserByType;
    /**
     * Reverse lookup from a parser's runtime class to its message type, built from parserByType;
     * parsers that share a class overwrite one another's entry.
     */
    public static HashMap<Class,MessageType> messageTypeByParserClass;
    /**
     * Static, so every connection shares it: the last Version text seen, compared on each Version
     * message to decide whether the crypto buffers must be rebuilt.
     */
    public static String serverVersion = "";


    public ConnectionCallbacks reconnectCallback;
    public final ConnectionState connectionState;
    public final Context context;
    public final SettingsStore preferences;

    public AudioOutput audioOutput;

    public Thread audioOutputThread;
    public Thread pingThread;

    public PingTask pingTask;
    /**
     * Milliseconds between pings, since PingTask passes it to Object.wait; replaced by the
     * server's Ping interval and handed to each new PingTask.
     */
    public long pingTimeout = 15 * 1000;
    public ServiceFacade registry;
    public FeatureManager protocolSession;

    public AccountSettings audioSettings;

    /**
     * Session number from ServerSync; startPing writes it into the UDP ping packet, so it must be
     * set before pinging starts.
     */
    public int session;
    /**
     * Last granted session seen in a PttUpdate, so only a change of grant is acted on.
     */
    public int grantedSession;
    /**
     * Set on ServerSync; ServerRecord restarts pinging after a transport change only once this is
     * true.
     */
    public boolean synced;
    /**
     * Set by stop(); once true, onMessage and onUdpPacket drop all input.
     */
    public boolean stopped = false;

    public SoundControl udpState;


    public NorvivexConnection(
        ConnectionCallbacks reconnectCallback,
        ConnectionState connectionState,
        Context context,
        ServiceFacade serviceRegistry,
        AccountSettings settings)
    {
        this.reconnectCallback = reconnectCallback;
        this.connectionState = connectionState;
        this.context = context;
        this.registry = serviceRegistry;
        this.audioSettings = settings;

        // Components are looked up once here; applyForceTcp and onUdpPacket check preferences and
        // udpState for null, while onMessage uses protocolSession directly.
        protocolSession = serviceRegistry.getComponent(FeatureManager.class);
        preferences = serviceRegistry.getComponent(SettingsStore.class);

        udpState = serviceRegistry.getComponent(SoundControl.class);
    }

    @Override
    public void onConnectionReady() {
        if (this.reconnectCallback != null) {
            this.reconnectCallback.onConnected();
        }
    }

    @Override
    public void forcePing()
    {
        // Acts only after startPing has created both the thread and its task.
        if (pingThread != null && pingTask != null) {
            Logger2.debug(PingTask.TAG, "=>forcePing");

            // PingTask sleeps in lock.wait(pingTimeout); notifyAll ends that wait early, so the
            // loop sends its next ping at once instead of after the full timeout.
            synchronized (pingTask.lock) {
                pingTask.lock.notifyAll();
            }
        }
    }

    @Override
    public void startAudioPlayback(PlaybackSource track, PlayHistoryListener listener)
    {
        // audioOutput is created on ServerSync, so this method expects the connection to have
        // synced. Any running history thread is interrupted and marked not running before a new
        // one replaces it.
        AudioOutput output = audioOutput;
        PlayHistoryThread previous = output.playHistoryThread;
        if (previous != null) {
            previous.interrupt();
            output.playHistoryThread.running = false;
        }
        FrameListener frameListener = output.frameListener;
        // session id taken from the first non-empty frame
        int session = -1;
        for (byte[] frame : track.getAudio()) {
            if (frame == null) {
                continue;
            }
            VarintBuffer buffer = new VarintBuffer(frame);
            // Only the first non-null frame sets the session: skip its header byte, then read the
            // varint after it. A zero-length frame still counts here, because skip does nothing
            // and readVarint returns 0, giving session 0. If every frame is null, session stays
            // -1.
            if (session == -1) {
                buffer.skip(1);
                session = (int) buffer.readVarint();
            }
        }
        // The new thread gets the output's frame listener and the session found above, then starts
        // playing.
        output.playHistoryThread = new PlayHistoryThread(track, frameListener, listener, session);
        output.playHistoryThread.start();
    }

    @Override
    public void applyForceTcp()
    {
        // Skipped until both are present; a missing or null preference counts as false, because
        // Boolean.TRUE.equals matches only a true value.
        if (connectionState != null && preferences != null) {
            boolean force = Boolean.TRUE.equals(preferences.getBoolean("force_tcp"));
            connectionState.setForceTcp(force);
        }
    }

    @Override
    public void stopAudioPlayback()
    {
        // Does nothing before sync, or when no history thread is running.
        if (audioOutput != null) {
            PlayHistoryThread historyThread = audioOutput.playHistoryThread;
            if (historyThread != null) {
                historyThread.interrupt();
                audioOutput.playHistoryThread.running = false;
            }
        }
    }

    static
    {
        // Maps each listed message type to its protobuf parser; types absent here are never parsed
        // for the registry, even when it lists them as supported.
        parserByType = new HashMap<>();
        parserByType.put(MessageType.Version, NorvivexProto.Version.PARSER);
        parserByType.put(MessageType.Authenticate, NorvivexProto.Authenticate.PARSER);
        parserByType.put(MessageType.Ping, NorvivexProto.Ping.PARSER);
        parserByType.put(MessageType.Reject, NorvivexProto.Reject.PARSER);
        parserByType.put(MessageType.ServerSync, NorvivexProto.ServerSync.PARSER);
        parserByType.put(MessageType.ChannelRemove, NorvivexProto.ChannelRemove.PARSER);
        parserByType.put(MessageType.ChannelState, NorvivexProto.ChannelState.PARSER);
        parserByType.put(MessageType.UserRemove, NorvivexProto.UserRemove.PARSER);
        parserByType.put(MessageType.UserState, NorvivexProto.UserState.PARSER);
        parserByType.put(MessageType.BanList, NorvivexProto.BanList.PARSER);
        parserByType.put(MessageType.TextMessage, NorvivexProto.TextMessage.PARSER);
        parserByType.put(MessageType.PermissionDenied, NorvivexProto.PermissionDenied.PARSER);
        parserByType.put(MessageType.ACL, NorvivexProto.ACL.PARSER);
        parserByType.put(MessageType.QueryUsers, NorvivexProto.QueryUsers.PARSER);
        parserByType.put(MessageType.CryptSetup, NorvivexProto.CryptSetup.PARSER);
        parserByType.put(MessageType.ContextActionModify, NorvivexProto.ContextActionModify.PARSER);
        parserByType.put(MessageType.ContextAction, NorvivexProto.ContextAction.PARSER);
        parserByType.put(MessageType.UserList, NorvivexProto.UserList.PARSER);
        parserByType.put(MessageType.VoiceTarget, NorvivexProto.VoiceTarget.PARSER);
        parserByType.put(MessageType.PermissionQuery, NorvivexProto.PermissionQuery.PARSER);
        parserByType.put(MessageType.UserStats, NorvivexProto.UserStats.PARSER);
        parserByType.put(MessageType.RequestBlob, NorvivexProto.RequestBlob.PARSER);
        parserByType.put(MessageType.ServerConfig, NorvivexProto.ServerConfig.PARSER);
        parserByType.put(MessageType.SuggestConfig, NorvivexProto.SuggestConfig.PARSER);
        parserByType.put(MessageType.CallReq, NorvivexProto.CallReq.PARSER);
        parserByType.put(MessageType.CallRes, NorvivexProto.CallRes.PARSER);
        parserByType.put(MessageType.CallEnd, NorvivexProto.CallEnd.PARSER);
        parserByType.put(MessageType.PttRequest, NorvivexProto.PttRequest.PARSER);
        parserByType.put(MessageType.PttUpdate, NorvivexProto.PttUpdate.PARSER);
        parserByType.put(MessageType.StatusTable, NorvivexProto.StatusTable.PARSER);
        parserByType.put(MessageType.TAMessageReq, NorvivexProto.TAMessageReq.PARSER);
        parserByType.put(MessageType.TAMessage, NorvivexProto.TAMessage.PARSER);
        parserByType.put(MessageType.TAMessageList, NorvivexProto.TAMessageList.PARSER);
        parserByType.put(MessageType.OFSRequest, NorvivexProto.OFSRequest.PARSER);
        parserByType.put(MessageType.OFSStatus, NorvivexProto.OFSStatus.PARSER);
        parserByType.put(MessageType.OFSNewOrder, NorvivexProto.OFSNewOrder.PARSER);
        parserByType.put(MessageType.Ofs, NorvivexProto.OFS.PARSER);
        parserByType.put(MessageType.OfsAction, NorvivexProto.OfsAction.PARSER);
        parserByType.put(MessageType.RemoteRecording, NorvivexProto.RemoteRecording.PARSER);
        parserByType.put(MessageType.Notification, NorvivexProto.Notification.PARSER);
        parserByType.put( MessageType.ServerRange, NorvivexProto.ServerRange.PARSER);
        parserByType.put( MessageType.ServerList, NorvivexProto.ServerList.PARSER);
        parserByType.put( MessageType.ServerState, NorvivexProto.ServerState.PARSER);
        parserByType.put( MessageType.ServerRecord, NorvivexProto.ServerRecord.PARSER);
        parserByType.put( MessageType.TAMessageRemove, NorvivexProto.TAMessageRemove.PARSER);
        messageTypeByParserClass = new HashMap<>();
        // Built after parserByType is complete, so every parser class gets an entry.
        for (MessageType type : parserByType.keySet()) {
            messageTypeByParserClass.put(parserByType.get(type).getClass(), type);
        }
    }

    /**
     * Does nothing while a ping thread exists, so stopPing must run first before a restart in a
     * different transport mode. The new task captures the current session and pingTimeout.
     */
    public void startPing(boolean forceTcp)
    {
        Logger2.info("PING_THREAD", "start called");
        if (pingThread == null) {
            Logger2.info("PING_THREAD", "start");
            pingTask = new PingTask(connectionState, session, forceTcp, pingTimeout);
            pingThread = new Thread(pingTask, "ping thread");
            pingThread.start();
        }
    }

    @Override
    public void onMessage(short msg, byte[] data) throws InvalidProtocolBufferException {
        // stop() sets this flag before tearing down threads, so messages that arrive during
        // shutdown are dropped.
        if (stopped)
            return;

        // Wire numbers at or past messageTypes.length are logged and dropped instead of indexing
        // past the array.
        if (msg >= messageTypes.length) {
            String messageText = String.format("Unknown message type %s", msg);
            Logger2.info("NORVIVEX", AppLog.formatLogMessage(this, messageText));
            return;
        }
        MessageType mt = messageTypes[msg];
        switch (mt)
        {
            case Version:
                NorvivexProto.Version version = NorvivexProto.Version.parseFrom(data);
                // A changed version text discards the crypto buffers so the next CryptSetup builds
                // fresh ones. Because serverVersion starts empty, the first Version seen in the
                // process always counts as changed.
                if (!serverVersion.equals(version.toString())) {
                    Logger2.warn("ReconnectLoop", "changed processTcp->Version: " + version.toString());
                    connectionState.buffers = null;
                }
                serverVersion = version.toString();
                // Each Version turns forced TCP off; a later ServerRecord can switch it on again.
                connectionState.setForceTcp(false);
                break;

            case CryptSetup:
                // Buffers are created lazily here, so all three branches below have an object to
                // lock.
                if (connectionState.buffers == null) {
                    connectionState.buffers = new ConnectionBuffers();
                }
                NorvivexProto.CryptSetup cryptSetup = NorvivexProto.CryptSetup.parseFrom(data);
                Logger2.debug("NorvivexProtocol", "NorvivexConnection: CryptSetup");
                // Full setup installs new AES-GCM ciphers, the key and both nonces. ready is
                // cleared while the fields are replaced and set again at the end, all under the
                // buffers lock, so code that locks the buffers never sees a partly built set
                // marked ready.
                if (cryptSetup.hasKey() && cryptSetup.hasClientNonce() && cryptSetup.hasServerNonce()) {
                    ConnectionBuffers buffers = connectionState.buffers;
                    byte[] key = cryptSetup.getKey().toByteArray();
                    byte[] clientNonce = cryptSetup.getClientNonce().toByteArray();
                    byte[] serverNonce = cryptSetup.getServerNonce().toByteArray();
                    synchronized (buffers) {
                        buffers.ready = false;
                        buffers.encryptCipher = new GCMBlockCipher(new AESEngine());
                        buffers.decryptCipher = new GCMBlockCipher(new AESEngine());
                        buffers.keyParams = new KeyParameter(key);
                        buffers.encryptNonce = new byte[clientNonce.length];
                        System.arraycopy(clientNonce, 0, buffers.encryptNonce, 0, clientNonce.length);
                        buffers.decryptNonce = new byte[serverNonce.length];
                        System.arraycopy(serverNonce, 0, buffers.decryptNonce, 0, serverNonce.length);
                        buffers.ready = true;
                    }
                } else if (cryptSetup.hasServerNonce()) {
                    // Only a server nonce arrived: the decrypt nonce is replaced and the key,
                    // ciphers and encrypt nonce are kept.
                    Logger2.debug("NorvivexProtocol", "NorvivexConnection: Server sending nonce");
                    ConnectionBuffers buffers = connectionState.buffers;
                    byte[] serverNonce = cryptSetup.getServerNonce().toByteArray();
                    synchronized (buffers) {
                        buffers.decryptNonce = new byte[serverNonce.length];
                        System.arraycopy(serverNonce, 0, buffers.decryptNonce, 0, serverNonce.length);
                    }
                } else {
                    // Neither key nor server nonce arrived: reply with a CryptSetup that carries
                    // the current encrypt nonce, read under the buffers lock.
                    Logger2.debug("NorvivexProtocol", "NorvivexConnection: Server requesting nonce");
                    NorvivexProto.CryptSetup.Builder builder = NorvivexProto.CryptSetup.newBuilder();
                    ConnectionBuffers buffers = connectionState.buffers;
                    byte[] encryptNonce;
                    synchronized (buffers) {
                        encryptNonce = buffers.encryptNonce;
                    }
                    builder.setClientNonce(ByteString.copyFrom(encryptNonce));
                    connectionState.send(MessageType.CryptSetup, builder, null);
                }
                break;

            case Ping:
                NorvivexProto.Ping ping = NorvivexProto.Ping.parseFrom(data);
                Logger2.debug("NorvivexProtocol", "=ping recv ts=" + ping.getTimestamp() + " delta="
                        + (System.currentTimeMillis() - ping.getTimestamp())
                        + " hasInterval=" + ping.hasInterval()
                        + " interval=" + ping.getInterval());
                // A zero or negative interval falls back to 15000 ms. The value is stored for
                // future PingTasks and written into the running task, whose next wait uses it.
                if (ping.hasInterval()) {
                    long v = ping.getInterval();
                    pingTimeout = v > 0 ? v : 15 * 1000;
                    if (pingTask != null) {
                        Logger2.debug(PingTask.TAG, "=updatePingTimeout pingTimeout=" + v);
                        pingTask.pingTimeout = v > 0 ? v : 15 * 1000;
                    }
                }
                break;

            case ServerSync:
                NorvivexProto.ServerSync serverSync = NorvivexProto.ServerSync.parseFrom(data);
                // The session is stored before startPing because PingTask writes it into the UDP
                // ping packet.
                session = serverSync.getSession();
                // Each ServerSync starts a new AudioOutput on its own thread.
                audioOutput = new AudioOutput(context, registry, audioSettings);
                audioOutputThread = new Thread(audioOutput, "audio output thread");
                audioOutputThread.start();
                synced = true;
                // Pinging starts in the transport mode current at sync time; if ServerRecord
                // changes that mode later, pinging is restarted there.
                boolean forceTcp = connectionState.forceTcp;
                startPing(forceTcp);
                break;

            case Reject:
                NorvivexProto.Reject reject = NorvivexProto.Reject.parseFrom(data);
                Logger2.warn("ReconnectLoop", "processTcp->Reject: " + reject.getReason());
                // Only the reject type is passed on; the reason text goes to the log.
                reconnectCallback.onRejected(reject.getType());
                break;

            case PttUpdate:
                NorvivexProto.PttUpdate pttUpdate = NorvivexProto.PttUpdate.parseFrom(data);
                int session;
                // Ignored until sync has created audioOutput; grantedSession is replaced only by a
                // granted session that differs from the stored one.
                if (pttUpdate.hasGrantedSession() && audioOutput != null) {
                    session = pttUpdate.getGrantedSession();
                    if (session != this.grantedSession) {
                        AudioFrameBuffer aob = audioOutput
                            .userBuffers.get(pttUpdate.getGrantedSession());
                        this.grantedSession = session;
                    }
                }
                break;

            case ServerRecord:
                NorvivexProto.ServerRecord record = NorvivexProto.ServerRecord.parseFrom(data);
                // The record id is saved, then each config entry is checked. Only a force_tcp
                // entry that has both key and value changes the mode: value "1" turns it on and
                // any other value turns it off.
                preferences.setServerRecordId(record.getId());
                for (NorvivexProto.KeyValue value : record.getConfigList()) {
                    // The mode is captured per entry, so only the entry that flips it causes a
                    // restart. For example, with forceTcp false after sync, an entry force_tcp=1
                    // gives wasForceTcp false and then true, so stopPing runs and then
                    // startPing(true).
                    boolean wasForceTcp = connectionState.forceTcp;
                    if (value.hasValue() && value.hasKey() && value.getKey().equals("force_tcp")) {
                        connectionState.setForceTcp("1".equals(value.getValue()));
                    }
                    // restart pinging when the transport mode changed after sync
                    if (synced && wasForceTcp != connectionState.forceTcp) {
                        stopPing();
                        startPing(connectionState.forceTcp);
                    }
                }
                break;

            default:
                // message type 1 carries a UDP packet sent over TCP
                if (mt.ordinal() == 1) {
                    onUdpPacket(data);
                }
                break;
        }

        // After the switch, supported types are parsed with their registered parser and
        // dispatched. A parse error is logged, and the registry then skips that message.
        if (protocolSession.messageRegistry.getSupportedTypes().contains(mt)) {
           MessageLite proto = null;
           if (parserByType.containsKey(mt)) {
               try {
                   proto = (MessageLite) parserByType.get(mt).parseFrom(data);
               } catch (Exception e) {
                   Logger2.info("NorvivexProtocol", "error instantiating object" + e);
               }
           }
           if (proto != null) {
                protocolSession.messageRegistry.dispatchMessage(mt, proto);
               // For ServerSync this thread blocks on the FeatureManager's initLatch before
               // calling reconnectCallback.onDisconnected(); an interrupt only prints the trace
               // and does not skip that call.
               if (mt == MessageType.ServerSync) {
                   try {
                       protocolSession.initLatch.await();
                   } catch (InterruptedException e) {
                       e.printStackTrace();
                   }
                   reconnectCallback.onDisconnected();
               }
           }
        }
    }

    @Override
    public void onUdpPacket(byte[] data) {
        if (stopped)
            return;
        // The header type is the top three bits of the first byte, so 0x80 gives (0x80 & 224) >> 5
        // = 4 and 0x20 gives 1.
        int header = (data[0] & 224) >> 5;
        if (header == 1) { // ping reply
            if (data.length > pingTask.pingOffset + 8) {
                return;
            }
        }
        if (header == 0) {
            if (udpState != null) {
                // While SoundControl reports cancelled, header-0 packets are not played. The
                // session varint after the header picks the socket, the whole packet is sent
                // unchanged, and a send failure is posted as an error event. Either way the method
                // returns before the audio path.
                if (udpState.isCancelled()) {
                    // re-transmit over the session socket
                    VarintBuffer buff = new VarintBuffer(data);
                    buff.skip(1);
                    int session = (int)buff.readVarint();
                    try {
                        connectionState.sockets.getOrCreateSocket(session)
                                .send(new DatagramPacket(data, data.length));
                    } catch (Exception e) {
                        EventBus.postError(new LogRetransmitFailed(e));
                    }
                    return;
                }
            }
        }

        // Header 0 or 4 packets reach audio only after sync. The first buffer only decodes the
        // session; a fresh buffer from position 0 is handed on, so addFrame gets the whole packet
        // including the header byte.
        if (audioOutput != null && (header == 4 || header == 0)) {
            VarintBuffer buffer = new VarintBuffer(data);
            buffer.skip(1); // skip header byte
            int session = (int)buffer.readVarint();
            buffer = new VarintBuffer(data);
            audioOutput.addFrame(session, buffer);
        }
    }

    public void stopPing()
    {
        Logger2.info("ReconnectLoop", "stop called");

        if (pingThread != null) {
            Logger2.info("ReconnectLoop", "stop");

            // The interrupt ends PingTask's wait with InterruptedException, which clears running,
            // and join then waits for run to return. If the interrupt lands outside the wait, the
            // pending interrupt makes the next wait throw at once.
            pingThread.interrupt();
            try {
                pingThread.join();
            } catch (InterruptedException e) { }
            // Cleared so startPing can create a new thread; an interrupt during join is ignored
            // and the field is still cleared.
            pingThread = null;
        }

        Logger2.info("ReconnectLoop", "finish");
    }

    @Override
    public void stop()
    {
        // Set before taking the lock, so the input handlers start dropping data at once even while
        // another thread holds this monitor.
        stopped = true;

        synchronized (this)
        {
            // Present only after ServerSync; the output is told to stop, its thread is interrupted
            // and the field is cleared.
            if (audioOutputThread != null) {
                Logger2.debug("ReconnectLoop", "stopThreads() called");

                audioOutput.stop();
                Logger2.debug("ReconnectLoop", "ao.stop()");
                audioOutputThread.interrupt();

                Logger2.debug("ReconnectLoop", "audioOutputThread.join()");
                audioOutputThread = null;
            }

            // Runs under the same lock, and stopPing waits for the ping loop to end.
            stopPing();
        }
    }

    @Override
    public long getPingTimeout()
    {
        return pingTimeout;
    }
}
