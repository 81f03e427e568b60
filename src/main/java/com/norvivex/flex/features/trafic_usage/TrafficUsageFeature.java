/*
 * Builds one navigation-drawer entry that opens NetworkUsageFragment and exposes it through the
 * ItemSource interface. initialize must run first because it fills the feature field, which
 * getDefaultItem then returns. The other lookups return null and dispose2 does nothing.
 */
package com.norvivex.flex.features.trafic_usage;

import android.content.Context;
import android.os.Bundle;

import app.connect.ClientRegistry;
import app.feature3.ActionItem;
import app.feature3.ActionItemBuilder;
import app.feature3.ActionItemAdapter;
import app.feature3.FeatureOrder;
import app.feature3.FeatureView;
import app.feature3.ItemDetails;
import app.feature3.ItemSource;

import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.flex.ptt100.R;

import java.util.Collection;
import java.util.List;

public final class TrafficUsageFeature implements ItemSource {
    /**
     * Stays null until initialize runs, so getDefaultItem returns null before that.
     */
    public ActionItemAdapter feature;

    @Override
    public void initialize(Context context) {
        ActionItemBuilder builder = new ActionItemBuilder(context, TrafficUsageFeature.class);
        builder.titleRes = R.string.feature_traffic_usage;
        builder.iconRes = R.drawable.ic_network_inactive;
        builder.pressedColor = R.color.navigation_drawer_inactive;
        builder.normalColor = R.color.navigation_drawer_active;
        builder.selectedColor = R.color.navigation_drawer_active;
        // The entry's position in the list comes from the shared FeatureOrder table, keyed by this
        // class.
        builder.order = FeatureOrder.INSTANCE.getOrder(TrafficUsageFeature.class);
        String name = NetworkUsageFragment.class.getName();
        Bundle bundle = new Bundle();
        // The entry targets the fragment by class name and passes it an empty argument Bundle.
        builder.details = new ItemDetails(name, bundle, false, true);
        // The cast throws ClassCastException if build returns anything other than an
        // ActionItemAdapter.
        feature = (ActionItemAdapter) builder.build();
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public ActionItem getDefaultItem() {
        return feature;
    }

    @Override
    public <T> List<FeatureView<T>> getTypedItems(T feature) {
        return null;
    }

    @Override
    public void dispose2() {

    }

    @Override
    public List<ActionItem> getItemsFor(Object parent) {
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
}
