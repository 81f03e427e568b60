/*
 * Maps values for MapPresenter streams, with kind choosing the branch. Kind 0 turns a WelsaFenLite
 * into a stream read from the presenter's location provider, and any other kind turns a String
 * into the presenter's local-map-tiles flag.
 */
package app.map5;

import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite;

import app.sse.RxMappers;
import app.config.ConfigHelper;
import app.beacon3.BeaconStateMapper;

public final class WelsaFenMapper implements io.reactivex.functions.Function {
    public final int kind;
    public final MapPresenter owner;

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 0:
                MapPresenter owner = this.owner;
                WelsaFenLite it = (WelsaFenLite) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                // Ignores the WelsaFenLite value and takes only the first request, then maps it
                // through two shared mappers.
                return owner.locationProvider.getRequests().take(1).map(RxMappers.mapper17).map(BeaconStateMapper.welsaFenValues);
            default:
                MapPresenter owner2 = this.owner;
                String it2 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it2, "it");
                // Ignores the string and reads the current user and settings again on each call.
                return ConfigHelper.isLocalMapTilesEnabled(owner2.getSessionRepository().getCurrentUser(), owner2.settings);
        }
    }

    public WelsaFenMapper(MapPresenter mapPresenter, int i) {
        this.kind = i;
        this.owner = mapPresenter;
    }
}
