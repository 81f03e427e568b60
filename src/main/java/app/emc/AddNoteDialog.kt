/*
 * Shows a non-cancelable yes/no dialog that collects a note for the order held in orderId and
 * hands it to the EMC feature through AppendNoteAction. The caller sets orderId before showing the
 * dialog. The value is also written to the saved state and read back after recreation, so the
 * title and the later append keep the same order. The yes button appends and then dismisses, and
 * the no button only dismisses.
 */
package app.emc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.emc.AddNoteDialog.Companion.DEFAULT_VALUE
import app.feature3.FeatureWrapper
import app.issue.EmcFeature
import com.norvivex.flex.ptt100.R

internal class AddNoteDialog : DialogFragment() {
    companion object {
        /**
         * Marks orderId as not yet set; onViewCreated reads the saved state only while orderId
         * still holds this value.
         */
        const val DEFAULT_VALUE = -1
    }

    private val featureLoader = FeatureWrapper(EmcFeature::class.java)

    private var rootLayout: ConstraintLayout? = null
    private var noteInput: EditText? = null

    /**
     * Public so the caller can assign the order before showing the dialog, and so AppendNoteAction
     * can read it when it runs.
     */
    var orderId = DEFAULT_VALUE

    private var noButton: Button? = null
    private var yesButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setCancelable(false)
        return inflater.inflate(R.layout.fragment_yes_no_dialog, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mOrderId", orderId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A value set by the caller wins over the saved state; with no saved state at all the id
        // stays -1.
        if (orderId == DEFAULT_VALUE) {
            orderId = savedInstanceState?.getInt("mOrderId") ?: DEFAULT_VALUE
        }

        rootLayout = view.findViewById(R.id.cl_root_view)
        noteInput = view.findViewById(R.id.et_text)
        yesButton = view.findViewById(R.id.btn_yes)
        noButton = view.findViewById(R.id.btn_no)

        yesButton?.setOnClickListener(::appendNote)
        noButton?.setOnClickListener {
            dismiss()
        }

        val title = view.findViewById<TextView>(R.id.tv_title)
        // orderId is passed as the single format argument of the title string.
        title?.text = String.format(
            getString(R.string.feature_emc_add_note_title),
            orderId
        )
        noteInput?.setHint(R.string.feature_emc_add_note_hint)

        val icon = view.findViewById<ImageView>(R.id.iv_icon)
        icon?.setImageResource(R.drawable.ic_add_note_inactive)

        yesButton?.setText(R.string.add_note)
        noButton?.setText(android.R.string.cancel)
    }

    /**
     * The note text is read when the button is pressed; if the input view was not found nothing is
     * sent, but the dialog is still dismissed.
     */
    private fun appendNote(@Suppress("UNUSED_PARAMETER") ignore: View) {
        noteInput?.let {
            featureLoader.withFeature(AppendNoteAction(this@AddNoteDialog, it.text.toString()))
        }
        dismiss()
    }
}
