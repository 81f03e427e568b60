/*
 * Defers a message dispatch: it holds a connection, a message type and a protobuf builder, and
 * when run passes them to the connection's dispatchMessage, stamped with the wall-clock time in
 * milliseconds at run time rather than at construction.
 */
package com.norvivex.flex.service.connection.local;

import com.google.protobuf.MessageLite;

import app.connect.MessageType;

import java.util.Date;

public final class BuilderTask implements Runnable {
    public BuilderTask(final LocalConnection localConnection, final MessageType messageType, final MessageLite.Builder builder) {
        super();
        connection = localConnection;
        this.messageType = messageType;
        this.builder = builder;
    }

    @Override
    public final void run() {
        connection.dispatchMessage(messageType, builder, new Date().getTime());
    }
    public final LocalConnection connection;
    public final MessageType messageType;
    public final com.google.protobuf.MessageLite.Builder builder;
}
