package tourselection

import io.reactivex.Observable
import io.reactivex.functions.Function

object TourSelectionLambdas {

    /**
     * With no tour selected (-1), the selection stream emits nothing.
     */
    @JvmField
    val NO_SELECTION_MAPPER: Function<Int, Observable<Int>> = Function { Observable.empty() }
}
