package app.callbacks;

import com.norvivex.connectiongateway.GatewayService;
import com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser;
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters;

import actions2.DispatchingCallback;
import app.connection4.EmcConnectionManager;
import app.crash2.CrashReporter;
import app.gateway2.AppComponent;
import binding.ServiceBinder;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Takes the current user's REST credentials of the EMC connect flow and starts the EMC manager of
 * the bound gateway service with them. Kind 1, the only kind created, holds the URL reference, the
 * device id and the EmcConnectionManager.
 */
public final class ConnectCallback implements Consumer {
    public final /* synthetic */ int kind;
    public final Object url;
    public final Object deviceId;
    public final Object manager;

    public /* synthetic */ ConnectCallback(Object url, Object deviceId, Object manager, int kind) {
        this.kind = kind;
        this.url = url;
        this.deviceId = deviceId;
        this.manager = manager;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Ref.ObjectRef urlRef = (Ref.ObjectRef) this.url;
        String imei = (String) this.deviceId;
        EmcConnectionManager emcManager = (EmcConnectionManager) this.manager;
        BaseRestUser user = (BaseRestUser) obj;
        Intrinsics.checkNotNullParameter(urlRef, "$url");
        Intrinsics.checkNotNullParameter(emcManager, "this$0");
        // The URL is read only now, so it carries the scheme and port rewrites made before the
        // subscription.
        RestParameters rest = new RestParameters(user, (String) urlRef.element, imei);
        ServiceBinder<AppComponent> binder = emcManager.serviceConnection;
        // Once the gateway service is bound, its EMC manager is started with these parameters. A
        // failed bind is posted as InitEmcFailedMessage.
        emcManager.disposables.add(binder.gatewaySingle().subscribe(
                component -> new DispatchingCallback(rest, emcManager, 11)
                        .accept(((GatewayService.GatewayBinder) component).getService()),
                CrashReporter.LOG_AND_REPORT_SYNC));
    }
}
