package app.async

import app.call3.CallUserController
import app.rx.SchedulerProvider
import app.usecase.CompletableUseCase
import io.reactivex.Completable
import media.files.ImageController

/**
 * Prepares the file the next photo is written to, named after the current user.
 */
class DownloadImageUseCase(
    schedulerProvider: SchedulerProvider,
    @JvmField val imageController: ImageController,
    @JvmField val userDataRepository: CallUserController,
) : CompletableUseCase<CompletableUseCase.NoParams>(schedulerProvider) {

    override fun buildUseCaseCompletable(params: CompletableUseCase.NoParams): Completable {
        return Completable.fromCallable(CreateImageFileTask(this))
    }
}
