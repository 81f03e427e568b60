/*
 * Supplies the current app version as text, used in update-check logging.
 */
package app.dispatch6

interface AppVersionProvider {
    fun getVersion(): String
}
