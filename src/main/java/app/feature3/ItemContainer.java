/*
 * Shows one view per feature status for a bound item inside a ViewGroup. The views are reused
 * while the FeatureManager hands back the same status list object, and rebuilt when it hands back
 * another.
 */
package app.feature3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvivex.flex.ptt100.R;

import app.connect.AppComponentHolder;
import app.features3.FeatureManager;

import java.util.ArrayList;
import java.util.List;

public final class ItemContainer
<T> {
    public ViewGroup container;
    public FeatureManager registry;
    public ArrayList<View> views;
    public List<FeatureView<T>> entries;

    public ItemContainer(ViewGroup p_container) {
        registry = AppComponentHolder.getComponent(FeatureManager.class);
        container = p_container;
    }

    public void bind(T item) {
        // This is a reference comparison, not equals: two items that get the same cached list
        // share views and are only rebound.
        boolean needsViews = (entries != registry.getFeatureStatuses(item));
        if( needsViews) {
            entries = registry.getFeatureStatuses(item);
            container.removeAllViews();

            views = new ArrayList<View>(entries.size());

            Context context = container.getContext();

            int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.status_padding);
            for(FeatureView feature: entries) {
                View featureView = feature.createView(context);
                // Only left padding is applied, from the status_padding dimension; the other sides
                // are set to zero.
                featureView.setPadding(paddingLeft, 0, 0, 0);
                views.add(featureView);
            }

            for(View view : views) {
                container.addView(view);
            }
        }

        int i = 0;
        for(FeatureView feature : entries) {
            // Views were created in the order of entries, so index i pairs each feature with its
            // own view.
            feature.bind(item, views.get(i++));
        }
    }
}
