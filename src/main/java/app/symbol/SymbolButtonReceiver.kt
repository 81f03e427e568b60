/*
 * Turns L2 and R2 button broadcasts into PTT down and up calls, using the KeyEvent carried in the
 * intent.
 */
package app.symbol

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import app.util.PropertyFactory

class SymbolButtonReceiver(private val controller: PttFeatures) : AbstractReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Both the incoming action and the L2 and R2 constants pass through
        // PropertyFactory.resolve, so they are compared in resolved form.
        val action = intent?.action
            ?.let(PropertyFactory::resolve)

        if (action == PropertyFactory.resolve(L2) || action == PropertyFactory.resolve(R2)) {
            val keyEvent: KeyEvent? = intent?.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
            // Repeated events from a held button are skipped, so each press gives one pttDown and
            // one pttUp. A missing KeyEvent makes this false, and the intent is ignored.
            if (keyEvent?.repeatCount == 0) {
                when (keyEvent?.action) {
                    KeyEvent.ACTION_DOWN -> controller.pttDown()
                    KeyEvent.ACTION_UP -> controller.pttUp()
                }
            }
        }
    }

    override fun actions(): Array<String> = BUTTON_ACTIONS

    companion object {
        private const val L2 = "com.symbol.button.L2"
        private const val R2 = "com.symbol.button.R2"

        private val BUTTON_ACTIONS = arrayOf(L2, R2)
    }
}
