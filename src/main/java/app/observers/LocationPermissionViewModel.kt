/*
 * Holds location-permission state that the activity and the disclosure fragment both observe
 * through permissionResult. On builds where WireUtils.isGooglePlay is true, init subscribes to the
 * current user stream, maps it through ResponseMapper.FEATURE_IDS and hands each item to
 * SwitchDispatcher. That subscription lives in disposables until onCleared disposes it.
 * refreshLocationState stops updates on the LocationSource.
 */
package app.observers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import app.rx3.ResponseMapper
import app.connect.AppComponentHolder
import app.users2.UserManager
import app.wire.WireUtils
import beacon.presenter.AccountSettings
import download.EventBus
import location2.LocationSource
import unnamed.SwitchDispatcher
import util.Disposables

class LocationPermissionViewModel(
    internal val settings: AccountSettings,
    private val locationManager: LocationSource
) : ViewModel() {

    val permissionResult = MutableLiveData<IntArray>()

    private val disposables = CompositeDisposable()

    /**
     * Lazy, so the component lookup happens only when init takes the Google Play branch; the !!
     * throws if no UserManager is registered.
     */
    private val userManager: UserManager by lazy {
        AppComponentHolder.getComponent(UserManager::class.java)!!
    }

    init {
        EventBus.log { "init" }

        if (WireUtils.isGooglePlay()) {
            Disposables.add(disposables, userManager.observeCurrentUser()
                .flatMap(ResponseMapper.FEATURE_IDS as io.reactivex.functions.Function<app.config.UserProfile2, io.reactivex.Observable<Any>>)
                .subscribe(SwitchDispatcher(this, 6)))
        }
    }

    override fun onCleared() {
        EventBus.logInfo {
            "onCleared"
        }
        disposables.dispose()
    }

    fun refreshLocationState() {
        locationManager.stopUpdates()
    }


}
