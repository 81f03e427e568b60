package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button

import androidx.fragment.app.DialogFragment

import com.norvivex.flex.ptt100.R

/**
 * Dialog asking the user to turn on GPS. Only confirming reaches the listener; cancelling just
 * closes.
 * A dialog the system restores after a configuration change has no listener, so confirming it
 * only closes it.
 */
class GpsPermissionDialog(private val listener: GpsDialogListener? = null) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        isCancelable = false

        return inflater.inflate(R.layout.dialog_request_gps, container, false).apply {

            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

            findViewById<Button>(R.id.btn_ok)?.setOnClickListener {
                listener?.onConfirmed()
                // Unlike dismiss(), dismissAllowingStateLoss does not throw if state was already
                // saved.
                dismissAllowingStateLoss()
            }

            findViewById<Button>(R.id.btn_cancel)?.setOnClickListener {
                // Cancel closes without calling the listener.
                dismissAllowingStateLoss()
            }
        }
    }

    interface GpsDialogListener {
        fun onConfirmed()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
