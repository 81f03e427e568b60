/*
 * Serves as one View click listener for three screens, chosen by kind. Kind 0 passes a FixedBeacon
 * to the beacon adapter's click callback. Kind 1 dismisses a snackbar and detaches the
 * call-request presenter. Any other kind passes a video stream event to that adapter's item
 * callback.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.listeners2.CallRequestView;
import app.videostreams.VideoStreamsEventData;
import app.videostreams.ui.VideoStreamsEventsAdapter;

import beacon.model.FixedBeacon;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import presenter.PresenterContract;

import uu.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {

    /**
     * The clicked model object: a FixedBeacon, a CallRequestView or a VideoStreamsEventData,
     * matching kind.
     */
    public final Object item;
    public final int kind;
    /**
     * The beacon adapter, the snackbar or the video events adapter, matching kind.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    BeaconMaintenanceAdapter adapter = (BeaconMaintenanceAdapter) owner;
                    FixedBeacon beacon = (FixedBeacon) item;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(beacon, "$beacon");
                    adapter.onBeaconClick.invoke(beacon);
                    return;
                }
            case 1:
                {
                    BaseTransientBottomBar snackbar = (Snackbar) owner;
                    CallRequestView callView = (CallRequestView) item;
                    int zeroValue = CallRequestView.ZERO_VALUE;
                    Intrinsics.checkNotNullParameter(snackbar, "$this_apply");
                    Intrinsics.checkNotNullParameter(callView, "this$0");
                    // The snackbar is dismissed first, so it is already gone if the presenter
                    // check below throws.
                    snackbar.dismiss();
                    PresenterContract<callrequest.CallRequestView> presenter = callView.presenter;
                    // The presenter is set after construction; clicking before it is assigned
                    // throws an uninitialized-property error instead of detaching.
                    if (presenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("presenter");
                        throw null;
                    }
                    presenter.detach();
                    return;
                }
            default:
                {
                    VideoStreamsEventsAdapter adapter = (VideoStreamsEventsAdapter) owner;
                    VideoStreamsEventData item = (VideoStreamsEventData) this.item;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(item, "$item");
                    adapter.getOnItemClick().invoke(item);
                    return;
                }
        }
    }

    /**
     * Arguments come as (owner, item, kind), and the casts in onClick assume owner and item match
     * the kind.
     */
    public ViewClickListener(Object owner, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }
}
