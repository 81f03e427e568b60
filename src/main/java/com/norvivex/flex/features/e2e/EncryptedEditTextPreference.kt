/*
 * An EditTextPreference that stores its text encrypted with StringCipher and hands it back
 * decrypted. setText encrypts any non-blank value before the base class stores it, and getText
 * decrypts whatever the base class returns. Every constructor installs a bind listener that makes
 * the dialog's EditText single-line and select-all-on-focus. The change listener is captured here
 * so that setText can call it after every store, and it passes the encrypted string.
 */
package com.norvivex.flex.features.e2e

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.crypto.StringCipher

class EncryptedEditTextPreference : EditTextPreference {
    /**
     * Kept alongside the inherited field so that setText can notify the listener after each store.
     */
    private var changeListener: Preference.OnPreferenceChangeListener? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) {
        setOnBindEditTextListener { setupSingleLineEditText(it) }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        setOnBindEditTextListener { setupSingleLineEditText(it) }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnBindEditTextListener { setupSingleLineEditText(it) }
    }

    constructor(context: Context) : super(context) {
        setOnBindEditTextListener { setupSingleLineEditText(it) }
    }

    /**
     * Records the listener before handing it to the base class, so setText can reach it later.
     */
    override fun setOnPreferenceChangeListener(listener: Preference.OnPreferenceChangeListener?) {
        changeListener = listener
        super.setOnPreferenceChangeListener(listener)
    }

    // The stored value is kept encrypted; it is decrypted when read back.
    override fun getText(): String? {
        // Non-blank input is stored as ciphertext, but null or blank values are stored unencrypted
        // and still pass through decrypt here.
        return StringCipher.decrypt(super.getText())
    }

    override fun setText(s: String?) {
        var s = s
        // Null or blank input skips encryption, so "" or null is stored exactly as given.
        if (!s.isNullOrBlank()) {
            s = StringCipher.encrypt(s)
        }
        super.setText(s)
        // Runs after super.setText has already stored the value, so the listener's boolean result
        // cannot block the change, and it receives the encrypted s, not the caller's plain text.
        if (changeListener != null) {
            changeListener!!.onPreferenceChange(this, s)
        }
    }

    companion object {
        @JvmStatic
        fun setupSingleLineEditText(editText: EditText) {
            editText.maxLines = 1
            editText.setSingleLine(true)
            editText.setSelectAllOnFocus(true)
        }
    }
}
