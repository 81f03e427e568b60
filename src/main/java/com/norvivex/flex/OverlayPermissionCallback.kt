package com.norvivex.flex

/**
 * The branch AppConfig.runIfApi23 takes below API 23, where drawing over other apps needs no
 * grant: no permission is missing, so nothing is added to the list.
 */
object OverlayPermissionCallback : () -> Unit {
    override fun invoke() = Unit
}
