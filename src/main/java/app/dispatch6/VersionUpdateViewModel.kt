/*
 * Bridges a VersionUpdateInteractor to LiveData for the update screen. On construction it forwards
 * the interactor's forced-download and version streams into two LiveData and starts an update
 * check. It then either starts or skips the forced download. onCleared stops the forwarding and
 * releases the interactor.
 */
package app.dispatch6

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.connect.AppComponentHolder
import logging.log
import app.ui.Resource
import app.ui.ResourceState
import io.reactivex.disposables.CompositeDisposable

class VersionUpdateViewModel(
    application: Application,
    forceDownloadByVersionName: Pair<Boolean, String?>,
    internal val versionUpdateInteractor: VersionUpdateInteractor,
) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable()

    /**
     * Holds whether the app should be force downloaded, together with the version name.
     */
    val forceDownloadResult = MutableLiveData<Resource<Pair<Boolean,String?>>>()
    val versionResult = MutableLiveData<Resource<Pair<String, String>>>()
    val initiallyIdle: Boolean = versionResult.value?.state == ResourceState.Loading


    init {
        log { "=>init ${this@VersionUpdateViewModel}" }

        // Subscribing before checkUpdate lets results it produces reach the LiveData. postValue
        // accepts values from any thread.
        disposables.add(
            versionUpdateInteractor.observeForceDownload().subscribe { value ->
                forceDownloadResult.postValue(value)
            }
        )

        disposables.add(
            versionUpdateInteractor.observeVersionResult().subscribe { value ->
                versionResult.postValue(value)
            }
        )

        versionUpdateInteractor.checkUpdate()

        // When isMockEnabled is true, neither startForceDownload nor skipForceDownload is called.
        if (!isMockEnabled) {
            val (first, second) = forceDownloadByVersionName
            log { "forceDownload=$first versionName=$second" }
            if (first) {
                // setValue publishes the forced flag and version name synchronously, before
                // startForceDownload runs.
                forceDownloadResult.setValue(
                    Resource(
                        ResourceState.Error,
                        100,
                        Pair<Boolean,String?>(java.lang.Boolean.TRUE, second)
                    )
                )
                versionUpdateInteractor.startForceDownload(second)
            } else {
                versionUpdateInteractor.skipForceDownload()
            }
        }
        log { "<=init" }
    }

    override fun onCleared() {
        // Disposing first keeps interactor emissions during and after release from reaching the
        // LiveData.
        disposables.dispose()
        versionUpdateInteractor.release()
    }

    /**
     * Throws NullPointerException if AppComponentHolder.instance is null, which during init aborts
     * construction.
     */
    val isMockEnabled: Boolean
        get() = AppComponentHolder.instance!!.ready
}
