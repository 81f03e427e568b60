/*
 * Checkbox listener for a user roles selection item: it stores the new checked state on the item
 * and sets the button's activated state to match, and it has no callback to notify anyone else.
 */
package app.call.selection;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class ItemFlagListener implements CompoundButton.OnCheckedChangeListener {
    public final UserRolesSelectionItem $item;

    public ItemFlagListener(UserRolesSelectionItem userRolesSelectionItem) {
        this.$item = userRolesSelectionItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this.$item, "$item");
        this.$item.isChecked = isChecked;
        compoundButton.setActivated(isChecked);
    }
}
