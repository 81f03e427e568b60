/*
 * Shared click listeners whose behaviour depends on clickId. The three static instances cover
 * three actions: selecting all text in a tapped EditText, passing PendingActionRunner to a
 * FeatureWrapper for UserProfileFeature, and removing the GarviRaDialog through the app-wide
 * DialogController. Because the instances hold no other state, each one can be attached to any
 * number of views.
 */
package app.callbacks2;

import android.view.View;
import android.widget.EditText;

import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.feature3.FeatureWrapper;
import com.norvivex.flex.app.main.view.NavigationDrawerFragment;
import com.norvivex.flex.features.map.dialogs.mapinfo.GarviRaDialog;
import dialog.DialogController;
import userprofile.UserProfileFeature;

public final class ClickActionListener implements View.OnClickListener {
    public static final ClickActionListener selectAllListener = new ClickActionListener(0);
    public static final ClickActionListener drawerListener = new ClickActionListener(1);
    public static final ClickActionListener mapInfoListener = new ClickActionListener(2);
    /**
     * Picks the branch in onClick: 0 selects text, 1 hands off to the user-profile wrapper, and
     * any other value, not only 2, removes the map-info dialog.
     */
    public final int clickId;

    public ClickActionListener(int clickId) {
        this.clickId = clickId;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = null;
        switch (this.clickId) {
            case 0:
                int loginDefaultIndex = LoginCredentialsInputFragment.DEFAULT_INDEX;
                // Views that are not EditText fall through with editText still null, so the click
                // does nothing.
                if (view instanceof EditText) {
                    editText = (EditText) view;
                }
                if (editText != null) {
                    editText.selectAll();
                    return;
                }
                return;
            case 1:
                int drawerDefaultValue = NavigationDrawerFragment.defaultValue;
                // A new wrapper is built on every click, and the shared PendingActionRunner
                // instance is passed to its ifAvailable.
                new FeatureWrapper<>(UserProfileFeature.class).ifAvailable(PendingActionRunner.INSTANCE);
                return;
            default:
                GarviRaDialog.Companion companion = GarviRaDialog.Companion;
                ServiceContainer serviceContainer = AppComponentHolder.instance;
                // If AppComponentHolder.instance has not been set, this throws
                // NullPointerException instead of skipping the dialog removal.
                kotlin.jvm.internal.Intrinsics.checkNotNull(serviceContainer);
                DialogController dialogController = (DialogController) serviceContainer.getComponent(DialogController.class);
                // If the container has no DialogController registered, the click ends without
                // removing anything.
                if (dialogController != null) {
                    dialogController.removeDialog(GarviRaDialog.class);
                    return;
                }
                return;
        }
    }
}
