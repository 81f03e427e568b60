package app.usecase

import io.reactivex.Observable

/**
 * A use case run on demand: [run] builds the stream for the given parameters.
 */
abstract class UseCase<T, in Params> {

    abstract fun run(params: Params): Observable<T>

    /** The parameter of use cases that take none. */
    class None

    /** The parameter of single-shot use cases that take none. */
    class SingleUseCase
}
