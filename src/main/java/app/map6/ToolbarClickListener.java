/*
 * Click handler with two shared instances: id 0 dispatches NightModeToggle to MapFeature, and any
 * other id removes the ShortcutsSelectorFragment dialog through the app-wide component container.
 */
package app.map6;

import android.view.View;

import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment;

import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import dialog.DialogController;
import app.feature3.FeatureWrapper;
import app.map4.MapFeature;
import uu.Intrinsics;

public final class ToolbarClickListener implements View.OnClickListener {

    public static final ToolbarClickListener navigateListener = new ToolbarClickListener(0);
    public static final ToolbarClickListener shortcutsListener = new ToolbarClickListener(1);
    public final int id;

    public ToolbarClickListener(int id) {
        this.id = id;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0: {
                MapFragment.MapArgs args = MapFragment.MapArgs;
                new FeatureWrapper<>(MapFeature.class).dispatch(NightModeToggle.INSTANCE);
                break;
            }
            default: {
                int i = ShortcutsSelectorFragment.defaultValue;
                ServiceContainer container = AppComponentHolder.instance;
                // The app-wide container must be set before a click reaches this branch;
                // checkNotNull throws when it is null.
                Intrinsics.checkNotNull(container);
                container.getComponent(DialogController.class)
                    .removeDialog(ShortcutsSelectorFragment.class);
            }
        }
    }
}
