package app.connect;

import android.os.Process;

import com.google.protobuf.MessageLite;
import com.norvivex.flex.AppConfig2;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;

import app.connection2.ConnectionBuffers;
import app.connection3.ConnectionCallback;
import app.menu.ProtocolEnforcingSocketFactory;
import app.menu.TlsCertificates;
import app.menu.TrafficStatsRecorder;
import logging.Logger2;
import net.ConnectTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.function.Consumer;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The TLS/TCP control connection to the PTT server and its UDP voice channel.
 * <p>
 * Control frames: 2-byte big-endian message type (the MessageType ordinal), 4-byte big-endian
 * payload length, then the protobuf payload. Voice packets go over UDP, AES-GCM sealed once a
 * CryptSetup arrived (the datagram is the nonce followed by the sealed packet), or tunnelled over
 * TCP as MessageType.UDPTunnel frames while voice is forced over TCP or no key is set up yet.
 */
public final class ConnectionState implements Runnable, ConnectionStatus {
    public static final String TAG = "NorvivexConnection";

    public static final IOException invalidPacketException = new IOException("Invalid packet");
    public static final IOException readTimeoutException = new SocketTimeoutException("Read timed out");
    public static final IOException requestTimeoutException = new IOException("Request timed out");

    public static final int READ_TIMEOUT = 600000;
    public static final int CHECK_TIMEOUT = 20000;
    public static final int MAX_MESSAGE_LENGTH = 8 * 1024 * 1024;
    public static final int MAC_SIZE = 96;

    /** The server address of the last connection, to tell when the server IP changed. */
    public static InetAddress lastAddress;

    public final Runnable ipChangedListener;
    public final String address;
    public final int port;
    public final ServiceFacade serviceManagers;
    public final AppConfig2 resourceSettings;

    public final Object waitConnect = new Object();
    public final Object stateLock = new Object();
    public final Object writeLock = new Object();
    public final LocalSocketManager sockets = new LocalSocketManager();

    public volatile TransportHandler transport;
    public volatile Exception connectException;
    public Consumer<Exception> onError;
    public boolean hostUnresolved;
    public volatile boolean forceTcp;
    public volatile ConnectionBuffers buffers;

    public Socket socket;
    public DatagramSocket datagramSocket;
    public InetAddress hostAddress;
    public DataInputStream input;
    public DataOutputStream output;
    public SocketThread udpReader;
    public volatile boolean closed;
    public volatile long lastReceived;

    public ConnectionState(Runnable ipChangedListener, String address, int port, ServiceFacade serviceManagers, AppConfig2 resourceSettings) {
        this.ipChangedListener = ipChangedListener;
        this.address = address;
        this.port = port;
        this.serviceManagers = serviceManagers;
        this.resourceSettings = resourceSettings;
    }

    /**
     * Resolves the host, opens the TCP socket (ConnectTask, 20 s) and the TLS session and binds the
     * UDP socket. Failures are left in connectException, an unknown host in hostUnresolved. Waiters
     * on waitConnect are notified however it ends.
     */
    public void connect() {
        try {
            InetAddress resolved;
            try {
                resolved = InetAddress.getByName(address);
            } catch (UnknownHostException e) {
                synchronized (stateLock) {
                    hostUnresolved = true;
                }
                return;
            }
            hostAddress = resolved;
            Socket raw = new Socket();
            Object connected = new Object();
            new ConnectTask(raw, resolved.getHostAddress(), port, connected).run();
            if (!raw.isConnected()) {
                raw.close();
                connectException = new ConnectException("Unable to connect to " + address + ":" + port);
                return;
            }
            SSLContext sslContext = TlsCertificates.createSslContext();
            SSLSocketFactory factory = resourceSettings != null && resourceSettings.isTlsNew()
                    ? new ProtocolEnforcingSocketFactory(sslContext.getSocketFactory())
                    : sslContext.getSocketFactory();
            SSLSocket tls = null;
            DatagramSocket udp = null;
            try {
                tls = (SSLSocket) factory.createSocket(raw, address, port, true);
                tls.setSoTimeout(READ_TIMEOUT);
                tls.setTcpNoDelay(true);
                tls.startHandshake();
                udp = new DatagramSocket();
                udp.connect(resolved, port);
            } catch (Exception e) {
                if (udp != null) {
                    udp.close();
                }
                try {
                    if (tls != null) {
                        tls.close();
                    } else {
                        raw.close();
                    }
                } catch (IOException ignored) {
                }
                throw e;
            }
            synchronized (stateLock) {
                if (closed) {
                    tls.close();
                    udp.close();
                    return;
                }
                socket = tls;
                datagramSocket = udp;
                input = new DataInputStream(new BufferedInputStream(tls.getInputStream()));
                output = new DataOutputStream(new BufferedOutputStream(tls.getOutputStream()));
                lastReceived = System.currentTimeMillis();
            }
            InetAddress previous = lastAddress;
            lastAddress = resolved;
            if (previous != null && !previous.equals(resolved) && ipChangedListener != null) {
                ipChangedListener.run();
            }
        } catch (Exception e) {
            connectException = e;
        } finally {
            synchronized (waitConnect) {
                waitConnect.notifyAll();
            }
        }
    }

