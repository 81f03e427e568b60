/*
 * Runs the self-update flow. checkUpdate must come first: it builds the VersionManager and a
 * progress listener. The version check (entered through cancelDownload) publishes a (force flag,
 * version) Resource, returned by observeForceDownload. onPermissionsGranted reads that last result
 * and may call startForceDownload, whose progress and final (version name, file name) go to the
 * subject returned by observeVersionResult. Requests run on the io scheduler and results are
 * handled on the main scheduler. All subscriptions share one CompositeDisposable that release
 * disposes.
 */
package app.dispatch6

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import app.connect.AppComponentHolder
import app.crash.storeAndReport as sendError
import app.crash3.VersionFormatter
import app.filetransfer.FileTransferService
import logging.log
import logging.logError
import app.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import app.speech2.Speaker
import app.ui.Resource
import app.ui.ResourceState
import app.updates.RetrofitUpdatesRepository
import beacon.presenter.AccountSettings
import com.norvivex.flex.ptt100.R
import download.DownloadProgressListener
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import retrofit2.HttpException
import java.io.File

/**
 * Message for each progress step that is a multiple of 5.
 */
private class DownloadProgressLog(private val progress: Int) :
    () -> String {
    override fun invoke(): String = "download progress=$progress"
}

class UpdateManager(
    private val context: Context,
    private val connector: FileTransferService?,
    private val settings: AccountSettings,
    private val resourceHolder: AppVersionProvider,
    private val appVersionFormatter: VersionFormatter,
    private val schedulerProvider: SchedulerProvider,
    private val tts: Speaker,
    private val permissionController: PermissionChecker
) : VersionUpdateInteractor {

    /**
     * Holds every check and download subscription so release cancels them together; anything added
     * after disposal is disposed at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Keeps the latest check result and replays it to new observers, which lets
     * onPermissionsGranted read it synchronously.
     */
    private val versionResultsSubject = BehaviorSubject.create<Resource<Pair<Boolean, String?>>>()
    private val versionResults: Observable<Resource<Pair<Boolean, String?>>> =
        versionResultsSubject
    // Created but never emitted to or observed.
    private val extraSubject = BehaviorSubject.create<Any>()
    /**
     * Carries download state: Loading steps, Success with (version name, file name), or Error.
     */
    internal val progressSubject = BehaviorSubject.create<Resource<Pair<String, String>>>()
    private val progress: Observable<Resource<Pair<String, String>>> = progressSubject
    /**
     * Set only by checkUpdate; a check or download before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var versionManager: VersionManager

    /**
     * Fetches the latest version from the server and publishes the outcome on
     * versionResultsSubject.
     */
    override fun cancelDownload() {
        log { "getLastVersion" }
        disposables.add(
            versionManager.getLastVersion()
                .onErrorResumeNext { error: Throwable ->
                    log(ErrorResumeLog(error))
                    // Logs the failure, then re-raises the same error so the error handler below
                    // still runs.
                    Observable.error<Pair<Boolean, String>>(error)
                }
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .doOnSubscribe {
                }
                .subscribe(
                    {
                        log(ForceInstallLog(it.first, it.second))
                        // Both branches publish Success with the received flag and version; the
                        // flag later decides whether onPermissionsGranted downloads.
                        if (it.first) {
                            versionResultsSubject.onNext(Resource(ResourceState.Success, data = Pair(true, it.second)))
                        }
                        else {
                            versionResultsSubject.onNext(Resource(ResourceState.Success, data = Pair(false, it.second)))
                        }
                    },
                    {
                        log(GetLastVersionFailureLog(it, this))
                        sendError(it)
                        // On failure, progress observers get Error too, and the (false, "-1") pair
                        // keeps onPermissionsGranted from starting a download.
                        progressSubject.onNext(Resource(ResourceState.Error))
                        versionResultsSubject.onNext(Resource(ResourceState.Error, data = Pair(false, "-1")))
                        // A 404 or 503 stays silent; a 401 or a non-HTTP error such as a timeout
                        // is spoken.
                        if (!isHttpFailure(it)) {
                            speak(context.getString(R.string.check_for_updates_error))
                        }
                    }
                )
        )
    }

    /**
     * Starts the check only while AppComponentHolder's ready flag is false; otherwise does
     * nothing.
     */
    override fun skipForceDownload() {
        val connected = AppComponentHolder.instance!!.ready
        if (!connected) {
            cancelDownload()
        }
    }

    override fun observeForceDownload(): Observable<Resource<Pair<Boolean, String?>>> =
        versionResults


    /**
     * Builds the repository for the configured updates URL, then versionManager, then initializes
     * speech. Calling it again replaces versionManager; running subscriptions keep the old one.
     */
    override fun checkUpdate() {
        log { "setup connected=${AppComponentHolder.instance!!.ready}" }
        val serverUrl = settings.getUpdatesUrl()
        val repository = RetrofitUpdatesRepository(serverUrl,
            object : DownloadProgressListener {
                override fun onProgress(i: Int) {
                    // Example: 35 publishes only, 50 publishes and speaks, 37 does neither.
                    if (i % 5 == 0) {
                        log(DownloadProgressLog(i))
                        progressSubject.onNext(Resource(ResourceState.Loading, i))
                    }
                    if (i % 50 == 0) {
                        speak(context.getString(R.string.update_progress, i))
                    }
                }
            })
        versionManager = VersionManager(resourceHolder, repository, appVersionFormatter, schedulerProvider, VersionNumberParser())
        log(SetupFinishedLog)
        tts.initialize(context)
    }

    override fun isVersionNewer(lastVersion: String?, apkFileName: String?): Boolean {
        // Looks in the app's external downloads directory, the one VersionManager saves downloads
        // into.
        val downloadPath = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkFileName).path
        return shouldInstallApk(lastVersion = lastVersion, apkPath = downloadPath)
    }

    /**
     * A null versionName throws NullPointerException before any request.
     */
    override fun startForceDownload(versionName: String?) {
        log { "download versionName=$versionName" }

        val observable = versionManager.download(versionName!!)
        disposables.add(observable
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .filter {
                val exist = it.exists()
                log(DownloadCopyExistLog(it))
                return@filter exist
            }
            .observeOn(schedulerProvider.ioScheduler())
            .switchMap {
                log(DownloadStreamReadyLog(it.name))
                Observable.just(Pair(versionName, it.name))
            }
            .observeOn(schedulerProvider.ioScheduler())
            .doOnNext {
                log { "progress $it" }
            }
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe({
                log(DownloadFinishLog(it.second))
                progressSubject.onNext(Resource(ResourceState.Success, data = it))
            }, {
                log(DownloadFailedLog(it))
                progressSubject.onNext(Resource(ResourceState.Error))
            }))
    }

    /**
     * Starts the forced download that waited for the permissions: only when they are now held and
     * the latest check asked for a forced install.
     */
    override fun onPermissionsGranted() {
        log { "onPermissionsGranted" }
        // Nothing happens until a check has published a result.
        val result = versionResultsSubject.value?.data ?: return
        if (permissionController.hasPermissions() && result.first) {
            startForceDownload(result.second)
        }
    }

    override fun release() {
        disposables.dispose()
    }

    /**
     * True only when the installed version is below the server's and the APK version is above the
     * installed one or formats to "-1"; if the server version is not higher, the APK is ignored.
     */
    private fun shouldInstallApk(
        lastVersion: String?,
        apkPath: String
    ): Boolean {
        val currentVersion = context.getInstalledAppVersionName("")
        // Null when the file is missing or cannot be read as an APK.
        val apkVersion = context.packageManager
            .getPackageArchiveInfo(apkPath, 0)?.versionName
        log { "shouldInstallApk cur=$currentVersion last=$lastVersion apk=$apkVersion" }

        var result = false
        val versionFormatter = VersionFormatter()
        versionFormatter
            .formatVersion(currentVersion)
            .let { installedVersion ->
                val seRawVersion = lastVersion
                val seVersion = versionFormatter.formatVersion(seRawVersion)
                val formattedApkVersion = versionFormatter.formatVersion(apkVersion)
                result =
                    installedVersion < seVersion && (installedVersion < formattedApkVersion || formattedApkVersion == "-1")
                log(NewVersionLog(result, installedVersion, seVersion, formattedApkVersion))
            }

        return result
    }

    /**
     * Returns stubValue when the package is not found (reporting the exception) or has no version name.
     */
    private fun Context.getInstalledAppVersionName(stubValue: String): String = try {
        packageManager.getPackageInfo(packageName, 0).versionName ?: stubValue
    } catch (exception: PackageManager.NameNotFoundException) {
        logError { "getInstalledAppVersionName failed: ${exception.message}" }
        sendError(exception)
        exception.printStackTrace()
        stubValue
    }

    private fun speak(text: String) {
        log { "speak" }
        tts.speak(text)
    }

    override fun observeVersionResult(): Observable<Resource<Pair<String, String>>> =
        progress


    /**
     * True only for an HttpException with status 404 or 500 to 599, e.g. 503 gives true, 401 gives
     * false.
     */
    fun isHttpFailure(throwable: Throwable): Boolean =
        (throwable is HttpException)
                && (throwable.code() == 404 || throwable.code() in 500..599)


}
