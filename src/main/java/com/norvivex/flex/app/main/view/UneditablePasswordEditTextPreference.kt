/*
 * EditTextPreference for a password that never reveals the stored value. getText always returns an
 * empty string, so the editor opens blank, and each constructor gives the editor a hint only when
 * either stored phrase in PreferenceStore is non-empty. The same setup, repeated in all three
 * constructors, makes a tap select all text, swallows long presses, and hides the keyboard on
 * losing focus or on the Done action.
 */
package com.norvivex.flex.app.main.view

import android.content.Context
import android.preference.EditTextPreference
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.ptt100.R
import download.hideKeyboard

class UneditablePasswordEditTextPreference : EditTextPreference {

    override fun getText(): String {
        return ""
    }

    constructor(context: Context) : super(context) {
        editText?.apply {
            setSelectAllOnFocus(true)

            // PreferenceStore is built from the editor's own context; with both phrases empty the
            // hint is empty, so nothing suggests a saved password.
            hint = PreferenceStore(this.context).run {
                if (hUserPhrase.isNotEmpty()
                    || userPhrase.isNotEmpty())
                    this@apply.context.getString(R.string.settings_summary_fake_hash_password)
                else ""
            }

            setOnClickListener { selectAllText(it) }
            // Returning true consumes the long press, so the default long-press handling does not
            // run.
            setOnLongClickListener { true }
            setOnFocusChangeListener { view, hasFocus -> hideKeyboardOnFocusLost(view, hasFocus) }
            setOnEditorActionListener { view, actionId, _ -> hideKeyboardOnDone(view, actionId) }
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        editText?.apply {
            setSelectAllOnFocus(true)

            hint = PreferenceStore(this.context).run {
                if (hUserPhrase.isNotEmpty()
                    || userPhrase.isNotEmpty())
                    this@apply.context.getString(R.string.settings_summary_fake_hash_password)
                else ""
            }

            setOnClickListener { selectAllText(it) }
            setOnLongClickListener { true }
            setOnFocusChangeListener { view, hasFocus -> hideKeyboardOnFocusLost(view, hasFocus) }
            setOnEditorActionListener { view, actionId, _ -> hideKeyboardOnDone(view, actionId) }
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        editText?.apply {
            setSelectAllOnFocus(true)

            hint = PreferenceStore(this.context).run {
                if (hUserPhrase.isNotEmpty()
                    || userPhrase.isNotEmpty())
                    this@apply.context.getString(R.string.settings_summary_fake_hash_password)
                else ""
            }

            // Method reference to selectAllOnClick, which behaves the same as the selectAllText
            // used by the other constructors.
            setOnClickListener(::selectAllOnClick)
            setOnLongClickListener { true }
            setOnFocusChangeListener { view, hasFocus -> hideKeyboardOnFocusLost(view, hasFocus) }
            setOnEditorActionListener { view, actionId, _ -> hideKeyboardOnDone(view, actionId) }
        }
    }

    companion object {

        @JvmStatic
        fun selectAllOnClick(view: View) { (view as? EditText)?.selectAll() }

        @JvmStatic
        fun selectAllText(view: View) { (view as? EditText)?.selectAll() }

        @JvmStatic
        fun hideKeyboardOnFocusLost(view: View, hasFocus: Boolean) {
            // Gaining focus does nothing here; selecting on focus is left to setSelectAllOnFocus.
            if (!hasFocus) { view.hideKeyboard() }
        }

        @JvmStatic
        fun hideKeyboardOnDone(view: TextView, keyCode: Int): Boolean {
            // Only the Done action is consumed; returning false for any other action lets the
            // editor handle it normally.
            if (keyCode == EditorInfo.IME_ACTION_DONE) {
                view.hideKeyboard()
                return true
            }
            return false
        }
    }
}
