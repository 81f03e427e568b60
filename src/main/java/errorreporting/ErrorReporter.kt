package errorreporting

import io.reactivex.subjects.Subject
import uierrors.UiErrors

interface ErrorReporter {

    val errors: Subject<UiErrors>
}
