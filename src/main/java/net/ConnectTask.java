package net;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Runnable that can run in parallel with another task.
 * Aim here is to establish socket connection.
 */
public final class ConnectTask implements Runnable {

    /**
     * Socket, target for connection.
     */
    public final Socket socket;

    /**
     * Host name for connection.
     */
    public final String host;

    /**
     * Connection port.
     */
    public final int port;

    /**
     * Timeout for establishing the connection, in milliseconds.
     */
    public final int timeout;

    /**
     * Lock notified when the connection attempt has finished.
     */
    public final Object lock;

    /**
     * Constructor.
     *
     * @param socket Socket, target for connection.
     * @param host   Host name for connection.
     * @param port   Connection port.
     * @param finish Lock notified when the attempt has finished.
     */
    public ConnectTask( final Socket socket, final String host, final int port,//
                 final Object finish )
    {
        this.socket = socket;
        this.host = host;
        this.port = port;
        // Fixed at 20000 ms (20 s); the constructor takes no timeout argument.
        this.timeout = 20000;
        this.lock = finish;
    }

    @Override
    public void run()
    {
        try
        {
            // Blocks until connected, refused, or timed out; a timeout surfaces as
            // SocketTimeoutException.
            socket.connect( new InetSocketAddress( host, port ), timeout );
        }
        catch( final Exception e )
        {
            // Failures are only printed, so callers must check the socket itself to learn the
            // outcome.
            e.printStackTrace();
        }
        // Notifies after success and failure alike. A thread that starts waiting on lock after
        // this point misses the notification.
        synchronized( lock )
        {
            lock.notifyAll();
        }

    }

}