    /**
     * Reads control frames until the connection is closed. An error that did not come from close()
     * goes to onError.
     */
    @Override
    public void run() {
        TransportHandler handler = transport;
        try {
            startUdpReader();
            if (handler != null) {
                handler.applyForceTcp();
                handler.onConnectionReady();
            }
            while (!closed) {
                short type;
                byte[] data;
                try {
                    type = input.readShort();
                    int length = input.readInt();
                    if (type < 0 || length < 0 || length > MAX_MESSAGE_LENGTH) {
                        throw invalidPacketException;
                    }
                    data = new byte[length];
                    input.readFully(data);
                } catch (SocketTimeoutException e) {
                    throw readTimeoutException;
                }
                lastReceived = System.currentTimeMillis();
                record(data.length + 6, true, "tcp");
                handler = transport;
                if (handler != null) {
                    handler.onMessage(type, data);
                }
            }
        } catch (Exception e) {
            if (!closed) {
                Logger2.warn(TAG, "connection error: " + e);
                close();
                Consumer<Exception> listener = onError;
                if (listener != null) {
                    listener.accept(e);
                }
            }
        }
    }

    public void startUdpReader() {
        final DatagramSocket udp = datagramSocket;
        if (udp == null) {
            return;
        }
        udpReader = new SocketThread(stateLock, "NORVIVEXConnection udp") {
            final byte[] packetBuffer = new byte[4096];

            @Override
            public void iterate() throws IOException {
                DatagramPacket packet = new DatagramPacket(packetBuffer, packetBuffer.length);
                udp.receive(packet);
                record(packet.getLength(), true, "udp");
                byte[] plain = open(packetBuffer, packet.getLength());
                TransportHandler handler = transport;
                if (plain != null && handler != null) {
                    lastReceived = System.currentTimeMillis();
                    handler.onUdpPacket(plain);
                }
            }
        };
        udpReader.thread.start();
    }

    public boolean isConnected() {
        synchronized (stateLock) {
            return !closed && socket != null && socket.isConnected() && !socket.isClosed();
        }
    }

    @Override
    public boolean isMediaUdpViaTcp() {
        return forceTcp;
    }

    public void setForceTcp(boolean forceTcp) {
        this.forceTcp = forceTcp;
    }

