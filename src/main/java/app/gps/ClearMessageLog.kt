/*
 * Lazily builds a log message reporting the clearMessage value, which may be null.
 */
package app.gps

class ClearMessageLog(
    private val clearMessage: Boolean?
) : () -> Any {
    override fun invoke() = "onViewCreated clearMessage $clearMessage"
}
