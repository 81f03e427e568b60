package features.indoor.view

import it.Observable

interface TextProvider {
    /**
     * Text is exposed as a stream, so observers receive updates.
     */
    val text: Observable<String>
}
