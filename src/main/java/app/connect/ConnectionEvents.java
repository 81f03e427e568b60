package app.connect;

import app.connection2.ConnectionCallbacks;

/**
 * Creates the protocol handler that reads a new connection's messages.
 */
public interface ConnectionEvents {
    TransportHandler create(ConnectionState connection, ConnectionCallbacks callbacks);
}
