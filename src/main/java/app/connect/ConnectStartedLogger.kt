/*
 * Builds "connect started=" plus the shared container's ready flag; throws if the holder has no
 * instance.
 */
package app.connect

object ConnectStartedLogger : () -> Any {
    override fun invoke(): Any {
        val app = AppComponentHolder.instance!!
        return "connect started=" + app.ready
    }
}
