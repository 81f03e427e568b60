/*
 * Exception that wraps a cause and whose a() always returns "ServerApiChangedException".
 */
package app.exception;

import errors.BindViewException;

public final class ServerApiChangedException extends BindViewException {
    
    public ServerApiChangedException(Throwable th) {
        super(th);
    }

    @Override 
    public final String a() {
        return "ServerApiChangedException";
    }
}
