/*
 * Login screen variant with username, password and group fields, driven through the
 * PreferenceFragmentBase overrides. fillCredentials fills the fields, setInputEnabled and
 * setProgressValue show login progress, and showError and clearError show errors either inline or
 * in a LoginErrorDialogFragment. The sign-in button hands the typed values to the listener. Every
 * override dereferences the binding with !!, so these calls may only happen between onCreateView
 * and onDestroyView.
 */
package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvivex.flex.legacy.databinding.FragmentLoginCredentialsInputBinding
import com.norvivex.flex.ptt100.R
import config.layoutInspectorParamsEnabled
import util.hide
import logging.log
import util.show

class LoginCredentialsInputFragment : PreferenceFragmentBase() {

    private var binding: FragmentLoginCredentialsInputBinding? = null

    override fun fillCredentials(
        localUsername: String?,
        fakeHash: Boolean,
        hideGroup: Boolean,
        localGroup: String,
        forceUpdate: Boolean,
    ) {
        log(SetCredentialsAction)
        // Typed text is kept unless forceUpdate is set. For example, a username typed earlier
        // survives a call with forceUpdate false, while forceUpdate true overwrites it with
        // localUsername.
        if (binding!!.usernameInput.text.isEmpty() || forceUpdate) {
            binding!!.usernameInput.setText(localUsername)
        }

        binding!!.passwordInput.clearFocus()
        // No password is ever filled in. Only the hint changes, and only while the field is empty:
        // the fake-hash summary when fakeHash is true, the plain password hint otherwise.
        if (binding!!.passwordInput.text.isEmpty()) {
            binding!!.passwordInput.hint =
                if (fakeHash) getString(R.string.settings_summary_fake_hash_password)
                else getString(R.string.password_hint)
        }

        if (binding!!.groupInput.text.isEmpty() || forceUpdate) {
            binding!!.groupInput.setText(localGroup)
        }
        // hideGroup true leaves the group field visible and hides the password field; false shows
        // the password field and hides the group field.
        if (hideGroup) {
            binding!!.passwordInput.visibility = View.GONE
            binding!!.groupInput.visibility = View.VISIBLE
        } else {
            binding!!.passwordInput.visibility = View.VISIBLE
            binding!!.groupInput.visibility = View.GONE
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private object SetCredentialsAction : (() -> Any) {
        override fun invoke(): Any {
            return "setCredentials"
        }
    }

    override fun setProgressValue(value: Int) {
        binding!!.loginProgressBar.progress = value
    }

    override fun showError(stringId: Int) {
        // The error area is optional in this binding. When it exists the error is shown inline;
        // otherwise a dialog gets the string id under login_error.
        if (binding!!.connectionErrorLayout != null) {
            binding!!.connectionErrorLayout?.show()
            binding!!.connectionErrorText?.setText(stringId)
        } else {
            // Layouts without an inline error area show the error in a dialog
            val arguments = Bundle().apply {
                putInt("login_error", stringId)
            }

            LoginErrorDialogFragment.show(
                parentFragmentManager,
                arguments
            )
        }
    }

    override fun clearError() {
        // Clearing the arguments also drops any error_res, so a recreated view will not show that
        // error again.
        arguments?.clear()

        if (binding!!.connectionErrorLayout != null) {
            binding!!.connectionErrorLayout?.hide()
            binding!!.connectionErrorText?.setText("")
        } else {
            LoginErrorDialogFragment.dismiss(parentFragmentManager)
        }
    }

    override fun reloadSettings() {
        log(ClearPasswordAction)
        // Only the password is cleared; the username and group keep their text.
        binding!!.passwordInput.text.clear()
    }

    private object ClearPasswordAction : (() -> Any) {
        override fun invoke(): Any {
            return "clearPassword"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginCredentialsInputBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.signInButton.setOnClickListener {
            attemptLogin()
        }

        // An error id passed in the arguments under error_res is shown as soon as the view exists.
        if (arguments?.containsKey("error_res") == true) {
            arguments?.let { showError(it.getInt("error_res")) }
        }

        binding!!.passwordInput.setOnClickListener(ClickActionListener.selectAllListener)
        binding!!.passwordInput.setOnLongClickListener(SelectAllOnLongClickListener.INSTANCE)
        binding!!.passwordInput.setOnEditorActionListener(EditorActionListener.PASSWORD)

        if (requireContext().layoutInspectorParamsEnabled) {
            binding!!.credentialsLayout.hide()
        }
    }

    /**
     * Hands the typed username, password and group to the listener.
     */
    private fun attemptLogin() {
        listener?.onResult(
            binding!!.usernameInput.text.toString(),
            binding!!.passwordInput.text.toString(),
            binding!!.groupInput.text.toString()
        )
    }

    override fun setFontScale(scale: Float) {

    }

    /**
     * While input is disabled, taps on the sign-in button do nothing, the progress bar shows and
     * any inline error is hidden. Enabling input again hides the progress bar but does not bring
     * the error back.
     */
    override fun setInputEnabled(value: Boolean) {
        binding!!.signInButton.isClickable = value
        binding!!.loginProgressBar.visibility = if (value) View.GONE else View.VISIBLE

        if (!value) binding!!.connectionErrorLayout?.hide()
    }
}
