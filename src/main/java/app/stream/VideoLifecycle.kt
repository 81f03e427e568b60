package app.stream

/**
 * What runs while a video mode is open but no view shows it: StreamController stops it when a
 * view is attached and starts it again when the view goes.
 */
interface VideoLifecycle {
    fun start()

    fun stop()
}
