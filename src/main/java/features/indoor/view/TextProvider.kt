/*
 * Exposes a single RxJava stream of text values for observers.
 */
package features.indoor.view

import io.reactivex.Observable

interface TextProvider {
    val text: Observable<String>
}
