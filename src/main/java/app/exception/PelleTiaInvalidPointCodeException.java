/*
 * Exception that wraps a cause and whose a() returns its class name as fixed text.
 */
package app.exception;

import errors.BindViewException;

public final class PelleTiaInvalidPointCodeException extends BindViewException {

    public PelleTiaInvalidPointCodeException(Throwable th) {
        super(th);
    }

    @Override 
    public final String a() {
        return "PelleTiaInvalidPointCodeException";
    }
}
