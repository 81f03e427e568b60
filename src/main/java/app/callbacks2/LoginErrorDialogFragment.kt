/*
 * Dialog that shows a login error string chosen by its arguments, with an OK button that closes
 * it; the companion's shared isShowing flag blocks a second show call until cancel, dismiss or
 * destroy resets it.
 */
package app.callbacks2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.norvivex.flex.legacy.databinding.FragmentLoginErrorDialogBinding

class LoginErrorDialogFragment : DialogFragment() {

	private var binding: FragmentLoginErrorDialogBinding? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val binding = FragmentLoginErrorDialogBinding.inflate(inflater, container, false)
		this.binding = binding
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val arguments = arguments
		// Null arguments, as when show is given null extras, close the dialog at once.
		if (arguments == null) {
			dismiss()
		} else {
			// The value is a string resource id; without the key the text view keeps whatever text
			// it already has.
			if (arguments.containsKey("login_error")) {
				binding!!.loginErrorText.text = getString(arguments.getInt("login_error"))
			}
		}
		binding!!.okText.setOnClickListener { dismiss() }
		super.onViewCreated(view, savedInstanceState)
	}

	override fun onCancel(dialog: DialogInterface) {
		isShowing = false
	}

	override fun dismiss() {
		isShowing = false
		super.dismiss()
	}

	override fun onDestroy() {
		isShowing = false
		super.onDestroy()
	}

	companion object LoginErrorDialogCompanion {

		val TAG: String = LoginErrorDialogFragment::class.java.simpleName
		/**
		 * Shared by all instances and set before show, so a repeat call made before the fragment
		 * appears is ignored.
		 */
		private var isShowing = false

		fun show(fragmentManager: FragmentManager, extras: Bundle?) {
			if (!isShowing) {
				isShowing = true
				LoginErrorDialogFragment()
					.apply {
						arguments = extras
					}
					.show(fragmentManager, TAG)
			}
		}

		fun dismiss(fragmentManager: FragmentManager) {
			(fragmentManager.findFragmentByTag(TAG) as? LoginErrorDialogFragment)?.dismiss()
		}
	}
}
