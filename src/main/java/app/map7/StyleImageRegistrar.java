/*
 * Loads a drawable resource through the overlay's map view context, adds it to the loaded style
 * under the given name, refreshes the overlay's source, and records the mapping from resource to
 * name.
 */
package app.map7;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.mapbox.mapboxsdk.maps.Style;

import app.ui.DrawableUtilsKt;

public final class StyleImageRegistrar implements Style.OnStyleLoaded {
    public final int resId;
    public final String imageName;
    public final LocationOverlay owner;

    public StyleImageRegistrar(LocationOverlay locationOverlay, int resId, String imageName) {
        this.owner = locationOverlay;
        this.resId = resId;
        this.imageName = imageName;
    }

    @Override
    public final void onStyleLoaded(Style style) {
        LocationOverlay owner = this.owner;
        int resId = this.resId;
        String imageName = this.imageName;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageName, "$imageName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
        Context context = owner.mapView.getContext();
        Drawable load = androidx.core.content.ContextCompat.getDrawable(context, resId);
        // A missing drawable changes nothing: no image is added, the source is not refreshed and
        // no mapping is stored. The mapping is written only after the image exists in the style.
        if (load != null) {
            style.addImage(imageName, DrawableUtilsKt.toBitmap(load), false);
            owner.updateSource();
            owner.imageNames.put(resId, imageName);
        }
    }
}
