/*
 * Lets each HTTP request go ahead unchanged. When the fragment's validator reads a 401 status from
 * the response, it emits the invalid-token message, which the fragment turns into a throttled
 * toast. The response is always returned.
 */
package app.map7

import com.norvivex.flex.ptt100.R
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor(private val fragment: MapFragment) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (fragment.tokenValidatorLazy.value.statusCode(response) == 401) {
            fragment.tokenErrorSubject.onNext(R.string.map_mapbox_token_invalid_error)
        }
        return response
    }
}
