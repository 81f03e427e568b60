/*
 * Immutable ActionItem built from constructor values and used by MenuItemFactory. It is never
 * always-shown or hidden and has no drawable, so only its icon resource describes its image.
 */
package app.feature3;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class SimpleActionItem
    implements ActionItem
{
    public final int titleRes;
    public final int iconRes;
    /**
     * Sort key for the order comparators; ActionModeController sorts higher values first.
     */
    public final int order;
    public final ActionClickListener clickListener;
    public final boolean checkable;
    public final ItemDetailsSource details;
    public final ItemDetailsSource extraDetails;
    public final Class targetClass;

    @Override
    public int getTitle() {
        return titleRes;
    }

    @Override
    public int getIcon() {
        return iconRes;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public boolean isAlwaysShown() {
        return false;
    }

    @Override
    public Class<? extends ItemSource> getTargetClass() {
        return targetClass;
    }

    @Override
    public ItemDetailsSource getDetails() {
        return details;
    }

    @Override
    public boolean isHidden()
    {
        return false;
    }

    @Override
    public Drawable getDrawable()
    {
        return null;
    }

    @Override
    public void performAction(Context context) {
        // A null listener makes performing the item a no-op instead of a NullPointerException.
        if (clickListener != null) {
            clickListener.onClick(context);
        }
    }

    /**
     * Parameter order is details, listener, checkable, then the feature type; the class is kept
     * raw and returned through the typed getTargetClass.
     */
    public SimpleActionItem(int titleRes, int iconRes, int order, ItemDetailsSource details, ActionClickListener listener, boolean checkable, Class featureType) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.order = order;
        this.details = details;
        extraDetails = null;
        clickListener = listener;
        this.checkable = checkable;
        targetClass = featureType;
    }
}
