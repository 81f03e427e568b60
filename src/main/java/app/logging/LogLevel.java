/*
 * Lists five log severity levels, in declared order from VERBOSE to ERROR.
 */
package app.logging;

public enum LogLevel {
    VERBOSE,
    INFO,
    DEBUG,
    WARNING,
    ERROR
}
