/*
 * Checkbox listener for a workgroups selection item: it stores the new checked state on the item
 * and sets the button's activated state to match, and it has no callback to notify anyone else.
 */
package app.call.selection;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class ItemAltFlagListener implements CompoundButton.OnCheckedChangeListener {
    public final WorkgroupsSelectionItem $item;

    public ItemAltFlagListener(WorkgroupsSelectionItem workgroupsSelectionItem) {
        this.$item = workgroupsSelectionItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this.$item, "$item");
        this.$item.isChecked = isChecked;
        compoundButton.setActivated(isChecked);
    }
}
