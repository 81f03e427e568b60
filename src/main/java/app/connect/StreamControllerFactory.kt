/*
 * Builds a StreamController from a new VideoObserver, the owner's connection, user and media
 * managers, its gsmSignalMonitor, and the owner itself.
 */
package app.connect

import app.stream.StreamController

internal class StreamControllerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = StreamController(
        owner.VideoObserver(),
        owner.connectionManager,
        owner.userManager,
        owner.mediaEngine,
        owner.gsmSignalMonitor,
        owner,
    )
}
