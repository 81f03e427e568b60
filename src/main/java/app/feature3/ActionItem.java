/*
 * Contract for one entry of the contextual action menu: its title and icon resources, sort order,
 * flags, details and target source class, plus the action run on click.
 */
package app.feature3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Comparator;

public interface ActionItem {

    boolean isCheckable();

    boolean isAlwaysShown();

    Class<? extends ItemSource> getTargetClass(); /* expected class */

    ItemDetailsSource getDetails();
    void performAction(Context context);

    boolean isHidden();

    Drawable getDrawable();

    int getIcon();

    int getOrder();

    int getTitle();

    public static class ActionItemOrderComparator implements Comparator
    {
        @Override
        public int compare(Object left, Object right) {
            ActionItem f1 = (ActionItem)left;
            ActionItem f2 = (ActionItem)right;
            // Sorts in descending order: for orders 3 and 8, compare returns 8 - 3 = 5, so the
            // order-8 item comes first.
            return f2.getOrder() - f1.getOrder();
        }
    }

    public static ActionItem.ActionItemOrderComparator ORDER_COMPARATOR
            = new ActionItem.ActionItemOrderComparator();

}
