package app.di

/**
 * Camera asked for in a remote video request, numbered as Android's Camera.CameraInfo facing.
 */
object CameraFacing {
    const val BACK = 0
    const val FRONT = 1
}
