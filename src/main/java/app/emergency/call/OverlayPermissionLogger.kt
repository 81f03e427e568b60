package app.emergency.call

class OverlayPermissionLogger(val hasOverlayPermission: Boolean, val manager: FloatingCallManager) : () -> Any {
    override fun invoke() = buildString {
        append("show ")
        append("hasOverlayPermission=").append(hasOverlayPermission).append(" ")
        // appConfig.value is read when the message is built, not when this logger is created.
        append("enable=").append(manager.appConfig.value.isFloatingCallWidgetEnabled()).append(" ")
        append("callType=").append(manager.callType)
    }
}
