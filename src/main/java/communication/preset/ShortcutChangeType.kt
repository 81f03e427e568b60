/*
 * Enumerates three shortcut change kinds: create, update and delete.
 */
package communication.preset

enum class ShortcutChangeType {
    CREATE, UPDATE, DELETE,
}
