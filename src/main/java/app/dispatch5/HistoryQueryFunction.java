/*
 * Maps an incoming string to one paged emergency-list request. apply passes the captured client's
 * api that string, the captured page, a fixed page size of ten, and a sort on start_time in
 * descending order.
 */
package app.dispatch5;

import io.reactivex.functions.Function;

import uu.Intrinsics;

public final class HistoryQueryFunction implements Function {
    public final EmergencyClient client;
    public final int page;
    public final int pageSize;

    public HistoryQueryFunction(EmergencyClient emergencyClient, int n) {
        this.client = emergencyClient;
        this.page = n;
        this.pageSize = 10;
    }

    @Override
    public final Object apply(Object object) {
        EmergencyClient emergencyClient = this.client;
        int n = this.page;
        int n2 = this.pageSize;
        String it = (String) object;
        Intrinsics.checkNotNullParameter(emergencyClient, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // With no api set on the client, apply returns null and makes no request.
        if (emergencyClient.api == null) return null;
        return emergencyClient.api.listEmergencies(it, n, n2, "start_time", "desc");
    }
}
