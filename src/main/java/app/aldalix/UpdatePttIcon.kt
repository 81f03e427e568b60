package app.aldalix

import logging.Logger2
import com.norvivex.flex.features.fdx_call.presentation.view.FdxCallActivity
import com.norvivex.flex.ptt100.R

/**
 * Maps the PTT state to the mic icon and logs which one was set.
 */
class UpdatePttIcon(private val activity: FdxCallActivity) : (FdxCallViewModel.PttState?) -> Unit {
    override fun invoke(state: FdxCallViewModel.PttState?) {
        // Null, or any PttState other than PttOn or PttOff, leaves the icon unchanged and logs
        // nothing.
        if (state != null) {
            if (state is FdxCallViewModel.PttOff) {
                Logger2.log("FdxCallActivity", "setupPtt PttOff")
                activity.binding.micIcon
                    .setImageResource(R.drawable.ic_ptv_mic_off)
            } else if (state is FdxCallViewModel.PttOn) {
                Logger2.log("FdxCallActivity", "setupPtt PttOn")
                activity.binding.micIcon
                    .setImageResource(R.drawable.ic_ptv_mic_on)
            }
        }
    }
}
