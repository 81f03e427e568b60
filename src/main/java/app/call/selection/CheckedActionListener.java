/*
 * Checkbox listener for a group selection item: it copies the new checked state onto the item,
 * mirrors it as the button's activated look, then runs the caller's callback.
 */
package app.call.selection;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedActionListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupSelectionItem $item;
    public final Function0 $invokeOnCheck;

    public CheckedActionListener(GroupSelectionItem groupSelectionItem, Function0 function0) {
        this.$item = groupSelectionItem;
        this.$invokeOnCheck = function0;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(this.$item, "$item");
        Intrinsics.checkNotNullParameter(this.$invokeOnCheck, "$invokeOnCheck");
        this.$item.isChecked = isChecked;
        compoundButton.setActivated(isChecked);
        // The callback runs last, so it already sees the item's updated isChecked value.
        this.$invokeOnCheck.invoke();
    }
}
