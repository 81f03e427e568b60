package app.feature3;

import android.content.Context;
import android.view.View;

/**
 * Status view a feature contributes for an item: created once, then bound to each item it shows.
 * Lists of these are sorted by order, highest first.
 */
public interface FeatureView<T> {

    View createView(Context context);

    void bind(T item, View view);

    int getOrder();
}
