/*
 * Exception with no cause passed up, whose a() returns "NoException".
 */
package app.exception;

import errors.BindViewException;

public final class NoException extends BindViewException {

    @Override 
    public final String a() {
        return "NoException";
    }
}
