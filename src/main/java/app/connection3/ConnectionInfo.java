/*
 * Read-only view of one connection: its state, the reason behind it, a reconnect time, and the
 * host and port.
 */
package app.connection3;

import java.util.Date;

public interface ConnectionInfo {

    /**
     * ConnectErrorMapper picks messages by ordinal, so the order of these constants decides which
     * message each reason shows.
     */
    public enum ConnectionReason {
        NoReason,
        UnexpectedErrorInConnection,
        NoInternetConnection,
        NoWiFiConnection,
        ServerNotReachable,
        SecurityError,
        ConnectionLost,
        UnexpectedErrorDuringConnection,
        ServerRejectWrongVersion,
        ServerRejectWrongUsernameOrPassword,
        ServerRejectServerFull,
        ServerRejectUsernameInUse,
        ServerRejectUserBan,
        ServerRejectExpiredPassword,
        UnexpectedRejectFromServer,
        EncryptionMismatch,
        ServerVersionMismatch,
        UserNameEmpty,
        DirectGroupWrong
    }

    public enum ConnectionState {
        Dissconnected,
        Connecting,
        Connected,
        Synchronised,
        ConnectionLost,
        WaitingReconnect,
        Logout
    }

    ConnectionState getState();

    ConnectionReason getReason();

    Date getReconnect();

    String getHost();

    int getPort();
}
