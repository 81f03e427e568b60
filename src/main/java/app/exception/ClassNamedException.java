/*
 * Exception that wraps a cause and whose a() returns the class's simple name, read once through
 * getSimpleName when the class initializes.
 */
package app.exception;

import errors.BindViewException;

public final class ClassNamedException extends BindViewException {

    public final static String simpleName = ClassNamedException.class.getSimpleName();
    
    public ClassNamedException(Throwable th) {
        super(th);
    }

    @Override 
    public final String a() {
        return simpleName;
    }
}
