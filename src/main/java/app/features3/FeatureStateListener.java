/*
 * Callback told the enabled flag after each feature container change.
 */
package app.features3;

import listeners.BaseListener;
import app.feature3.ItemSource;

public interface FeatureStateListener extends BaseListener {

    void onFeatureStateChanged(ItemSource feature, boolean enabled);
}
