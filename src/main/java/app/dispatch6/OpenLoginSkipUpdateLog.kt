/*
 * Supplies the fixed log text recorded when login opens without an update.
 */
package app.dispatch6

object OpenLoginSkipUpdateLog : Function0<Any> {
    override fun invoke() = "openLoginActivitySkipUpdateIfInstalled"
}
