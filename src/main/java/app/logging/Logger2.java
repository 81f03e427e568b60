/*
 * Keeps a public static set of enabled levels that holds only DEBUG, plus static logging methods
 * with empty bodies, so calling any of them has no effect.
 */
package app.logging;

import java.util.EnumSet;

public final class Logger2 {
    public static final EnumSet<LogLevel> enabledLevels;

    static {
        EnumSet<LogLevel> levels = EnumSet.of(LogLevel.DEBUG);
        enabledLevels = levels;
    }

    static public void logDebug(String message) {
    }

    static public void logInfo(String message) {
    }

    static public void logError(String message, Throwable e) {
    }

    static public void logWarning(String message) {
    }
}
