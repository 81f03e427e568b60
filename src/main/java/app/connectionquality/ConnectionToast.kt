package app.connectionquality

import android.widget.Toast
import com.norvivex.flex.ptt100.R
import util.CallResultMapper
import unnamed.UiHelpers

/**
 * Has the source rebuild its menu each run and shows a long toast only when showToast is set.
 */
class ConnectionToast(val source: ProfileProxyListener,
                      val showToast: Boolean,
                      val monitor: ConnectionQualityMonitor,
                      val statusCode: Int,
                      val latency: Long
) : () -> Unit {

    // maps a quality ordinal to the branch used for the toast text
    object StatusMapping {
        /**
         * Only ordinal 0 maps to 1 and shows the bare quality text; every other ordinal is 0 and
         * gets the text formatted with latency.
         */
        val indexMap: IntArray = IntArray(CallResultMapper.values(5).size).apply {
            this[0] = 1;
        }
    }


    override fun invoke() {
        source.invalidateMenu()
        if (showToast) {
            // Cleared before showing so the following ping does not toast again.
            monitor.toastPending = false

            val message = when (StatusMapping.indexMap[CallResultMapper.ordinal(statusCode)]) {
                1 -> monitor.appContext.getString(UiHelpers.connectionQualityStringRes(statusCode))
                else -> {
                    val format = monitor.appContext.getString(R.string.feature_connection_quality_toast)
                    String.format(
                            format,
                            monitor.appContext.getString(UiHelpers.connectionQualityStringRes(statusCode)),
                            latency.toInt()
                    )
                }
            }
            Toast.makeText(monitor.appContext, message, Toast.LENGTH_LONG).show()

        }
    }
}
