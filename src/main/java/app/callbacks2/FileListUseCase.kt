/*
 * Builds a string stream from a directory and an extension. FileListCallable runs once with the
 * params, and its single result is then switch-mapped through TaskDispatcher.
 */
package app.callbacks2

import app.menu.StorageProvider
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import io.reactivex.Observable
import io.reactivex.functions.Function
import rx.dispatch.TaskDispatcher
import java.io.File

class FileListUseCase(val directoriesProvider: StorageProvider,
                      schedulerProvider: SchedulerProvider
) : SingleUseCase<FileListUseCase.Params, String>(schedulerProvider) {

    /**
     * params is passed unchanged to FileListCallable before switch-mapping.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildUseCaseSingle(params: Params): Observable<String> {
        // fromCallable emits one value, so switchMap sees a single upstream item and never has an
        // earlier inner stream to cancel.
        return Observable.fromCallable(FileListCallable(this, params))
            .switchMap(TaskDispatcher(this, 3) as Function<Any, Observable<String>>)
    }

    /**
     * The extension defaults to usr when a caller passes only a directory, as buildDefault does.
     */
    data class Params(val directory: File, val extension: String = "usr") {
        companion object {
            fun buildDefault(directoriesProvider: StorageProvider) = Params(directoriesProvider.getDirectory())
        }
    }
}
