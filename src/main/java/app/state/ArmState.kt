/*
 * Names three arming states, disarmed, refreshing and armed, in that declaration order.
 */
package app.state

enum class ArmState {
    DISARMED,
    REFRESHING,
    ARMED
}
