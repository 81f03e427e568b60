/*
 * Abstract yes/no alert dialog whose title, message and button labels are string resource ids read
 * from the fragment arguments. Subclasses receive the user's choice through onResult. The button
 * labels fall back to R.string.yes and R.string.answer_no when their keys are absent.
 * requireArguments throws if no arguments were set.
 */
package app.callbacks2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norvivex.flex.ptt100.R

abstract class MessageDialogFragment : DialogFragment(), DialogInterface.OnClickListener, DialogInterface.OnShowListener {

    internal var dialogContext: Context? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogContext = requireContext()
        val titleId = requireArguments().getInt("title")
        val messageId = requireArguments().getInt("message")
        val positiveId = requireArguments().getInt("positive", R.string.yes)
        val negativeId = requireArguments().getInt("negative", R.string.answer_no)
        val b = AlertDialog.Builder(dialogContext!!)
        b.setTitle(titleId)
        b.setMessage(messageId)
        b.setPositiveButton(positiveId, this)
        b.setNegativeButton(negativeId, this)
        val alertDialog = b.create()
        alertDialog.setOnShowListener(this)
        return alertDialog
    }

    final override fun onShow(dialog: DialogInterface?) {
    }

    abstract fun onResult(accept: Boolean)

    /**
     * Negative dismisses before reporting false. Positive reports true and relies on AlertDialog
     * closing itself on a button click. Any other button value is ignored.
     */
    final override fun onClick(dialogInterface: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> onResult(true)
            DialogInterface.BUTTON_NEGATIVE -> {
                dismiss()
                onResult(false)
            }
        }
    }

    /**
     * Drops the context captured in onCreateDialog so the fragment does not hold it after
     * destruction.
     */
    final override fun onDestroy() {
        super.onDestroy()
        dialogContext = null
    }

    /**
     * For a retained instance, clearing the dismiss message stops the dialog from being dismissed
     * when its view is torn down on a configuration change.
     */
    final override fun onDestroyView() {
        val dialog = dialog
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }
        super.onDestroyView()
    }
}
