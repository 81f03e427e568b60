/*
 * Shows a non-cancelable, untitled dialog with a transparent window background where the user
 * types the subject of a new issue. The create button hands the typed text to CreateIssueAction,
 * which runs once the EMC feature is available through the FeatureWrapper and reads
 * locationProvider from this dialog. The cancel button only dismisses. A ReleaseCallback held by
 * the dialog is released and dropped when its view is destroyed.
 */
package app.emc

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.connect.AppComponentHolder
import app.feature3.FeatureWrapper
import app.issue.EmcFeature
import location2.LocationSource
import com.norvivex.flex.ptt100.R

internal class CreateIssueDialog : DialogFragment() {

    private val featureLoader = FeatureWrapper(EmcFeature::class.java)
    /**
     * Looked up once when the dialog object is created and may be null, in which case new issues
     * keep their default comment instead of coordinates.
     */
    val locationProvider: LocationSource? = AppComponentHolder.getComponent(LocationSource::class.java)

    private var rootLayout: ConstraintLayout? = null
    private var titleInput: EditText? = null
    private var callback: ReleaseCallback? = null

    private var icon: ImageView? = null
    private var nameView: TextView? = null
    private var yesButton: Button? = null
    private var noButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setCancelable(false)

        val view = inflater.inflate(
            R.layout.create_new_issue_dialog,
            container, false
        )

        // requestFeature has to be called before the window gets its content, which is why these
        // window calls sit here rather than in onViewCreated.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each held callback is released at most once, because the field is cleared right after.
        callback?.let {
            it.release()
        }
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootLayout = view.findViewById(R.id.cl_root_view)
        titleInput = view.findViewById(R.id.et_text)
        yesButton = view.findViewById(R.id.btn_yes)
        noButton = view.findViewById(R.id.btn_no)
        icon = view.findViewById(R.id.iv_icon)
        nameView = view.findViewById(R.id.textViewName)

        // The icon drawable is set only while the fragment is attached to a context.
        context?.let { this.icon?.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_task_create)) }

        yesButton?.setOnClickListener(::createIssue)
        noButton?.setOnClickListener { dismiss() }

        val title = view.findViewById<TextView>(R.id.tv_title)
        title?.text = getString(R.string.feature_emc_new_issue_title)
        titleInput?.setHint(R.string.feature_emc_new_issue_hint)

        yesButton?.setText(R.string.btn_create)
        noButton?.setText(R.string.btn_cancel)
        nameView?.setText(R.string.feature_emc_new_issue_name)
    }

    /**
     * Only the typed text is passed on, and the dialog stays open after the action is handed off.
     */
    private fun createIssue(ignore: View) {
        titleInput?.let {
            featureLoader.withFeature(CreateIssueAction(it.text.toString(), this@CreateIssueDialog))
        }
    }

    interface ReleaseCallback {
        fun release()
    }
}
