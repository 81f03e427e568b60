/*
 * Exposes a file store's text as a one-item stream, read on each access of text; a read failure is
 * logged and an empty string emitted instead.
 */
package app.indoor2

import app.indoor3.FileStore
import logging.Logger2
import features.indoor.view.TextProvider
import io.reactivex.Observable

class SafeFileSource(val source: FileStore) : TextProvider {
    override val text: Observable<String>
        get() {
        try {
            return Observable.just(source.readText())
        } catch (e: Exception) {
            Logger2.logException(e)
            return Observable.just("")
        }
    }
}
