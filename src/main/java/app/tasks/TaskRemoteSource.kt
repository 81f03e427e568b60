package app.tasks

import io.reactivex.Observable

/**
 * Where the tasks come from: one fetch per token.
 */
interface TaskRemoteSource {

    fun fetch(token: String): Observable<*>?
}
