/*
 * Rx consumer that calls toggleMultilisten on the MultiListenFeature it is given, using the
 * feature id and flag captured at construction, so the toggle can be set up before the feature
 * instance arrives.
 */
package app.dispatch4;

import com.norvivex.flex.service.api.NorvivexApiReceiver;

import app.device2.MultiListenFeature;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;

public final class FeatureFlagAction implements Consumer {

    public final int featureId;
    public final boolean enabled;

    public FeatureFlagAction(int featureId, boolean enabled) {
        this.featureId = featureId;
        this.enabled = enabled;
    }

    @Override
    public final void accept(Object object) {
        int id = this.featureId;
        boolean value = this.enabled;
        // The cast throws ClassCastException if the emitted object is not a MultiListenFeature.
        MultiListenFeature multiListenFeature = (MultiListenFeature) object;
        NorvivexApiReceiver.IntentExtrasWriter intentExtrasWriter = NorvivexApiReceiver.extrasWriter;
        Intrinsics.f(multiListenFeature, "feature");
        multiListenFeature.toggleMultilisten(id, value);
    }
}
