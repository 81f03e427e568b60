/*
 * Three PTT states, off, on or blocked, each reported paired with a string.
 */
package app.ptt5

enum class PttState {
    PTT_OFF, PTT_ON, PTT_BLOCKED
}
