package search

import io.reactivex.Observable

/**
 * Runs searches through its remote source; without a source no search is made.
 */
interface SearchRepository {

    val remoteSource: SearchRemoteSource?
}

interface SearchRemoteSource {

    fun search(query: String): Observable<*>
}
