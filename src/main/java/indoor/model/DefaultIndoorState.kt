package indoor.model

/**
 * IndoorException built with 0; it adds no members of its own.
 */
class DefaultIndoorState : IndoorException(0)
