/*
 * Hostname verifier that passes every check to the platform's default verifier, which is captured
 * once when the class loads.
 */
package app.tiledownloader;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {
    /**
     * Captured at class initialization, so a default set later through HttpsURLConnection does not
     * affect this verifier.
     */
    private final static HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public final static TrustAllHostnameVerifier instance = new TrustAllHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return platformVerifier.verify(hostname, session);
    }
}
