/*
 * Dialog asking the user to grant missing permissions. OK opens the system app details screen for
 * the package name from AppConfig2, started for a result by the host activity with request code
 * 11. Cancel notifies the host through PermissionDialogListener. The listener is taken in onCreate
 * only when the activity implements that interface. A host that does not implement it gets no
 * cancel callback. Creation is logged through EventBus before super.onCreate runs.
 */
package app.callbacks2

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.ptt100.R
import download.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MissedPermissionsDialogFragment : DialogFragment(), DialogInterface.OnClickListener, KoinComponent {

    private var listener: PermissionDialogListener? = null
    private val appSettings: AppConfig2 by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.title_dialog_permission)
        builder.setPositiveButton(R.string.ind_ok, this)
        builder.setNegativeButton(R.string.cancel, this)
        builder.setMessage(R.string.message_dialog_permission)
        return builder.create()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_NEGATIVE -> listener?.onCancel()
            DialogInterface.BUTTON_POSITIVE -> {
                // A package: URI selects this app's details page. If the fragment is detached,
                // activity is null and nothing is started.
                val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + appSettings.getPackageName()))
                // 11 is the request code for the app settings screen
                activity?.let { it.startActivityForResult(settingsIntent, 11) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.logInfo(CreateLogMessage)
        super.onCreate(savedInstanceState)
        (activity as? PermissionDialogListener)?.let { listener = it }
    }

    /**
     * Lazily supplies the onCreate log text.
     */
    object CreateLogMessage : () -> String {
        override fun invoke() = "onCreate"
    }

    /**
     * Implemented by the host activity to learn that the user declined.
     */
    interface PermissionDialogListener {
        fun onCancel()
    }
}
