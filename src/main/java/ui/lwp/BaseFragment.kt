/*
 * Base fragment that ties an emergency options menu and three feature wrappers to the fragment
 * lifecycle. onCreate makes an EmergencyManager presenter for every subclass except
 * ElroLioFragment, and onCreateOptionsMenu subscribes the menu to that presenter, so a fragment
 * without a presenter gets the menu with no live updates. onPause releases the wrappers and pauses
 * the presenter, onResume asks for the options menu again, and onDestroy disposes every
 * subscription and drops the presenter.
 */
package ui.lwp

import app.callbacks7.CallbackDispatcher as FragmentAction
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.callbacks.SwitchCallback
import app.listing.CallbackDispatcher
import app.emergency4.EmergencyManager
import app.feature3.FeatureWrapper
import app.functions.ErrorFunction
import app.koin.KoinHolder
import app.solvenia.ValviRoFeature
import app.braderel.CalriRenFeature
import app.callbacks2.GuiStateHost as IMainDrawer
import com.norvivex.flex.ptt100.R
import download.EventBus
import emergency2.EmergencyManager as EmergencyFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.rx.disposables.CompositeDisposable
import elrolio.ElroLioFragment as LwpFeature
import org.koin.core.Koin

abstract class BaseFragment : Fragment(), KoinHolder {
    companion object {
        const val DEFAULT_VALUE = 0
        const val fragmentId = 0
    }

    var presenter: EmergencyManager? = null
    val emergencyFeatures = FeatureWrapper(EmergencyFeature::class.java)
    val featureHolder = FeatureWrapper(CalriRenFeature::class.java)
    val connectionFeatures = FeatureWrapper(LwpFeature::class.java)
    private val disposables = CompositeDisposable()
    private var menuDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.logDebugLazy { "onCreate" }
        super.onCreate(savedInstanceState)
        // ElroLioFragment here is the class in this package, because the elrolio class is imported
        // only under its alias.
        presenter = if (this !is ElroLioFragment) EmergencyManager() else null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_emergency, menu)
        menu.findItem(R.id.action_yellow_alarm)?.let {
            it.isVisible = false
        }
        menu.findItem(R.id.action_sensor_check)?.let {
            it.isVisible = false
        }
        presenter?.let { p ->
            menuDisposable?.dispose()
            // combineLatest emits only after all three sources have emitted once, and
            // distinctUntilChanged drops repeated combinations before they are moved to the main
            // thread.
            menuDisposable = Observable.combineLatest(
                            p.observeCallCount(), p.observeUserProperties(), CallbackDispatcher.defaultErrorHandler)
                            .distinctUntilChanged()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(SwitchCallback(menu, this, 5), ErrorFunction.reportError)
        }
    }

    override fun onDestroy() {
        EventBus.logDebugLazy { "onDestroy" }
        disposables.dispose()
        menuDisposable?.dispose()
        menuDisposable = null
        presenter = null
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The three handled ids return true; any other id returns false, so the normal menu
        // handling elsewhere still runs.
        when (item.itemId) {
            android.R.id.home -> {
                emergencyFeatures.onEnabled(FragmentAction(this, 4))
            }
            R.id.action_yellow_alarm -> {
                // Nothing happens when the feature has no config; the activity must implement
                // IMainDrawer, or the cast throws.
                featureHolder.withFeature { feature ->
                    feature.featureConfig?.let {
                        (activity as IMainDrawer).showItem(it, false)
                    }
                }
            }
            R.id.action_sensor_check -> {
                FeatureWrapper(ValviRoFeature::class.java).withFeature { feature ->
                    feature.shortcut?.performAction(activity)
                }
            }
            else -> return false
        }
        return true
    }

    override fun getKoin(): Koin = KoinHolder.GlobalKoinAccess.requireKoin()

    override fun onPause() {
        super.onPause()
        // Releases both wrappers and pauses the presenter when there is one; ElroLioFragment has
        // none.
        featureHolder.onDestroy()
        connectionFeatures.onDestroy()
        presenter?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume so that this fragment takes part in the options menu and
        // onCreateOptionsMenu runs for it.
        this.setHasOptionsMenu(true)
    }
}
