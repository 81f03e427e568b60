package x

/**
 * The REST side of a server connection that the gateway's repositories are built for.
 */
interface RestGateway
