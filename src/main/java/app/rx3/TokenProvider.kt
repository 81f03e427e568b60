/*
 * Declares a single operation that runs a token-dependent request and returns its results as an
 * Observable.
 */
package app.rx3

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

interface TokenProvider {

    fun <R> withValidToken(action: Function<String, out ObservableSource<out R>>): Observable<R>
}
