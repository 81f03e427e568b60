package server

/**
 * The settings of the server the app is signed in to.
 */
interface ServerSettings {
    val serverId: Int
}
