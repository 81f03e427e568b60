/*
 * SSLSocketFactory wrapper that forwards every socket and cipher-suite request to delegate and
 * then sets the enabled TLS protocols on each new socket. Each createSocket overload creates the
 * socket through delegate and passes it to applyProtocols before returning it. applyProtocols
 * reads the platform's default SSL parameters on every call and picks preferredProtocols or
 * fallbackProtocols depending on whether a given protocol name is listed there.
 */
package app.menu;

import com.norvivex.flex.WrappedException;
import download.EventBus;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import kotlin.collections.ArraysKt;
import uu.Intrinsics;

public final class ProtocolEnforcingSocketFactory extends SSLSocketFactory {
    /**
     * Enabled on SSLSocket instances when the default SSL parameters list the checked protocol.
     */
    public static final String[] preferredProtocols = new String[]{
        ""
    };
    /**
     * Enabled instead when that protocol is absent or when reading the default parameters throws.
     */
    public static final String[] fallbackProtocols = new String[]{
        ""
    };

    /**
     * Underlying factory; it creates all sockets and supplies the cipher suites unchanged.
     */
    public final SSLSocketFactory delegate;

    public ProtocolEnforcingSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(Socket socket, String hostname, int n, boolean bl) throws IOException {
        // Layered form that wraps an already connected socket; the boolean is the autoClose flag
        // of the SSLSocketFactory contract and is passed to delegate as given.
        socket = this.delegate.createSocket(socket, hostname, n, bl);
        applyProtocols(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        applyProtocols(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(host, port, localHost, localPort);
        applyProtocols(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = this.delegate.createSocket(host, port);
        applyProtocols(socket);
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = this.delegate.createSocket(address, port, localAddress, localPort);
        applyProtocols(socket);
        return socket;
    }

    // Uses the preferred protocols only when the platform default parameters list the protocol.
    public final void applyProtocols(Socket socket) {
        // Plain sockets from delegate are returned untouched, because only SSLSocket has enabled
        // protocols to set.
        if (socket instanceof SSLSocket) {
            boolean supported = true;
            try {
                // SSLContext.getDefault can throw NoSuchAlgorithmException; any exception in this
                // block is wrapped, passed to EventBus.w, and leads to the fallback set.
                SSLParameters defaultSSLParameters = SSLContext.getDefault().getDefaultSSLParameters();
                Intrinsics.e(defaultSSLParameters, "getDefault().defaultSSLParameters");
                String[] protocols = defaultSSLParameters.getProtocols();
                Intrinsics.e(protocols, "sslParameters.protocols");
                if (!ArraysKt.contains(protocols, "")) {
                    supported = false;
                }
            } catch (Exception exception) {
                EventBus.w(new WrappedException(exception));
                supported = false;
            }
            if (supported) {
                ((SSLSocket) socket).setEnabledProtocols(preferredProtocols);
            } else {
                ((SSLSocket) socket).setEnabledProtocols(fallbackProtocols);
            }
        }
    }
     
}
