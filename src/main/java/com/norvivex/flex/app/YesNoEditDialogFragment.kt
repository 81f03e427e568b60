/*
 * A confirmation dialog screen with an optional icon, a title, a text input, a checkbox and
 * yes/no/ok buttons, set up through setters that return the fragment itself so calls can be
 * chained. The view binding exists only from onCreateView to onDestroyView, and every setter and
 * getter dereferences it with !!, so they must be called only while the view exists. When the
 * input is disabled, onResume moves focus to the default button.
 */
package com.norvivex.flex.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.norvivex.flex.legacy.databinding.FragmentYesNoDialogBinding
import download.EventBus
import ptt3.MediaKeyFragment

open class YesNoEditDialogFragment : MediaKeyFragment() {

    /**
     * Null before onCreateView and after onDestroyView; any member that uses binding!! throws in
     * those windows.
     */
    var binding: FragmentYesNoDialogBinding? = null

    fun setHintResId(resId: Int): YesNoEditDialogFragment {
        // An id of zero or below leaves the current hint as it is rather than clearing it.
        if (resId > 0) {
            binding!!.inputText.hint = context?.getString(resId)
        }

        return this
    }

    fun setHintText(hint: String?): YesNoEditDialogFragment {
        binding!!.inputText.hint = hint

        return this
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentYesNoDialogBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        binding!!.apply {
            // Uses buttonOk as the default when EventBus.isVisible returns true for it, otherwise
            // buttonYes.
            val defaultButton = if (EventBus.isVisible(buttonOk)) {
                buttonOk
            } else {
                buttonYes
            }

            // Focus moves only when the input is disabled; an enabled input keeps whatever focus
            // the layout gives it.
            if (!inputText.isEnabled) {
                defaultButton.requestFocus()
            }
        }
    }

    fun setIconResId(iconResId: Int): YesNoEditDialogFragment {
        // An id of zero or below hides the icon with GONE, so it also takes no layout space.
        if (iconResId > 0) {
            binding!!.icon.visibility = View.VISIBLE
            binding!!.icon.setImageResource(iconResId)
        } else {
            binding!!.icon.visibility = View.GONE
        }

        return this
    }

    fun setTextResId(resId: Int): YesNoEditDialogFragment {
        if (resId > 0) {
            // A detached fragment has no context, so the title becomes empty instead of null.
            binding!!.title.text = context?.getText(resId) ?: ""
        }

        return this
    }

    fun setText(text: String): YesNoEditDialogFragment {
        binding!!.title.text = text

        return this
    }

    fun prepareCheckBox(label: String?): CheckBox {
        val checkBox = binding!!.checkBox
        // Resets the shared checkbox and unchecks it before showing it, so state from an earlier
        // use does not carry over; isOptionChecked reads this same view later.
        EventBus.resetView(checkBox)
        checkBox.isChecked = false
        checkBox.isFocusable = true      // Want it to be part of the navigation cycle
        checkBox.text = label
        checkBox.visibility = View.VISIBLE

        return checkBox
    }

    fun setInputEnabled(enabled: Boolean): YesNoEditDialogFragment {
        binding!!.inputText.isEnabled = enabled
        // Focusability follows the enabled state, so a disabled input is skipped in key navigation
        // and onResume can focus the default button.
        binding!!.inputText.isFocusable = enabled
        return this
    }

    /**
     * A null Editable gives an empty string, never null.
     */
    val inputText: String
        get() = binding!!.inputText.text?.toString() ?: ""

    val isOptionChecked: Boolean
        get() = binding!!.checkBox.isChecked

    fun setNoButton(textResId: Int, listener: View.OnClickListener?): YesNoEditDialogFragment {
        if (textResId > 0) {
            binding!!.buttonNo.text = context?.getText(textResId) ?: ""
        }
        // The listener is set even when the text id is ignored; passing null removes any earlier
        // click handler.
        binding!!.buttonNo.setOnClickListener(listener)

        return this
    }

    fun setYesButton(textResId: Int, listener: View.OnClickListener?): YesNoEditDialogFragment {
        if (textResId > 0) {
            binding!!.buttonYes.text = context?.getText(textResId) ?: ""
        }
        binding!!.buttonYes.setOnClickListener(listener)

        return this
    }
}
