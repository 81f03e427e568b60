package app.shortcut3

/**
 * Declares no members and takes no constructor parameters.
 */
class Placeholder {

}
