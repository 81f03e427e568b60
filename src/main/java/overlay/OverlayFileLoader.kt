package overlay

import app.connect.AppComponentHolder
import settings.SettingsStore
import app.filetransfer.FileTransferService
import app.indoor3.FileStore
import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import app.errors.AssetFileProvider
import download.EventBus
import io.reactivex.Observable
import app.beacon3.ResponseMapper

/**
 * Loads the overlay file named by the "mbovl" setting: download first, then read it as text.
 */
class OverlayFileLoader(
    /** File transfer manager. */
    private val transferManager: FileTransferService,
    /** File storage manager. */
    private val filesRepo: FileStore = AssetFileProvider(AppComponentHolder.getAppContext()),
    /** Scheduler provider, [DefaultSchedulerProvider] by default. */
    schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : SingleUseCase<SingleUseCase.NoParams, String>(schedulerProvider) {

    /** Returns an observable for reading an overlay file. */
    override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<String> {
        // The !! throws if serviceContainer is not set when the use case is built.
        val settings = AppComponentHolder.instance!!.getComponent(SettingsStore::class.java)
        // Without a stored "mbovl" value, Observable.empty() is returned and nothing is downloaded.
        return settings.getString("mbovl")
            ?.let { fileId ->
                Observable.just(fileId)
                    .switchMap { path -> downloadAndReadFileToStringObservable(path) }
            }
            ?: Observable.empty()
    }

    /**
     * Creates an observable that downloads a file and reads its contents as a [String].
     *
     * @param [path] The path to the file that should be read.
     * @return the observable
     */
    private fun downloadAndReadFileToStringObservable(path: String): Observable<String> {
        EventBus.log { "downloadAndReadFileToStringObservable: $path" }
        // A failed download emits an empty path instead of an error, and that empty path is still
        // passed on to be read.
        return downloadFileObservable(path)
            .switchMap { readFileToStringObservable(it) }
    }

    /**
     * Downloads file from Server by path.
     *
     * @param [path]- file path.
     * @return download result.
     */
    private fun downloadFileObservable(path: String): Observable<String> =
        Observable
            .fromCallable { transferManager.downloadFileSync(path) }
            .map { fileResponsePayload -> if (fileResponsePayload.isSuccess) path else "" }

    /**
     * Creates an observable for reading file contents as a [String].
     *
     * @param [path] The path to the file that should be read.
     * @return the observable
     */
    fun readFileToStringObservable(path: String): Observable<String> {
        EventBus.log { "readFileToStringObservable: $path" }
        // getFile runs inside fromCallable, so an exception it throws goes into the stream instead
        // of being thrown to the caller.
        return Observable.fromCallable { filesRepo.resolvePath(path) }
            .map(ResponseMapper.fileFromPath as io.reactivex.functions.Function<String, String>)
            .switchMap {
                // Empty content counts as a failure, so an empty overlay is never emitted as a
                // value.
                if (it.isNotEmpty()) {
                    Observable.just(it)
                } else {
                    EventBus.log { "Invalid file: `$path` - removing" }
                    // Subscribers see an empty file as an IllegalStateException error.
                    Observable.error<String>(IllegalStateException("File is empty"))
                }
            }
    }
}
