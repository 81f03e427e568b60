/*
 * Callable that shows the audio_warn_aec string as a toast. The LENGTH_LONG duration is passed
 * through CallResultMapper.toToastDuration first.
 */
package app.menu

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import util.CallResultMapper
import com.norvivex.flex.ptt100.R

class ShowAudioWarningToast(private val context: Context) : () -> Unit {
    @StringRes
    private val messageRes: Int = R.string.audio_warn_aec

    private val duration: Int = Toast.LENGTH_LONG

    override fun invoke() {
        Toast.makeText(context, messageRes, CallResultMapper.toToastDuration(duration)).show()
    }
}
