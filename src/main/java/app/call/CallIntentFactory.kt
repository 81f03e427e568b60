/*
 * Builds the launch Intent for the Telo300K call screen, carrying the call type and user as
 * extras. It returns null whenever IntentFactory.createIntent does, and then the extras and flags
 * are skipped.
 */
package app.call

import intents.IntentFactory
import android.content.Intent
import app.fenbetec.CallState
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallActivity
import com.norvivex.flex.service.hardware.telo.telo300.ui.fdx_call.Telo300KCallActivity

object CallIntentFactory {

    val TELO300_CALL_ACTIVITY = Telo300KCallActivity::class.java.name
    val FDX_CALL_ACTIVITY = FdxCallActivity::class.java.name

    /**
     * call_type carries the enum ordinal, so reordering CallState changes its meaning.
     */
    fun createCallIntent(callUser: String?, callType: CallState, appId: String): Intent? =
        IntentFactory.createIntent(TELO300_CALL_ACTIVITY, appId)?.apply {
            putExtra("call_type", callType.ordinal)
            putExtra("call_user", callUser)

            // SINGLE_TOP makes an instance already on top of its task take this intent through
            // onNewIntent. NEW_TASK lets the intent start from a context that is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
}
