/*
 * Error carrying a message. The super constructor runs first, so in mode 1 a null message is
 * rejected with NullPointerException only after the Error is built.
 */
package app.exceptions;

import kotlin.jvm.internal.Intrinsics;

public final class MessageError extends Error {
    public MessageError(String message, int i) {
        super(message);
        // Only mode 1 requires a non-null message
        if (i == 1) {
            Intrinsics.checkNotNullParameter(message, "message");
        }
    }
}
