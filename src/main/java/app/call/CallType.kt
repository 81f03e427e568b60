package app.call

/**
 * The call phase that BrideVelPlugin.startCall hands to the call screen; the screen reads it back
 * as app.fenbetec.CallState, so both names stand for the same constants.
 */
typealias CallType = app.fenbetec.CallState
