/*
 * Asks the user for a communication preset title and lets a checkbox switch on a custom one. The
 * constructor builds the view from a binding, fills the text field with the default title and
 * attaches helper listeners for the checkbox, the OK button and showing. validateAndConfirm passes
 * a (useCustom, title) pair first to the validator and, only if it accepts, to onConfirm. Each
 * rejection shows a toast and returns false, and true is returned only after onConfirm has run.
 */
package app.dialog2

import android.content.Context
import android.content.DialogInterface
import app.ui.showToastResId
import app.ui.listeners.ActionClickListener
import app.ui.listeners.NoOpClickListener
import com.norvivex.flex.legacy.databinding.DialogCommunicationPresetChooseTitleBinding
import com.norvivex.flex.ptt100.R
import download.EventBus
import ui.ColoredAlertDialog

class PresetTitleDialog(
    context: Context,
    defaultTitle: String,
    val titleValidator: (Pair<Boolean, String>) -> Boolean,
    val onConfirm: (Pair<Boolean, String>) -> Unit
) : ColoredAlertDialog(context) {

    lateinit var binding: DialogCommunicationPresetChooseTitleBinding

    init {
        setTitle(R.string.communication_preset_choose_title_dialog_title)
        setMessage(context.getString(R.string.communication_preset_choose_title_dialog_message))
        setCancelable(true)

        // binding is assigned here in init, so it is set before any listener attached below can
        // read it.
        binding = DialogCommunicationPresetChooseTitleBinding.inflate(layoutInflater)
        setView(binding.root)

        binding.customTitleEditText.setText(defaultTitle)
        // The field's enabled state starts out matching the checkbox's initial checked state,
        // before the toggle listener takes over.
        binding.customTitleEditText.isEnabled = binding.customTitleCheckBox.isChecked

        binding.customTitleCheckBox.setOnCheckedChangeListener(TitleToggleListener(this, defaultTitle))
        setButton(
            DialogInterface.BUTTON_POSITIVE,
            context.getString(android.R.string.ok),
            ActionClickListener(this, 1)
        )
        setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(android.R.string.cancel),
            NoOpClickListener.ALTERNATE
        )
        setOnShowListener(DialogShowListener(this))
    }

    fun validateAndConfirm(): Boolean {
        val useCustom = binding.customTitleCheckBox.isChecked
        val title = binding.customTitleEditText.text.toString()

        EventBus.post { "onConfirm: useCustomTitle=$useCustom, title=$title" }

        val payload = Pair(useCustom, title)

        // Without the checkbox checked, even a blank title goes to the validator. With it, a blank
        // title is rejected with the custom-title error.
        return if (!useCustom || !title.isBlank()) {
            // Example: unchecked box with title "" sends (false, "") to the validator; checked box
            // with title "  " never reaches the validator.
            if (titleValidator(payload)) {
                onConfirm(payload)
                true
            } else {
                // A validator rejection always shows the existing-status toast, whatever reason
                // made it return false.
                context.showToastResId(R.string.existing_status_message_toast, 0)
                false
            }
        } else {
            context.showToastResId(
                R.string.communication_preset_choose_title_dialog_custom_title_error,
                0
            )
            false
        }
    }

    companion object {
        const val NONE = 0
    }
}
