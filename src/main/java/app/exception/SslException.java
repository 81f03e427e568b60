/*
 * Exception that wraps a cause and whose a() returns "SSLException".
 */
package app.exception;

import errors.BindViewException;

public final class SslException extends BindViewException {
    
    public SslException(Throwable th) {
        super(th);
    }

    @Override 
    public final String a() {
        return "SSLException";
    }
}
