/*
 * Static helpers that build SimpleActionItem instances. Every overload ends in createItemFull,
 * filling in defaults such as order 10, checkable true, or null details or listener.
 */
package app.feature3;

import java.util.Comparator;

public final class MenuItemFactory {
    public static ItemOrderComparator ORDER_COMPARATOR
        = new ItemOrderComparator();

    public static ActionItem createItem(int titleRes, int iconRes, int order, ItemDetailsSource details, Class<? extends ItemSource> feature) {
        // The result is always checkable and has no listener, so performAction on it does nothing.
        return createItemFull(titleRes, iconRes, order, true, details, feature, null);
    }

    /**
     * The argument order differs from SimpleActionItem's constructor, which takes details and
     * listener before checkable.
     */
    public static ActionItem createItemFull(int titleRes, int iconRes, int order, boolean checkable, ItemDetailsSource details, Class feature, ActionClickListener listener) {return (ActionItem)(new SimpleActionItem(titleRes, iconRes, order, details, listener, checkable, feature));
    }

    public static ActionItem createItemWithListener(int titleRes, int iconRes, int order, boolean checkable, Class<? extends ItemSource> feature, final ActionClickListener listener) {
        // Details are null here, so getDetails on the result returns null.
        return createItemFull(titleRes, iconRes, order, checkable, null, feature, listener);
    }

    public static ActionItem createItemDefaultOrder(int titleRes, int iconRes, ItemDetailsSource details, Class<? extends ItemSource> feature) {
        // Uses the fixed default order 10 and is always checkable.
        return createItemFull(titleRes, iconRes, 10, true, details, (Class) feature, null);
    }

    /** The name some callers use for createItemWithListener. */
    public static ActionItem create(int titleRes, int iconRes, int order, boolean checkable, Class<? extends ItemSource> feature, ActionClickListener listener) {
        return createItemWithListener(titleRes, iconRes, order, checkable, feature, listener);
    }

    /** The name some callers use for createItemDefaultOrderWithListener. */
    public static ActionItem create(int titleRes, int iconRes, boolean checkable, Class<? extends ItemSource> feature, ActionClickListener listener) {
        return createItemDefaultOrderWithListener(titleRes, iconRes, checkable, feature, listener);
    }

    public static ActionItem createItemDefaultOrderWithListener(int titleRes, int iconRes, boolean checkable, Class<? extends ItemSource> feature, ActionClickListener listener) {
        // Same default order 10 as createItemDefaultOrder, but with no details.
        return createItemFull(titleRes, iconRes, 10, checkable, null, feature, listener);
    }

    private static final class ItemOrderComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2) {
            ActionItem action1 = (ActionItem)o1;
            ActionItem action2 = (ActionItem)o2;
            // Ascending, the reverse of ActionItem.ORDER_COMPARATOR: for orders 2 and 7 it returns
            // 2 - 7 = -5, so the order-2 item comes first.
            return action1.getOrder() - action2.getOrder();
        }
    }
}
