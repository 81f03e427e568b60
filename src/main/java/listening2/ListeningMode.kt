/*
 * The three states an entry can hold: none, listening or muted.
 */
package listening2

enum class ListeningMode {
    NONE,
    LISTENING,
    MUTED
}
