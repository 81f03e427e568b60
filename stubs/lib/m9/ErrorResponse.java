// Stand-in for the Kontakt.io cloud SDK's error type (known only by its R8 name), which no registry
// serves: a cloud error as the SDK hands it to a callback, only the message the project sets.
package m9;

public class ErrorResponse {
    public final String message;

    public ErrorResponse(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
