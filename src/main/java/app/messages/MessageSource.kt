package app.messages

import io.reactivex.Observable

/**
 * Where the chat messages come from on the server: one fetch per valid token.
 */
interface MessageSource {

    fun fetch(token: String): Observable<*>?
}
