package pages

import androidx.fragment.app.Fragment
import io.reactivex.subjects.PublishSubject

/**
 * A screen of pages; pageSelections carries page picks, -1 once a pick has been shown.
 */
open class PagesFragment : Fragment() {
    val pageSelections: PublishSubject<Int> = PublishSubject.create()
}
