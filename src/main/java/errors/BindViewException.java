package errors;

/**
 * Base of the app's mapped errors: the cause is kept and a() gives each type's tag.
 */
public abstract class BindViewException extends Exception {

    public BindViewException() {
        super();
    }

    public BindViewException(Throwable cause) {
        super(cause);
    }

    public abstract String a();

    /**
     * The tag of this error type, as a() gives it.
     */
    public String errorType() {
        return a();
    }
}
