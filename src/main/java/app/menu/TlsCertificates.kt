/*
 * Builds the TLS setup for OkHttp clients: a lazily created, cached key store that holds two
 * bundled certificates plus the system's accepted issuers, an SSLContext trusting that store, and
 * a client builder whose connection specs depend on TLS 1.2 support and on the tg_only flag.
 * createClientBuilder calls createSslContext, which fills the shared trustManager field that the
 * builder then reads. The keyStore field is shared between calls and is created under the lock.
 */
package app.menu

import com.norvivex.flex.WrappedException
import download.EventBus
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object TlsCertificates {
    /**
     * Cached result of loadKeyStore; stays null until the first successful load and is then reused
     * for the life of the process.
     */
    @JvmField
    var keyStore: KeyStore? = null
    /**
     * Set as a side effect of createSslContext to the first X509TrustManager it finds;
     * createClientBuilder requires it to be non-null after that call.
     */
    @JvmField
    var trustManager: X509TrustManager? = null
    /**
     * Monitor that serialises the first creation of keyStore so that concurrent callers do not
     * build it twice.
     */
    @JvmField
    val lock = Object()

    @JvmStatic
    fun createSslContext(): SSLContext {
        try {
            // A failure to read the default parameters is posted to the EventBus and treated as no
            // TLS 1.2 support, so the TLS 1.0 context is chosen.
            val tls12 = try {
                SSLContext.getDefault().defaultSSLParameters.protocols.contains("TLSv1.2")
            } catch (e: Exception) {
                EventBus.post(WrappedException(e))
                false
            }
            // TLS 1.2 when the platform supports it, TLS 1.0 otherwise
            val sslContext: SSLContext = if (tls12) {
                SSLContext.getInstance(TlsVersion.TLS_1_2.javaName)
            } else {
                SSLContext.getInstance(TlsVersion.TLS_1_0.javaName)
            }

            val trustManagerFactory =
                TrustManagerFactory.getInstance("X509")
            // The factory trusts the custom key store (bundled certificates plus system issuers)
            // instead of the platform default.
            trustManagerFactory.init(TlsCertificates.loadKeyStore())
            // Only the first X509TrustManager is kept; if there is none, the field keeps its
            // earlier value, which may be null.
            for (trustManager in trustManagerFactory.trustManagers) {
                if (trustManager is X509TrustManager) {
                    this.trustManager = trustManager
                    break
                }
            }
            // No key managers are passed, so the context presents no client certificate; checked
            // exceptions from the whole setup are rethrown unchecked.
            sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())
            return sslContext
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    @JvmStatic
    fun createClientBuilder(tg_only: Boolean): OkHttpClient.Builder {
        // This call must come before the trustManager!! below, because it is what assigns that
        // field.
        var sslSocketFactory = createSslContext().socketFactory
        val builder = OkHttpClient.Builder()
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
        // The socket factory is wrapped in ProtocolEnforcingSocketFactory, and OkHttp is given the
        // matching trust manager from the same context.
        builder.sslSocketFactory(ProtocolEnforcingSocketFactory(sslSocketFactory), trustManager!!)

        var cs: ConnectionSpec? = null
        var tls = false
        // The TLS 1.2 check repeats the one in createSslContext; a failure again posts to the
        // EventBus and falls back to the compatible spec.
        try {
            val parameters = SSLContext.getDefault().defaultSSLParameters
            tls = parameters.protocols.contains("TLSv1.2")
        } catch (e: Exception) {
            EventBus.post(WrappedException(e))
            tls = false
        }
        if (tls) {
            // There are four cases: with TLS 1.2 and tg_only false, modern TLS with all enabled
            // cipher suites; with TLS 1.2 and tg_only true, modern TLS limited to TLS 1.2; without
            // TLS 1.2, the compatible spec, either with TLS extensions or limited to TLS 1.0 when
            // tg_only is true.
            if (!tg_only) {
                cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).allEnabledCipherSuites().supportsTlsExtensions(true).build()
            } else {
                cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build()
            }
        } else {
            if (!tg_only) {
                cs = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).supportsTlsExtensions(true).build()
            } else {
                cs = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).tlsVersions(TlsVersion.TLS_1_0).build()
            }
        }
        val specs = mutableListOf<ConnectionSpec?>()
        specs.add(cs)
        // Plain HTTP is allowed only when tg_only is false; with tg_only true the client accepts
        // just the single TLS spec.
        if (!tg_only) {
            specs.add(ConnectionSpec.CLEARTEXT)
        }
        // Every branch above assigns cs, so the list keeps one or two specs after the null filter.
        builder.connectionSpecs(specs.filterNotNull())
        return builder
    }

    @JvmStatic
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    fun loadKeyStore(): KeyStore {
        // The first check runs without the lock, so the cached store is returned without
        // synchronising once it exists; the check is repeated inside the lock for threads that
        // were waiting.
        val existing = keyStore
        if (existing != null) {
            return existing
        } else {
            synchronized(lock) {
                val d1 = keyStore
                return d1 ?: run {
                    // A new, empty BKS store: load(null) initialises it without reading any
                    // stream.
                    val instance = KeyStore.getInstance("BKS")
                    instance.load(null)
                    // A factory initialised with a null store uses the platform's default trust
                    // store, whose issuers are copied below.
                    val instance2 = TrustManagerFactory.getInstance("X509")
                    instance2.init(null as KeyStore?)
                    // The two bundled certificates are added under fixed aliases. parseCertificate
                    // returns null on a parse failure, and that null is passed straight to
                    // setCertificateEntry.
                    instance.setCertificateEntry("norvivexCALion", TlsCertificates.parseCertificate("MIID4zCCAsugAwIBAgIJAMOjW0oCD6ElMA0GCSqGSIb3DQEBBQUAMIGHMQswCQYD\nVQQGEwJERTEWMBQGA1UECAwNTmllZGVyc2FjaHNlbjERMA8GA1UEBwwISGFubm92\nZXIxFDASBgNVBAoMC1RBU1NUQSBHbWJIMRYwFAYDVQQDDA1UQVNTVEEgR2FsYXh5\nMR8wHQYJKoZIhvcNAQkBFhBhZG1pbkB0YXNzdGEuY29tMB4XDTE0MDQxNTA5NDY0\nMloXDTQyMDQyODA5NDY0MlowgYcxCzAJBgNVBAYTAkRFMRYwFAYDVQQIDA1OaWVk\nZXJzYWNoc2VuMREwDwYDVQQHDAhIYW5ub3ZlcjEUMBIGA1UECgwLVEFTU1RBIEdt\nYkgxFjAUBgNVBAMMDVRBU1NUQSBHYWxheHkxHzAdBgkqhkiG9w0BCQEWEGFkbWlu\nQHRhc3N0YS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDRgiTG\n2rVC+TT7SHLzDl6cjbjOnoykRD5QZmuL/f5TLtJn5s7OxW+snnVT6Exr73xZfB1R\nVs9XwN0aQ1JUy0kBlJUlgdVikmRLFGlwglMZHzsCkJBzaedcfKEQmd4+mPSRZRt1\nArfH4gGy3TsSfvzLr0uUs95m4mvGtVm97sExOW77EULO0ee8v/CFdfiJnuZ4jApD\noKgPvgQZf5CdQV5qisSqbyHjIxkY8cKl3HY2W9sLXlQeMwjgxoP0ZkvXN0qdjT0X\ndmIJNQOX9I8NduoCUC3GADMt8zjwZV1YGZEN7p7CGZAyI1f2yh14MpNtDfuQfJue\nuaRWZnTMLeKe4CpdAgMBAAGjUDBOMB0GA1UdDgQWBBTum82AScBBMfwulIFAjVqE\nqZ1P4jAfBgNVHSMEGDAWgBTum82AScBBMfwulIFAjVqEqZ1P4jAMBgNVHRMEBTAD\nAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQCpRbKxoshHQjtNSPFaSr6R1xh3wbXNaD0K\nZjt6o6IVyrBi8Vf730yWUsAxIj65i1BIjecLwAhwzEunxv1v4gAgujzZ7NytaeVZ\nze+pSKpIg9hWu5QeZNpG3mu5JkZq0xVqFpSOjR9exSGo1vTiiBoMUuxsg0DQeyqm\nplFp1yyihCCgp2my31fsjvZlx4TxdwL1oojSsVFWtboDfRT7e/1tvdgbxPL2XQdf\n9J5wr+de1VfDlYK98F9ZjkSW+k9lQS8Q6sTevH4UXQ3WwYHk03/l38t1XaC7kuyi\nQj2Wl9YqKm2GHWXw6rBpj+16Cg790a6HjMGplvVmZqAqp8kqvDdo\n"))
                    instance.setCertificateEntry("norvivexCAMicroservices", TlsCertificates.parseCertificate("MIIDxzCCAq+gAwIBAgIJAOwRyTjlMo6KMA0GCSqGSIb3DQEBCwUAMIGHMQswCQYD\nVQQGEwJERTELMAkGA1UECAwCTkExCzAJBgNVBAcMAk5BMRQwEgYDVQQKDAtUQVNT\nVEEgR21iSDELMAkGA1UECwwCSVQxHzAdBgkqhkiG9w0BCQEWEGFkbWluQHRhc3N0\nYS5jb20xGjAYBgNVBAMMEWJyYWlucy50YXNzdGEuY29tMB4XDTIwMTIyOTE0MjEx\nOFoXDTMwMDkyODE0MjExOFowgYcxCzAJBgNVBAYTAkRFMQswCQYDVQQIDAJOQTEL\nMAkGA1UEBwwCTkExFDASBgNVBAoMC1RBU1NUQSBHbWJIMQswCQYDVQQLDAJJVDEf\nMB0GCSqGSIb3DQEJARYQYWRtaW5AdGFzc3RhLmNvbTEaMBgGA1UEAwwRYnJhaW5z\nLnRhc3N0YS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDIwFE7\n35WO3VBFTWgkNExgigoRCRt0dX8YPRKgW9LW2MXjW1DQ5I7fTcu0yQjhXSk0d0BN\n6JfnVsiJyQ18+IPicpcLc4qOwRhuBfxsrXTmK6J5ENgtHwV4mT7nP1iBwcHsi9bP\n5z0Q78RNrNf+wZwHd1JBgZ0OkLC0gkQi78r0e067s2NXbiAHSYqW4vOymjNUKo/r\n2U1cIuIJFGElLmGE5ayXpJNv3RdwJdx5aQ3fWIxFMHxz4fOg/vqMhVueUmJvq8GQ\n98GTPnP9CW7AFgpA+ilKQ4qF3o4jwlLd4Z3HA7mnTlEINS/uv30R3fHWkoG7tPLH\n9NxznkdxqrST9GQdAgMBAAGjNDAyMDAGA1UdEQQpMCeCEWJyYWlucy50YXNzdGEu\nY29tghJicmFpbnMxLnRhc3N0YS5jb20wDQYJKoZIhvcNAQELBQADggEBADd8KtU6\nnRJ807OyFRsUEJIFVynt4KwyLpGhqWHYoWTI18DqICJwEKFuF7HLzYgSYsrC3q8V\nRjofFZMDthRTXqUPxnIaSyYWn6UTy2rkWDXnF1dMSswKzTq6aVLkhIZSduRWS0LV\n47NGijvo5npTuNgH+Ij99Ll5DPNY+rLYwTll+I6p2fOiI4D5hpATTq4Ze8SaF2Hk\nTUwklxaJRlzp3e9AlecLeUXPHlwn2Wun2cDbSMDGg7gYeVEXsUEfjNiyvrzkg93G\n3Ym2A4jTN+5yud3xLhgOR1BDbcJXbMB8eIR0+/VV1bNZSruzlRkKVhHrX16imn+s\nLtchbDWliA/WGO8=\n"))
                    // Copy the system's accepted issuers from the first X509 trust manager
                    for (trustManager in instance2.trustManagers) {
                        // Only the first X509TrustManager's issuers are copied, and the method
                        // returns as soon as they are stored.
                        if (trustManager is X509TrustManager) {
                            var i = 0
                            for (acceptedIssuer in trustManager.acceptedIssuers) {
                                val i4 = i + 1
                                // Aliases are numbered from zero in the order the issuers are
                                // returned (alias0, alias1, …), so they do not collide with the
                                // two fixed aliases above.
                                instance.setCertificateEntry("alias$i", acceptedIssuer)
                                i = i4
                            }
                            keyStore = instance
                            return instance
                        }
                    }
                    // Reached only when no X509 trust manager exists; the store then holds just
                    // the two bundled certificates and is still cached.
                    keyStore = instance
                    instance
                }
            }
        }
    }

    @JvmStatic
    fun parseCertificate(cert: String): X509Certificate? {
        try {
            val instance = CertificateFactory.getInstance("X.509")
            // The input is a base64 body without PEM markers; it must end with a newline, because
            // the END marker is appended directly after it.
            val sb = StringBuilder()
            sb.append("-----BEGIN CERTIFICATE-----\n")
            sb.append(cert)
            sb.append("-----END CERTIFICATE-----\n")
            val bytes = sb.toString().toByteArray()
            val bais = ByteArrayInputStream(bytes)
            // Kotlin's toByteArray defaults to UTF-8, which is the same as ASCII for base64 and
            // PEM text.
            return instance.generateCertificate(bais) as X509Certificate
        } catch (certificateException: CertificateException) {
            // A malformed certificate is printed and turned into null rather than thrown, so
            // callers must handle a null result.
            certificateException.printStackTrace()
            return null
        }
    }
}
