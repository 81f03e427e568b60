/*
 * Supplies one checkable About entry for the navigation menu. initialize builds it once from
 * resources and an order looked up for this class, and getDefaultItem returns that entry. The
 * other lookups return null and dispose2 does nothing, so callers get no child items, state or
 * typed views from this source.
 */
package app.about;

import android.content.Context;

import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.flex.ptt100.R;

import app.connect.ClientRegistry;
import app.feature3.ActionItem;
import app.feature3.ActionItemBuilder;
import app.feature3.ActionItemAdapter;
import app.feature3.FeatureOrder;
import app.feature3.FeatureView;
import app.feature3.ItemSource;

import java.util.Collection;
import java.util.List;

public final class AboutMenuItem implements ItemSource {

    public ActionItemAdapter menuItem;

    @Override
    public void initialize(Context context) {
        // initialize must run before getDefaultItem, which otherwise returns null. The pressed
        // colour uses the inactive resource, while normal and selected use the active one.
        ActionItemBuilder builder = new ActionItemBuilder(context, AboutMenuItem.class);
        builder.titleRes = R.string.about;
        builder.iconRes = R.drawable.ic_about_inactive;
        builder.pressedColor = R.color.navigation_drawer_inactive;
        builder.normalColor = R.color.navigation_drawer_active;
        builder.selectedColor = R.color.navigation_drawer_active;
        builder.order = FeatureOrder.INSTANCE.getOrder(AboutMenuItem.class);
        builder.checkable = true;
        // A click runs the shared MenuAction.ABOUT instance, which opens the About screen.
        builder.clickListener = MenuAction.ABOUT;
        // The cast assumes build returns an ActionItemAdapter; any other type throws
        // ClassCastException.
        menuItem = (ActionItemAdapter) builder.build();
    }

    @Override
    public void dispose2() {
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public ActionItem getDefaultItem() {
        return menuItem;
    }

    @Override
    public List<ActionItem> getItemsFor(Object obj) {
        return null;
    }

    @Override
    public Collection<Event> getChildren() {
        return null;
    }

    @Override
    public ClientRegistry getState2() {
        return null;
    }

    @Override
    public <T> List<FeatureView<T>> getTypedItems(T obj) {
        return null;
    }
}
