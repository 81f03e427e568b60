/*
 * Lazily formats the log line for showing the floating call widget. It includes the
 * overlay-permission flag passed in, the app config's widget-enabled setting and the manager's
 * call type.
 */
package app.emergency.call

import download.EventBus
import feature.FeatureContainerOut
import io.reactivex.functions.Consumer

class OverlayPermissionLogger(val hasOverlayPermission: Boolean, val manager: FloatingCallManager) : () -> Any {
    companion object {
        /** Logs each feature change seen while the floating call widget is shown. */
        @JvmField
        val LOG_UPDATE: Consumer<FeatureContainerOut> = Consumer { EventBus.post { "feature update $it" } }
    }

    override fun invoke() = buildString {
        append("show ")
        append("hasOverlayPermission=").append(hasOverlayPermission).append(" ")
        // appConfig.value is read when the message is built, so the line shows the setting current
        // at that moment, not at construction.
        append("enable=").append(manager.appConfig.value.isFloatingCallWidgetEnabled()).append(" ")
        append("callType=").append(manager.callType)
    }
}
