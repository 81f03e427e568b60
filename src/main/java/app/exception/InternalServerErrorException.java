/*
 * Exception that wraps a cause and optionally carries a message from the server. Its a() returns
 * "InternalServerErrorException".
 */
package app.exception;

import errors.BindViewException;

public final class InternalServerErrorException extends BindViewException {

    /**
     * Null unless the two-argument constructor was used.
     */
    public String serverMessage;
    
    public InternalServerErrorException(Throwable th, String str) {
        super(th);
        this.serverMessage = str;
    }
    
    public InternalServerErrorException(Throwable th) {
        super(th);
    }
    
    @Override 
    public final String a() {
        return "InternalServerErrorException";
    }
}
