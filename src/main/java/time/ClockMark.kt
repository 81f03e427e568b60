package time

/**
 * A point taken from a time source.
 */
abstract class ClockMark
