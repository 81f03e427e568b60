package tokens

import io.reactivex.Observable

/**
 * Holds the remote source that token requests go to; a repository without one requests nothing.
 */
interface TokenRepository {

    val remoteSource: TokenRemoteSource?
}

/**
 * Sends one request authorised by the given token. Null when the request can't be built.
 */
interface TokenRemoteSource {

    fun request(token: String): Observable<Any>?
}
