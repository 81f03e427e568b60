package app.async

import android.content.Intent
import app.callbacks.ChatFeature
import app.feature3.FeatureWrapper
import app.rx.SchedulerProvider
import app.usecase.CompletableUseCase
import io.reactivex.Completable
import media.files.ImageController

/**
 * Finds the selected photo's file path. Reads the photos and sends the data to the user or
 * channel.
 */
class PhotoResultUseCase(
    schedulerProvider: SchedulerProvider,
    val imageController: ImageController,
) : CompletableUseCase<PhotoResultUseCase.PhotoResultParams>(schedulerProvider) {

    /**
     * requestCode and resultCode double as channel and user targets; -1 in either one skips that
     * send.
     */
    class PhotoResultParams(
        val requestCode: Int,
        val resultCode: Int,
        val intent: Intent,
        val resultStatus: Int,
    )

    private val feature = FeatureWrapper(ChatFeature::class.java)

    override fun buildUseCaseCompletable(params: PhotoResultParams): Completable {
        return Completable.fromAction {
            // The handler gets this use case rather than the controller, and reads imageController
            // from it when it runs.
            feature.dispatch(PhotoResultHandler(this, params))
        }
    }
}
