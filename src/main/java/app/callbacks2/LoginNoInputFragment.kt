/*
 * Login screen variant that shows the stored username as text instead of input fields. It
 * implements the same PreferenceFragmentBase overrides as the input variant. Most views are
 * nullable in this binding, so calls that touch a view the layout lacks are skipped through ?.
 * rather than failing. The binding itself is still dereferenced with !! and must exist. Errors are
 * shown inline when the layout has an error area and in a LoginErrorDialogFragment otherwise.
 */
package app.callbacks2

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvivex.flex.legacy.databinding.FragmentLoginCredentialsNoInputBinding
import config.layoutInspectorParamsEnabled
import util.hide
import util.show

class LoginNoInputFragment : PreferenceFragmentBase() {

    private var binding: FragmentLoginCredentialsNoInputBinding? = null

    override fun fillCredentials(
        localUsername: String?,
        fakeHash: Boolean,
        hideGroup: Boolean,
        localGroup: String,
        forceUpdate: Boolean
    ) {
        // Only the username is shown, and it is replaced on every call; fakeHash, hideGroup,
        // localGroup and forceUpdate have no effect here.
        binding!!.loginText?.text = localUsername
    }

    /**
     * Nothing is typed here: the shown username goes to the listener with a blank password and
     * group, so the saved password and group are used.
     */
    private fun attemptLogin() {
        // When the layout has no loginText view, an empty username is sent.
        listener?.onResult(binding!!.loginText?.text?.toString() ?: "", "", "")
    }

    override fun setProgressValue(value: Int) {
        binding!!.loginProgressBar?.progress = value
    }

    override fun setFontScale(scale: Float) {
        // The scale is used directly as a text size in sp, so 18f gives 18sp text rather than
        // acting as a multiplier.
        binding!!.loginText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale)
    }

    override fun showError(stringId: Int) {
        // The presence of the optional error area decides between inline display and a dialog that
        // receives the id under login_error.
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
        // Clearing the arguments drops any error_res as well, so onViewCreated will not show that
        // error again when the view is recreated.
        arguments?.clear()

        if (binding!!.connectionErrorLayout != null) {
            binding!!.connectionErrorLayout?.hide()
            binding!!.connectionErrorText?.setText("")
        } else {
            LoginErrorDialogFragment.dismiss(parentFragmentManager)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginCredentialsNoInputBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.signInButton?.setOnClickListener {
            attemptLogin()
        }

        // An error id passed in the arguments under error_res is shown once the view exists.
        if (arguments?.containsKey("error_res") == true) {
            arguments?.let { showError(it.getInt("error_res")) }
        }

        if (requireContext().layoutInspectorParamsEnabled) {
            binding!!.loginText?.hide()
        }
    }

    override fun setInputEnabled(value: Boolean) {
        binding!!.signInButton?.isClickable = value
        binding!!.loginProgressBar?.visibility = if (value) View.GONE else View.VISIBLE

        // Disabling input also hides an inline error, and enabling input does not bring it back.
        if (!value) binding!!.connectionErrorLayout?.hide()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
