/*
 * Exception whose a() returns "HttpBusinessException". It is built either from a Retrofit
 * HttpException, which is also kept, or from a plain message.
 */
package app.exception;

import errors.BindViewException;
import retrofit2.HttpException;

public final class HttpBusinessException extends BindViewException {
    
    /**
     * Set only by the HttpException constructor. It stays null when the instance is built from a
     * message string.
     */
    public HttpException httpException;
    
    public HttpBusinessException(HttpException httpException) {
        super(httpException);
        this.httpException = httpException;
    }

    public HttpBusinessException(String str) {
        // The message is wrapped in a new generic Exception, which becomes the cause.
        super(new Exception(str));
    }

    @Override 
    public final String a() {
        return "HttpBusinessException";
    }
}