    /**
     * Sends one control message. The callback, when given, hears whether it went out.
     */
    public void send(MessageType type, MessageLite.Builder builder, ConnectionCallback callback) {
        try {
            writeFrame(type.ordinal(), builder.build().toByteArray());
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            Logger2.warn(TAG, "send " + type + " failed: " + e);
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void send(byte[] data, int length) {
        write(data, length, false);
    }

    /**
     * Sends a voice packet: over UDP unless voice is forced over TCP, where it is tunnelled. udpOnly
     * packets are never tunnelled.
     */
    public void write(byte[] data, int length, boolean udpOnly) {
        if (forceTcp && !udpOnly) {
            tunnel(data, length);
        } else {
            sendUdp(data, length, udpOnly);
        }
    }

    /**
     * Sends a packet over UDP, sealed with the CryptSetup key. Without a key the packet is tunnelled
     * over TCP unless udpOnly.
     */
    public void sendUdp(byte[] data, int length, boolean udpOnly) {
        DatagramSocket udp = datagramSocket;
        byte[] sealed = seal(data, length);
        if (sealed == null || udp == null) {
            if (!udpOnly) {
                tunnel(data, length);
            }
            return;
        }
        try {
            udp.send(new DatagramPacket(sealed, sealed.length));
            record(sealed.length, false, "udp");
        } catch (IOException e) {
            Logger2.warn(TAG, "udp send failed: " + e);
        }
    }

    public void tunnel(byte[] data, int length) {
        byte[] payload = new byte[length];
        System.arraycopy(data, 0, payload, 0, length);
        try {
            writeFrame(MessageType.UDPTunnel.ordinal(), payload);
        } catch (IOException e) {
            Logger2.warn(TAG, "tunnel send failed: " + e);
        }
    }

    public void writeFrame(int type, byte[] payload) throws IOException {
        DataOutputStream out = output;
        if (out == null || closed) {
            throw new IOException("Not connected");
        }
        synchronized (writeLock) {
            out.writeShort(type);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        }
        record(payload.length + 6, false, "tcp");
    }

    /** The nonce (counted up per packet) followed by the AES-GCM sealed packet; null without a key. */
    public byte[] seal(byte[] data, int length) {
        ConnectionBuffers b = buffers;
        if (b == null) {
            return null;
        }
        synchronized (b) {
            if (!b.ready || b.encryptCipher == null || b.encryptNonce == null) {
                return null;
            }
            byte[] nonce = b.encryptNonce;
            for (int i = 0; i < nonce.length && ++nonce[i] == 0; i++) {
            }
            GCMBlockCipher cipher = b.encryptCipher;
            try {
                cipher.init(true, new AEADParameters(b.keyParams, MAC_SIZE, nonce.clone()));
                byte[] out = new byte[nonce.length + cipher.getOutputSize(length)];
                System.arraycopy(nonce, 0, out, 0, nonce.length);
                int n = cipher.processBytes(data, 0, length, out, nonce.length);
                n += cipher.doFinal(out, nonce.length + n);
                byte[] result = new byte[nonce.length + n];
                System.arraycopy(out, 0, result, 0, result.length);
                return result;
            } catch (InvalidCipherTextException | IllegalStateException e) {
                Logger2.warn(TAG, "seal failed: " + e);
                return null;
            }
        }
    }

    /** Opens a sealed datagram; plain datagrams pass while no key is set up. Null when it fails. */
    public byte[] open(byte[] data, int length) {
        ConnectionBuffers b = buffers;
        if (b == null || !b.ready || b.decryptCipher == null || b.decryptNonce == null) {
            byte[] plain = new byte[length];
            System.arraycopy(data, 0, plain, 0, length);
            return plain;
        }
        synchronized (b) {
            int nonceLength = b.decryptNonce.length;
            if (length <= nonceLength) {
                return null;
            }
            byte[] nonce = new byte[nonceLength];
            System.arraycopy(data, 0, nonce, 0, nonceLength);
            GCMBlockCipher cipher = b.decryptCipher;
            try {
                cipher.init(false, new AEADParameters(b.keyParams, MAC_SIZE, nonce));
                byte[] out = new byte[cipher.getOutputSize(length - nonceLength)];
                int n = cipher.processBytes(data, nonceLength, length - nonceLength, out, 0);
                n += cipher.doFinal(out, n);
                b.decryptNonce = nonce;
                byte[] plain = new byte[n];
                System.arraycopy(out, 0, plain, 0, n);
                return plain;
            } catch (InvalidCipherTextException | IllegalStateException e) {
                Logger2.warn(TAG, "open failed: " + e);
                return null;
            }
        }
    }

    /**
     * Probes the connection after a network change: pings at once, and fails the connection with
     * requestTimeoutException when nothing arrives within CHECK_TIMEOUT.
     */
    public void check() {
        if (!isConnected()) {
            return;
        }
        final long probeTime = System.currentTimeMillis();
        TransportHandler handler = transport;
        if (handler != null) {
            handler.forcePing();
        }
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(CHECK_TIMEOUT);
            } catch (InterruptedException e) {
                return;
            }
            if (!closed && lastReceived < probeTime) {
                Logger2.warn(TAG, "check: no answer within " + CHECK_TIMEOUT + " ms");
                close();
                Consumer<Exception> listener = onError;
                if (listener != null) {
                    listener.accept(requestTimeoutException);
                }
            }
        }, "NORVIVEXConnection check");
        watchdog.setDaemon(true);
        watchdog.start();
    }

    public void close() {
        synchronized (stateLock) {
            if (closed) {
                return;
            }
            closed = true;
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Logger2.warn(TAG, "close: " + e);
            }
            if (datagramSocket != null) {
                datagramSocket.close();
            }
        }
        SocketThread reader = udpReader;
        if (reader != null) {
            reader.running = false;
            reader.thread.interrupt();
        }
        sockets.closeAll();
        synchronized (waitConnect) {
            waitConnect.notifyAll();
        }
    }

    public void record(long bytes, boolean download, String label) {
        ServiceFacade services = serviceManagers;
        if (services == null) {
            return;
        }
        TrafficStatsRecorder recorder = services.getNetworkStatus();
        if (recorder != null) {
            recorder.record(Process.myUid(), bytes, download, label);
        }
    }
}
