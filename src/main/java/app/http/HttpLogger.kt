/*
 * Sends each OkHttp logging-interceptor message to Logger2 under the tag OkHttp.
 */
package app.http

import logging.Logger2
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {

    private val tag = "OkHttp"

    override fun log(message: String) {
        Logger2.log(tag, message)
    }
}
