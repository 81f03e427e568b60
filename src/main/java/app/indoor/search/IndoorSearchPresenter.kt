package app.indoor.search

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the indoor map's current search query; an empty query means no search is running.
 */
class IndoorSearchPresenter {
    private val querySubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    /**
     * The current query, then each change.
     */
    val query: Observable<String>
        get() = querySubject

    /**
     * Ends the running search: the query becomes empty.
     */
    fun clearSearch() {
        querySubject.onNext("")
    }
}
