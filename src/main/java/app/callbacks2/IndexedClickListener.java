/*
 * Provides two shared stateless click listeners. Kind 0 selects all text in the clicked view for
 * the password preference, and any other kind dispatches a go-to action to the map feature.
 */
package app.callbacks2;

import android.view.View;

import app.feature3.FeatureWrapper;
import app.map4.MapFeature;
import app.map6.GoToAction;
import com.norvivex.flex.app.main.view.UneditablePasswordEditTextPreference;

public final class IndexedClickListener implements View.OnClickListener {
    /**
     * Holding no per-view state, each instance can be attached to any number of views.
     */
    public static final IndexedClickListener PRIMARY = new IndexedClickListener(0);
    public static final IndexedClickListener SECONDARY = new IndexedClickListener(1);

    public final int kind;

    public IndexedClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                UneditablePasswordEditTextPreference.selectAllText(view);
                return;
            default:
                new FeatureWrapper<>(MapFeature.class).dispatch(GoToAction.INSTANCE);
                return;
        }
    }
}
