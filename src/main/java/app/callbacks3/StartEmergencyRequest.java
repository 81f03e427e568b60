package app.callbacks3;

import app.dispatch5.EmergencyClient;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyResult;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

/**
 * Starts an emergency through the REST gateway with the token that TokenManager.withValidToken
 * hands in. EmergencyClient.startEmergency builds it with kind 1, the only kind in use.
 */
public final class StartEmergencyRequest implements Function<String, Observable<EmergencyResult>> {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public StartEmergencyRequest(Object owner, Object payload, int kind) {
        this.owner = owner;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final Observable<EmergencyResult> apply(String it) {
        EmergencyClient client = (EmergencyClient) this.owner;
        EmergencyEvent event = (EmergencyEvent) this.payload;
        Intrinsics.checkNotNullParameter(client, "this$0");
        Intrinsics.checkNotNullParameter(event, "$event");
        Intrinsics.checkNotNullParameter(it, "it");
        // Like the stop request, there is nothing to call while no api is set.
        if (client.api != null) {
            return client.api.startEmergency(it, event);
        }
        return null;
    }
}
