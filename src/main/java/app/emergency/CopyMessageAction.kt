/*
 * Copies an emergency event's description to the clipboard when clicked and shows a short
 * confirmation toast. resolve hands the same payload back to the reactive layer unchanged.
 */
package app.emergency

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.feature3.ActionClickListener
import app.reactive.ReactiveAction
import app.reactive.ReactiveScope
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.ptt100.R
import download.EventBus

class CopyMessageAction(private val payload: Any?) : ActionClickListener, ReactiveAction {
    override fun onClick(ctx: Context) {
        val clipboardManager = ctx.getSystemService("clipboard") as ClipboardManager
        // The payload must be an EmergencyEventData or the cast throws ClassCastException; the
        // clip gets an empty label.
        val clip = ClipData.newPlainText("", EventBus.buildEventDescription(payload as EmergencyEventData, ctx.resources, true))
        clipboardManager.setPrimaryClip(clip)
        Toast.makeText(ctx, R.string.action_copy_message, Toast.LENGTH_SHORT).show()
    }

    override fun resolve(scope: ReactiveScope): Any? {
        return payload
    }
}
