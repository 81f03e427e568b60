package app.map3;

import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaSkipPointRequest;

import io.reactivex.functions.Function;

import uu.Intrinsics;

/**
 * Bound to a WelsaFenClient, this mapper turns the incoming string into a skip-point call for
 * zoneId and n, with comment as the request body.
 */
public final class SkipPointMapper implements Function {
    public final WelsaFenClient owner;
    public final String comment;
    public final int zoneId;
    public final int n;

    @Override
    public final Object apply(Object object) {
        WelsaFenClient this$0 = owner;
        String comment = this.comment;
        int zoneId = this.zoneId;
        int n = this.n;
        String it = (String) object;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(comment, "$comment");
        Intrinsics.checkNotNullParameter(it, "it");

        WelsaFenRestApi gtra = this$0.api;
        // When the client has no api, the result is null rather than a request. comment must be
        // non-null, or the check above throws.
        return gtra == null ? null
                : gtra.skipWelsaFenPoint(it, new PelleTiaSkipPointRequest(comment), zoneId, n);
    }

    public SkipPointMapper(WelsaFenClient owner, String comment, int zoneId, int n) {
        this.owner = owner;
        this.comment = comment;
        this.zoneId = zoneId;
        this.n = n;
    }
}
