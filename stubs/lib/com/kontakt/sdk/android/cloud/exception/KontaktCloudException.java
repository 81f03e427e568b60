// Stand-in for the Kontakt.io SDK, which no registry serves: only the members the project calls.
package com.kontakt.sdk.android.cloud.exception;

public class KontaktCloudException extends RuntimeException {
    public KontaktCloudException(String message) {
        super(message);
    }
}
