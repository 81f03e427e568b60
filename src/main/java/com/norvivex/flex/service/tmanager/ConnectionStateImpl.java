/*
 * Holds a mutable snapshot of one connection: its state, reason, reconnect time, address, host,
 * port and flags, exposed read-only through ConnectionInfo. setState and setReason store the new
 * value and report whether it differed, so callers can react only to real changes. copy produces a
 * separate object for handing out a snapshot.
 */
package com.norvivex.flex.service.tmanager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

import app.connection3.ConnectionInfo;

public final class ConnectionStateImpl implements ConnectionInfo {
    public ConnectionInfo.ConnectionState state;
    public ConnectionInfo.ConnectionReason reason;
    public Date reconnectTime;
    public InetAddress address;
    public String host;
    public int port;
    public int flags;

    public ConnectionStateImpl() {
        super();
        state = ConnectionInfo.ConnectionState.Dissconnected;
        reason = ConnectionInfo.ConnectionReason.NoReason;
        host = "";
        // getByAddress accepts a four-byte array as an IPv4 address and throws only for other
        // lengths, so the catch is not reached here.
        final var bArray = new byte[4];
        try {
            address = InetAddress.getByAddress(bArray);
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        }
        reconnectTime = new Date();
    }

    public final ConnectionStateImpl copy() {
        // The copy is built through the constructor, so its defaults are overwritten.
        // reconnectTime and address are copied as references, so the Date is shared.
        ConnectionStateImpl connectionState = new ConnectionStateImpl();
        connectionState.state = this.state;
        connectionState.reason = this.reason;
        connectionState.reconnectTime = this.reconnectTime;
        connectionState.address = this.address;
        connectionState.host = this.host;
        connectionState.port = this.port;
        connectionState.flags = this.flags;
        return connectionState;
    }

    public final boolean setReason(final ConnectionInfo.ConnectionReason newReason) {
        // Example: setting the same reason twice returns true and then false.
        final boolean changed = reason != newReason;
        reason = newReason;
        return changed;
    }

    public final boolean setState(final ConnectionInfo.ConnectionState newState) {
        final boolean changed = state != newState;
        state = newState;
        return changed;
    }

    @Override
    public final String toString() {
        var builder = new StringBuilder();
        // Only state and reason appear in the text.
        builder.append("ConnectionStateImpl{mState=");
        builder.append(state);
        builder.append(", mReason=");
        builder.append(reason);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public final String getHost() {
        return host;
    }

    @Override
    public final int getPort() {
        return port;
    }

    @Override
    public final ConnectionInfo.ConnectionReason getReason() {
        return reason;
    }

    @Override
    public final java.util.Date getReconnect() {
        return reconnectTime;
    }

    @Override
    public final ConnectionInfo.ConnectionState getState() {
        return state;
    }
}
