/*
 * Builds indoor position requests from beacon measurements for one owner and target id. Upstream
 * measurements are filtered, mapped through a shared beacon mapper, and finally turned into
 * requests by a LambdaDispatcher bound to the owner and the target id.
 */
package app.errors;

import app.beacon3.BeaconStateMapper;
import app.dispatch5.LambdaDispatcher;
import app.listing.CallbackDispatcher;

public final class TrainingPointsTransformer implements io.reactivex.ObservableTransformer<com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured, com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest> {
    public final IndoorGateway owner;
    public final Integer targetId;

    @Override
    public final io.reactivex.ObservableSource apply(io.reactivex.Observable upstream) {
        IndoorGateway owner = this.owner;
        Integer targetId = this.targetId;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(upstream, "it");
        // Filtering comes first, so only measurements that pass beaconsFilter reach either map;
        // targetId may be null, since only the owner and upstream are null-checked.
        io.reactivex.Observable result = upstream.filter(CallbackDispatcher.beaconsFilter).map(BeaconStateMapper.beaconMeasureMap)
                .map(new LambdaDispatcher(owner, targetId, 3));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, "upstream\n            .fi\u2026          )\n            }");
        return result;
    }

    public TrainingPointsTransformer(IndoorGateway owner, Integer targetId) {
        this.owner = owner;
        this.targetId = targetId;
    }
}
