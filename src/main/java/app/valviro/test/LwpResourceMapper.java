/*
 * Turns an AppComponent into the result of the token store's withValidToken. The cast gateway, the
 * refresh flag and the resource id are passed through a SensorCheckMapper built for each call.
 */
package app.valviro.test;

import app.callbacks5.ValviRoGateway;
import app.callbacks5.SensorCheckMapper;
import app.gateway2.AppComponent;

import io.reactivex.functions.Function;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class LwpResourceMapper implements Function {
	public final boolean forceRefresh;
	public final String resourceId;

  @Override // functions.Function
  public final Object apply(Object obj) {
		boolean refresh = forceRefresh;
		String res = resourceId;
		AppComponent lwpManager = (AppComponent) obj;
    Intrinsics.checkNotNullParameter(lwpManager, "lwpManager");
    // Throws ClassCastException if the connection is not a ValviRoGateway; a null connection
    // passes the cast and fails the requireNonNull check below.
    ValviRoGateway valviRoGateway = (ValviRoGateway) lwpManager.getConnection();
    // A null resource id throws here, before the gateway is used.
    Intrinsics.checkNotNullExpressionValue(res, "res");
    Objects.requireNonNull(valviRoGateway);
    return valviRoGateway.tokenStore.withValidToken(
        new SensorCheckMapper(valviRoGateway, refresh, res));
	}

	public LwpResourceMapper(boolean forceRefresh, String resourceId) {
		this.forceRefresh = forceRefresh;
		this.resourceId = resourceId;
	}
}
