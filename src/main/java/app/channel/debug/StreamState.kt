/*
 * States that the controller's capture and player BehaviorSubjects hold and emit.
 */
package app.channel.debug

enum class StreamState {
    IDLE,
    STARTED,
    STOPPED
}
