/*
 * Screen fragment that, when its view is built, subscribes to the indoor feature's update and
 * event streams, delivered on the main thread, and asks the host activity for location permission
 * once the view exists. The subscriptions share one composite, which is cleared on each view
 * creation and disposed in onDestroy. On detach, any fragment in the parent manager tagged with a
 * FragmentNavigator type name is removed. Its ItemDetailsSource answers are fixed: this title, not
 * expandable, selectable.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.snackbar.Snackbar

import com.norvivex.flex.ptt100.R

import app.call.flow.ActionDispatcher
import app.callbacks.DispatchCallback
import app.callbacks2.BaseKoinFragment
import download.EventBus
import app.feature3.FeatureWrapper
import app.feature3.ItemDetailsSource
import app.filter.MultiHandler
import app.indoor5.IndoorFeature
import app.multisend.ActionHandler
import app.observers.LocationPermissionActivity
import features.indoor.view.FragmentNavigator
import unnamed.ActionDispatcher2

class IndoorFragment : BaseKoinFragment(), ItemDetailsSource {

    override fun getArguments2(): Bundle = Bundle()

    override fun getTitle(): String {
        return "IndoorFragment"
    }

    override fun isExpandable(): Boolean {
        return false
    }

    override fun isSelectable(): Boolean {
        return true
    }

    /**
     * True only when the feature mode reports isDeepMap as exactly true; a missing mode leaves it
     * false.
     */
    private var featureActive = false

    /**
     * Set to null by SnackbarDismissCallback once the shown snackbar is dismissed.
     */
    var snackbar: Snackbar? = null
    private val featureHolder = FeatureWrapper(IndoorFeature::class.java)

    private val disposables10 = io.reactivex.disposables.CompositeDisposable()

    /**
     * All three subscriptions go into disposables10 and are released together in onDestroy, or
     * when the view is next created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses clear, not dispose, because clear drops the previous view's subscriptions but keeps
        // the container usable, whereas a disposed CompositeDisposable would dispose every later
        // add at once.
        disposables10.clear()
        featureHolder.withFeature { feature ->
            featureActive = feature.featureMode?.isDeepMap == true
            feature.notifyUserCase.observeUpdates()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(DispatchCallback(this, 29), app.emergency5.ActionDispatcher.CRASH_LOGGER_8)
                .let { disposables10.add(it) }
            feature.changeViewCase.observeUpdates()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ActionDispatcher(this, 2), MultiHandler.VARIANT_18)
                .let { disposables10.add(it) }
            feature.notifyUserCase.observeEvents()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ActionDispatcher2(this, 27), ActionHandler.ERROR_LOG_13)
                .let { disposables10.add(it) }
        }
        return inflater.inflate(R.layout.fragment_indoor_base, container, false)
    }

    /**
     * Requests permission after the base class has handled the view; the host activity must be a
     * LocationPermissionActivity, or the cast throws ClassCastException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.log { "onViewCreated" }
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as LocationPermissionActivity)
            .requestLocationPermission(R.string.feature_indoor)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables10.dispose()
    }

    override fun onDetach() {
        super.onDetach()
        // Commits one remove transaction per tag that is found and skips tags with no fragment;
        // commit performs the removal asynchronously.
        FragmentNavigator.IndoorFragmentType.entries.forEach {
            parentFragmentManager.findFragmentByTag(it.name)?.let {
                parentFragmentManager.beginTransaction().apply {
                    remove(it)
                    commit()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
