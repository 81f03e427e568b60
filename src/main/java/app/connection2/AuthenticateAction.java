/*
 * Sends the login handshake for a ReconnectLoop once a Boolean arrives. accept builds an
 * Authenticate message from the captured config, context and reconnect flag, and logs a copy
 * without credentials or device identifiers. It then sends the captured Version builder, followed
 * by the Authenticate builder, on the loop's connection. The Boolean only decides whether the user
 * phrase is hashed before it goes out.
 */
package app.connection2;

import android.content.Context;

import com.norvivex.flex.AppLog;
import com.norvivex.flex.NorvivexProto;

import app.connect.ConnectionState;
import app.connect.MessageType;
import app.menu.DeviceIdKt;
import app.menu.PhraseHasher;
import download.EventBus;
import io.reactivex.functions.Consumer;
public final class AuthenticateAction implements Consumer<Boolean> {
    public final ConnectionConfig $conf;
    public final Context $context;
    public final boolean $reconnect;
    public final ReconnectLoop this$0;
    public final NorvivexProto.Version.Builder versionBuilder;

    public AuthenticateAction(ConnectionConfig connectionConfig, Context context, boolean z, ReconnectLoop reconnectLoop, NorvivexProto.Version.Builder builder) {
        this.$conf = connectionConfig;
        this.$context = context;
        this.$reconnect = z;
        this.this$0 = reconnectLoop;
        this.versionBuilder = builder;
    }

    @Override // mt.Consumer
    public final void accept(Boolean bool) {
        ConnectionConfig connectionConfig = this.$conf;
        Context context = this.$context;
        boolean z = this.$reconnect;
        ReconnectLoop reconnectLoop = this.this$0;
        NorvivexProto.Version.Builder builder = this.versionBuilder;
        // The phrase is hashed only when requested and not already a SHA-1 hex string
        NorvivexProto.Authenticate.Builder deviceKey = NorvivexProto.Authenticate.newBuilder().setUsername(connectionConfig.user).setPassword((!bool.booleanValue() || PhraseHasher.isSha1Hex(connectionConfig.userPhrase)) ? connectionConfig.userPhrase : PhraseHasher.hashPhrase(connectionConfig.userPhrase)).setDeviceId(DeviceIdKt.getDeviceId2(context)).setReconnect(z).setDeviceKey("IMEI:" + DeviceIdKt.getDeviceId2(context));
        // The three key lists feed three filter kinds: settingKeys as self filters, emergencyKeys
        // as all filters and emergencyUserKeys as offline filters.
        for (String str : AppLog.settingKeys) {
            deviceKey.addConfigFilterSelf(str);
        }
        for (String str2 : AppLog.emergencyKeys) {
            deviceKey.addConfigFilterAll(str2);
        }
        for (String str3 : AppLog.emergencyUserKeys) {
            deviceKey.addConfigFilterOffline(str3);
        }
        // Clearing happens on a clone, so the logged copy loses username, password, device id and
        // device key while deviceKey still carries them when sent.
        EventBus.logWarningLazy(new AuthMessageLog(deviceKey.clone().clearUsername().clearPassword().clearDeviceId().clearDeviceKey()));
        // connection is read again before each send: with none nothing goes out, and if it turns
        // null after Version, Authenticate is skipped.
        ConnectionState connectionState = reconnectLoop.connection;
        if (connectionState != null) {
            connectionState.send(MessageType.Version, builder, null);
        }
        ConnectionState connectionState2 = reconnectLoop.connection;
        if (connectionState2 != null) {
            connectionState2.send(MessageType.Authenticate, deviceKey, null);
        }
    }
}
