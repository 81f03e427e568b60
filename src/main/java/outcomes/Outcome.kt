package outcomes

/**
 * How an operation followed by an outcome dialog ended.
 */
abstract class Outcome

/**
 * The user cancelled the operation; no listener is told about it.
 */
class CancelledOutcome : Outcome()
