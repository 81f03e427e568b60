package textpresenter

import io.reactivex.subjects.PublishSubject

/**
 * Presents a text from source; updates receives the source's value each time a text is shown.
 */
class TextPresenter(val source: Source) {
    val updates: PublishSubject<Any> = PublishSubject.create()

    interface Source {
        fun current(): Any
    }
}
