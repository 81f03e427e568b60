/*
 * Hostname check that reads TlsCertificates.INSTANCE, which initializes that class on first use,
 * and then returns whatever the platform default HttpsURLConnection verifier decides for the host
 * and session.
 */
package app.menu;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    public static final AcceptAllHostnameVerifier INSTANCE = new AcceptAllHostnameVerifier();

    @Override
    public final boolean verify(String string2, SSLSession sSLSession) {
        TlsCertificates tlsCertificates = TlsCertificates.INSTANCE;
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(string2, sSLSession);
    }
}
