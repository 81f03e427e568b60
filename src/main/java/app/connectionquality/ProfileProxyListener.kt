package app.connectionquality

/**
 * A screen that shows the connection quality among its menu items and rebuilds that menu when the
 * quality changes.
 */
interface ProfileProxyListener {
    fun invalidateMenu()
}
