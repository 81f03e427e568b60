/*
 * Links a checkbox to the custom title field in a PresetTitleDialog. Checking it enables the
 * field. Unchecking it disables the field and puts the default title back into it.
 */
package app.dialog2;

import android.widget.CompoundButton;

import com.norvivex.flex.legacy.databinding.DialogCommunicationPresetChooseTitleBinding;

import kotlin.jvm.internal.Intrinsics;

public final class TitleToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final PresetTitleDialog owner;
    public final String defaultTitle;

    public TitleToggleListener(PresetTitleDialog dialog, String defaultTitle) {
        owner = dialog;
        this.defaultTitle = defaultTitle;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PresetTitleDialog owner = this.owner;
        String defaultTitleOf = this.defaultTitle;
        Intrinsics.checkNotNullParameter(defaultTitleOf, "$defaultTitle");
        // Intrinsics.checkNotNull throws NullPointerException if the dialog's binding is null, so
        // this may only fire while the dialog's views exist.
        DialogCommunicationPresetChooseTitleBinding binding = owner.binding;
        Intrinsics.checkNotNull(binding);
        binding.customTitleEditText.setEnabled(isChecked);
        // Unchecking throws away any typed title. For example, if the user typed "Team A" and the
        // default is "Preset 1", the field returns to "Preset 1" and is locked.
        if (!isChecked) {
            DialogCommunicationPresetChooseTitleBinding binding2 = owner.binding;
            Intrinsics.checkNotNull(binding2);
            binding2.customTitleEditText.setText(defaultTitleOf);
        }
    }
}
