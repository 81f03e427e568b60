package textpresenter

import io.reactivex.subjects.PublishSubject
import textviews.TextContentView

/**
 * Presents a text from source; updates receives the source's value each time a text is shown.
 */
class TextPresenter(val source: Source) {
    val updates: PublishSubject<Any> = PublishSubject.create()

    /**
     * The view the texts are shown on; none until the screen attaches one.
     */
    @JvmField
    var view: TextContentView? = null

    interface Source {
        fun current(): Any
    }
}
