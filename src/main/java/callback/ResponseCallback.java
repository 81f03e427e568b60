/*
 * Callback contract for an HTTP request: onResponse gets the response along with the request
 * details, and handleFailure gets a code and a message.
 */
package callback;

public interface ResponseCallback {
    void onResponse(int requestCode, String responseData,
                    String requestedUrl, String method, String reqBody,
                    String path, String resHeader, byte[] data);
    void handleFailure(int requestCode, String message);
}
