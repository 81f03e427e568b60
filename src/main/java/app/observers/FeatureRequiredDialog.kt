/*
 * Shows a two-button alert naming the features an action needs and forwards the user's answer to
 * doOnResult. Title, message and feature labels are string resource ids read from the fragment
 * arguments. The message resource is formatted with the feature labels joined by commas. The
 * button labels fall back to yes and no resources when absent.
 */
package app.observers

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.callbacks2.MessageDialogFragment
import com.norvivex.flex.ptt100.R
import download.EventBus

class FeatureRequiredDialog : MessageDialogFragment() {

    var message: String? = null

    /**
     * Tag the dialog is shown under.
     */
    lateinit var useTag: String

    lateinit var doOnResult: (Boolean) -> Unit

    init {
        EventBus.logInfo(InitLog)
        // doOnResult and useTag are plain fields that a recreated fragment would not have, so the
        // instance is kept across configuration changes.
        retainInstance = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogContext = requireContext()

        val features = requireArguments().getIntArray("feature")
        val titleRes = requireArguments().getInt("title")
        val messageRes = requireArguments().getInt("message")

        val title = getString(titleRes)

        val message: String
        if (features != null && features.isNotEmpty()) {
            val featureLabels = features.map { res -> getString(res) }
            val joinedFeatureLabels = featureLabels.joinToString(", ")

            message = getString(messageRes, joinedFeatureLabels)
        } else {
            // A missing or empty feature array is a caller error and stops dialog creation.
            throw IllegalStateException("Location Feature is not defined")
        }

        val positive = requireArguments().getInt("positive", R.string.yes)
        val negative = requireArguments().getInt("negative", R.string.answer_no)

        val builder = AlertDialog.Builder(dialogContext!!)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive, this)
            .setNegativeButton(negative, this)

        val dialog = builder.create()
        dialog.setOnShowListener(this)
        return dialog
    }

    override fun onResult(result: Boolean) {
        EventBus.logInfo { "onResult tag=$tag" }
        // doOnResult must be assigned before the user answers, or the lateinit access throws.
        doOnResult(result)
    }

    private object InitLog : () -> Any {
        override fun invoke() = "init"
    }

    companion object
}
