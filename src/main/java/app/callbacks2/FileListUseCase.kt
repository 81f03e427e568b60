package app.callbacks2

import app.menu.StorageProvider
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import functions.UseCaseFunction
import io.reactivex.Observable
import java.io.File

class FileListUseCase(val directoriesProvider: StorageProvider,
                      schedulerProvider: SchedulerProvider
) : SingleUseCase<FileListUseCase.Params>(schedulerProvider) {

    /**
     * params may be null and is passed unchanged to FileListCallable before switch-mapping.
     */
    override fun buildUseCaseSingle(params: Params?): Observable<Any> {
        return Observable.fromCallable(FileListCallable(this, params))
            .switchMap(UseCaseFunction(this, 3))
    }

    /**
     * extension falls back to usr when not given.
     */
    data class Params(val directory: File, val extension: String = "usr")
}
