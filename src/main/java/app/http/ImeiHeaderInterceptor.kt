/*
 * Adds an IMEI header to each request, using the value given at construction, then passes the
 * request down the chain.
 */
package app.http

import okhttp3.Interceptor
import okhttp3.Response

class ImeiHeaderInterceptor(private val imei: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("IMEI", imei)
            .build()

        return chain.proceed(request)
    }
}
