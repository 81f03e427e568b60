/*
 * Base class whose constructor moves a process-wide sequence number in SequenceCounter forward,
 * under a lock on that class. The static block unmasks seven stored strings into STRINGS, which
 * subclasses share, and asks log4j for a logger for this class. Every subclass construction
 * therefore takes the lock once.
 */
package app.log;

import android.support.v4.media.c;

import java.util.HashMap;

import org.apache.log4j.Logger;

import sequence.SequenceCounter;

public abstract class LoggedBase {
    public static int value;
    public static final String[] STRINGS;

    static {
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] decoded = new String[7];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        STRINGS = decoded;
        Logger.getLogger(LoggedBase.class);
    }

    public LoggedBase() {
        // Index 3 is in range because STRINGS always has seven entries.
        String message = STRINGS[3];
        String uninitializedMessage = SequenceCounter.uninitializedMessage;
        // Advances the shared sequence number, wrapping after one billion.
        synchronized (SequenceCounter.class) {
            // When both base and sequence are -1, the counter has not been set up; the message
            // goes to standard error and the count stays unchanged.
            if (SequenceCounter.base == -1L && SequenceCounter.sequence == -1L) {
                System.err.println(SequenceCounter.uninitializedMessage);
            } else if ((SequenceCounter.sequence += 1L) >= 1000000000L) {
                SequenceCounter.sequence = 0L;
            }
        }
        new HashMap<>();
    }

    // Strings are stored XOR-masked with a rotating five-value key.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int position = index % 5;
            chars[index] = (char) (chars[index] ^ (position != 0 ? position != 1 ? position != 2 ? position != 3 ? 124 : 43 : 94 : 127 : 81));
        }
        return c.i(chars);
    }
}
