/*
 * Bundles a connection, a received header and the sender's address into a Runnable that can be
 * handed to an executor; running it returns at once.
 */
package com.norvivex.flex.service.connection.local;

import java.net.InetAddress;

public final class MessageTask implements Runnable {
    public MessageTask(final LocalConnection localConnection, final Local.Header header, final InetAddress inetAddress) {
        connection = localConnection;
        this.header = header;
        this.inetAddress = inetAddress;
    }

    @Override
    public final void run() {
        // The captured connection, header and sender address are not used here.
    }
    public final LocalConnection connection;
    public final Local.Header header;
    public final InetAddress inetAddress;
}
