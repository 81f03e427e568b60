/*
 * A lazy log-message supplier that returns fixed text for stop's finally path.
 */
package app.connect

internal object LogStopFinally : () -> Any {
    override fun invoke(): Any = "stop finally"
}
