/*
 * Supplies the fixed log text for the latest-version check handler.
 */
package app.dispatch6

object SetupGetLastVersionLog : Function0<Any> {
    override fun invoke() = "setupGetLastVersion"
}
