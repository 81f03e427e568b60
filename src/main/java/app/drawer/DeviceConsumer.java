package app.drawer;

import android.content.Context;

import app.connect.AppComponentHolder;
import app.features3.FeatureManager;
import app.feature3.ActionItem;
import app.feature3.FeatureWrapper;
import app.feature3.ItemDetailsSource;
import app.history.ChannelController;

import java.util.Objects;

import location.LocationSettings;

import io.reactivex.functions.Consumer;

/**
 * Kind 0 reacts to a new MainDrawerState. Any other kind publishes the inverse of a Boolean to
 * trackingDisabledSubject.
 */
public final class DeviceConsumer implements Consumer {
    public final int kind;
    public final MainDrawerViewModel owner;

    public DeviceConsumer(MainDrawerViewModel this$0, int i) {
        this.kind = i;
        this.owner = this$0;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        boolean requestTracking = true;
        if (i == 0) {
            MainDrawerState state = (MainDrawerState) obj;
            ActionItem item = state.currentAction;
            Context context = AppComponentHolder.getAppContext();
            boolean trackingEnabled;
            ItemDetailsSource details;
            // A missing item or missing details counts as tracking off.
            if (item != null && (details = item.getDetails()) != null) {
                trackingEnabled = details.isTrackingEnabled();
            } else {
                trackingEnabled = false;
            }
            // only asked for when tracking is on and the location check fails
            if (!trackingEnabled || (context == null ? true : LocationSettings.isEnabled(context))) {
                // A null context counts as location enabled, so no tracking is requested.
                requestTracking = false;
            }
            String userUid;
            ItemDetailsSource details1;
            if (item == null || (details1 = item.getDetails()) == null || (userUid = details1.getUserUid()) == null) {
                // A missing item, details or user uid falls back to an empty uid.
                userUid = "";
            }
            // The request is sent only when the value read from ready is true. A null value
            // there throws at requireNonNull.
            if (this.owner.ready.hasValue()) {
                Object ready = this.owner.ready.getValue();
                Objects.requireNonNull(ready);
                if ((Boolean) ready) {
                    ((FeatureWrapper) this.owner.trackingFeature.getValue()).request(new TrackingCallback(userUid, requestTracking, this.owner));
                }
            }
            ActionItem currentItem = state.currentAction;
            // ChannelController is requested only when the item has details and the flag equals
            // TRUE. A null flag counts as off.
            if ((currentItem == null ? null : currentItem.getDetails()) != null
                    && Objects.equals(AppComponentHolder.getComponent(FeatureManager.class).hasFeature(ChannelController.class), Boolean.TRUE)) {
                new FeatureWrapper<>(ChannelController.class).request(EmptyCallback.INSTANCE);
            }
        } else {
            Boolean value = (Boolean) obj;
            // The value is inverted: true in means tracking is not disabled.
            this.owner.trackingDisabledSubject.onNext(!value);
        }
    }
}
