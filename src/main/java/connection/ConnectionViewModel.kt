package connection

import io.reactivex.subjects.Subject

interface ConnectionViewModel {

    val available: Subject<Boolean>
}
