/*
 * Provides three shared stateless click listeners chosen by kind. Kind 0 selects all text in the
 * clicked view. Kind 1 logs a denied background-location permission and then resets that
 * fragment's state. Any other kind enables the panel on the map feature.
 */
package app.callbacks2;

import android.view.View;

import app.feature3.FeatureWrapper;
import app.map4.MapFeature;
import app.map6.PanelEnableAction;
import backgroundlocation.PermissionDeniedLog;
import com.norvivex.flex.app.main.view.UneditablePasswordEditTextPreference;
import com.norvivex.flex.app.permissions.background_location.BackgroundLocationPermissionFragment;
import download.EventBus;

public final class MultiClickListener implements View.OnClickListener {
    public static final MultiClickListener PRIMARY = new MultiClickListener(0);
    public static final MultiClickListener SECONDARY = new MultiClickListener(1);
    public static final MultiClickListener TERTIARY = new MultiClickListener(2);

    public final int kind;

    public MultiClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                UneditablePasswordEditTextPreference.selectAllText(it);
                return;
            case 1:
                // The denial is logged before the reset.
                EventBus.post(PermissionDeniedLog.INSTANCE);
                BackgroundLocationPermissionFragment.Companion.resetState();
                return;
            default:
                new FeatureWrapper<>(MapFeature.class).dispatch(PanelEnableAction.INSTANCE);
                return;
        }
    }
}
