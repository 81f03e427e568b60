/*
 * Feature-level provider of action items with lifecycle calls. The FeatureManager's features are
 * of this type, and a source also returns FeatureView lists for a target.
 */
package app.feature3;

import android.content.Context;

import app.connect.ClientRegistry;

import java.util.Collection;
import java.util.List;

public interface ItemSource extends ItemProvider {
    ActionItem getDefaultItem();

    ClientRegistry getState2();

    <T> List<FeatureView<T>> getTypedItems(T target);

    void dispose2();

    Collection getChildren();

    boolean isAvailable(Context context);

    void initialize(Context context);
}
