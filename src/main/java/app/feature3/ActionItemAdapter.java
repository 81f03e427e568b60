/*
 * Exposes an ActionItemBuilder as an ActionItem by reading the builder's public fields on every
 * call. It holds a reference, not a snapshot, so a setter call or field change on the builder
 * after build() still shows through these getters.
 */
package app.feature3;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ActionItemAdapter
        implements ActionItem {

    public final ActionItemBuilder builder;

    public ActionItemAdapter(ActionItemBuilder b) {
        builder = b;
    }

    @Override
    public boolean isCheckable() {
        return builder.checkable;
    }

    @Override
    public boolean isAlwaysShown() {
        return builder.alwaysShown;
    }

    @Override
    public ItemDetailsSource getDetails() {
        return builder.details;
    }

    @Override
    public void performAction(Context ctx) {
        // There is no null check here, so setClickListener must have been given a listener before
        // the item is performed.
        builder.clickListener.onClick(ctx);
    }

    @Override
    public boolean isHidden() {
        return builder.hidden;
    }

    @Override
    public Drawable getDrawable() {
        return builder.drawable;
    }

    @Override
    public int getIcon() {
        return builder.iconRes;
    }

    @Override
    public int getOrder() {
        return builder.order;
    }

    @Override
    public int getTitle() {
        return builder.titleRes;
    }

    @Override
    public Class<? extends ItemSource> getTargetClass() {
        return builder.targetClass;
    }
}
