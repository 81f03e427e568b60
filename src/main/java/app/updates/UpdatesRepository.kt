/*
 * Common contract for the token-based and plain update repositories, with element types left open
 * per implementation.
 */
package app.updates

import io.reactivex.Observable

interface UpdatesRepository {
    fun getLastVersion(app: String): Observable<*>
    fun getDownload(app: String, version: String): Observable<*>
}
