package pttscreenmodel

/**
 * A state of the push-to-talk screen.
 */
interface ScreenState
