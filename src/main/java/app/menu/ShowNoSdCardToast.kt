/*
 * Callable that shows the no_sd_card string resource as a toast through showToastResId, with no
 * flags.
 */
package app.menu

import android.content.Context
import app.ui.showToastResId
import com.norvivex.flex.ptt100.R

internal class ShowNoSdCardToast(private val context: Context) : () -> Unit {

    override fun invoke() {
        context.showToastResId(R.string.no_sd_card, NO_FLAGS)
    }

    companion object {
        private const val NO_FLAGS = 0
    }
}
