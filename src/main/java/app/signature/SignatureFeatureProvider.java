/*
 * Supplies the signature action for feature menus: getItemsFor returns one signature item for a
 * SignatureFeature, while the other source methods are stubs that report availability and return
 * null or do nothing.
 */
package app.signature;

import android.content.Context;

import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.flex.features.signature.SignatureFeature;
import com.norvivex.flex.ptt100.R;

import app.connect.ClientRegistry;

import app.feature3.ActionItem;
import app.feature3.FeatureView;
import app.feature3.ItemSource;
import app.feature3.MenuItemFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class SignatureFeatureProvider implements ItemSource {
    @Override
    public final boolean isAvailable(Context context) {
        // Reports availability for any context without checking anything.
        return true;
    }

    @Override
    public final void initialize(Context context) {
    }

    @Override
    public final ActionItem getDefaultItem() {
        return null;
    }

    @Override
    public final ClientRegistry getState2() {
        return null;
    }

    @Override
    public final <T> List<FeatureView<T>> getTypedItems(T item) {
        return null;
    }

    @Override
    public final void dispose2() {
    }

    @Override
    public final List<ActionItem> getItemsFor(Object feature) {
        // Non-signature features get null rather than an empty list, so callers must handle null.
        if (!(feature instanceof SignatureFeature)) {
            return null;
        }
        // The item uses the signature title and icon, default ordering, the flag true, and a
        // LaunchSignatureAction bound to this feature; Arrays.asList yields a fixed-size list.
        return Arrays.asList(MenuItemFactory.createItemDefaultOrderWithListener(R.string.feature_signature_title, R.drawable.selector_action_signature, true, SignatureFeatureProvider.class, new LaunchSignatureAction(feature)));
    }

    @Override
    public final Collection<Event> getChildren() {
        return null;
    }
}
