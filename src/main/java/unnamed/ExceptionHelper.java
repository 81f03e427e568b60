package unnamed;

import io.reactivex.exceptions.Exceptions;

/**
 * The tail shared by the inlined RxJava subscribe steps: a fatal error (VirtualMachineError,
 * ThreadDeath, LinkageError) is rethrown as it is; any other one comes back as a
 * NullPointerException with the message and the cause set, for the caller to throw.
 */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    public static NullPointerException wrap(Throwable error, String message, Throwable cause) {
        Exceptions.throwIfFatal(error);
        NullPointerException wrapped = new NullPointerException(message);
        wrapped.initCause(cause);
        return wrapped;
    }
}
