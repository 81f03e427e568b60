package app.statetimer.log

/**
 * An event passed to a StateMachine; the current State picks its handler by the event's class.
 */
interface StateEvent
