// Stand-in for the Calterix locator SDK's GOinError (vendor SDK, not served by any registry):
// an out-parameter that receives the exception and context of a failed call.
package com.calterix.android.locator.base;

public class GOinError {
    private Exception exception;
    private String context;

    public void setException(Exception exception) { this.exception = exception; }
    public Exception getException() { return exception; }
    public void setContext(String context) { this.context = context; }
    public String getContext() { return context; }
    public boolean hasError() { return exception != null; }
}
