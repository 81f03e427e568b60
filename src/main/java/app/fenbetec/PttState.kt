/*
 * Lists the three PTT floor states paired with a name in PTT state streams.
 */
package app.fenbetec

enum class PttState {
    PTT_OFF,
    PTT_ON,
    PTT_BLOCKED
}
