package app.connection3;

import com.google.protobuf.MessageLite;

import app.connect.ConnectionStatus;
import app.connect.MessageType;
import app.connection2.ConnectionConfig;
import app.base.BaseController;
import io.reactivex.Observable;
public interface ConnectionManager extends BaseController {
    void addNotification(int id);

    void connect(ConnectionConfig connectionConfig);

    void disconnect();

    ConnectionStatus getActiveConnection();

    /**
     * The session the server gave this client on the active connection, as text; empty while
     * there is none. Media streams present it to show whose session they belong to.
     */
    String getSessionToken();

    ConnectionConfig getConfig();

    ConnectionInfo getStatus();

    void logout();

    /**
     * The value stored on this device under the setting name given, or null when none is stored.
     */
    Object getOldValue(String name);

    Observable<ConnectionStatus> observeConnections();

    Observable<PermissionChecker> observeSessions();

    Observable<ConnectionInfo> observeStatus();

    void restart(ConnectionConfig connectionConfig);

    void send(MessageType messageType, MessageLite.Builder builder);

    void send(MessageType messageType, MessageLite.Builder builder, ConnectionCallback connectionCallback);

    void writeBytes(byte[] bArr, int i);
}
