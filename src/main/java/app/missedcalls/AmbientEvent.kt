package app.missedcalls

/**
 * Base for ambient events, each identified only by the string code its subclass passes in.
 */
abstract class AmbientEvent(val code: String)
