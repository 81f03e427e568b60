/*
 * Click listener for one feature row of a status view holder. On click it reports the feature's
 * id, together with the opposite of the enabled state captured when the listener was built, to the
 * holder's listener.
 */
package app.feature2;

import android.view.View;

import features.tree.ui.FsFeatureUiEntity;

import kotlin.jvm.internal.Intrinsics;

public final class FeatureToggleClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final FsFeatureUiEntity featureUiEntity;
    public final FeatureStatusViewHolder owner;

    public FeatureToggleClickListener(FeatureStatusViewHolder featureStatusViewHolder, FsFeatureUiEntity featureUiEntity, boolean enabled) {
        this.enabled = enabled;
        this.featureUiEntity = featureUiEntity;
        this.owner = featureStatusViewHolder;
    }

    @Override
    public final void onClick(View view) {
        boolean enabled = this.enabled;
        FsFeatureUiEntity featureUiEntity = this.featureUiEntity;
        FeatureStatusViewHolder featureStatusViewHolder = this.owner;
        Intrinsics.checkNotNullParameter(featureStatusViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(featureUiEntity, "$featureUiEntity");
        // The new state is the inverse of the value stored at construction, not a value read from
        // the view. For example, enabled true sends onChecked(id, false).
        featureStatusViewHolder.onExpandButtonClickListener.onChecked(featureUiEntity.getId(), !enabled);
    }
}
