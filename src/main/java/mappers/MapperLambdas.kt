package mappers

import com.norvivex.flex.features.history_list.repository.model.ResultState
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Shared mapping functions of the repositories and presenters.
 */
object MapperLambdas {

    /**
     * Wraps a token request's response as a successful result.
     */
    @JvmField
    val TOKEN_RESULT_MAPPER: Function<Any, ResultState<Any>> = Function { ResultState.Success(it) }

    /**
     * A selected tour id is passed on as the single value of the selection stream.
     */
    @JvmField
    val TOUR_SELECTION_MAPPER: Function<Int, Observable<Int>> = Function { Observable.just(it) }
}
