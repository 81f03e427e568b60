/*
 * Rewrites each request's URL through the ProgressSourceBuilder from Koin and adds the recorder
 * key header before proceeding.
 */
package app.http

import app.koin.KoinHolder
import download.ProgressSourceBuilder
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RecorderKeyInterceptor(
    private val recorderKey: String
) : Interceptor, KoinHolder {

    /**
     * Looked up on the first intercepted request.
     */
    private val urlResolverLazy = lazy {
        getKoin().get<ProgressSourceBuilder>()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // resolveUrl must yield a URL, or the !! below throws before the request is sent.
        val newURL: HttpUrl? = urlResolverLazy.value.resolveUrl(request)
        val builder: Request.Builder = request.newBuilder()
            .addHeader("Norvivex-Recorder-Key", recorderKey)
        val newRequest: Request = builder.url(newURL!!).build()
        return chain.proceed(newRequest)
    }
}
