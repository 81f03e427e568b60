/*
 * Fragment that shows the LWP user settings as a list and uses a view flipper to switch between
 * that list and an error page. Properties passed to showUserProperties are posted to the view
 * model's LiveData; the observer set in onViewCreated turns them into a new SettingsModel for the
 * adapter. onResume binds the feature through BindConnectionAction and subscribes to the
 * connection state, and onPause undoes both. The binding exists only between onCreateView and
 * onDestroyView.
 */
package ui.lwp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.DispatchRunnable
import app.config.ConfigHelper
import app.dispatch6.ActionHandler
import app.emergency6.UserPropertiesView
import app.feature3.FeatureWrapper
import lifecycle.observe
import app.mapping.ResultMapper
import app.viewmodel.ViewModelStoreHolder
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import app.callbacks2.GuiStateHost as IMainDrawer
import com.norvivex.flex.features.fdx_call.domain.sip.StateConsumer
import com.norvivex.flex.legacy.databinding.FragmentElroLioBinding
import app.connection.ComponentConnection as ConnectionStateHolder
import download.EventBus
import errors.BindViewException
import app.errors.ErrorConsumers
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.disposables.CompositeDisposable
import elrolio.ElroLioFragment as LwpFeature
import app.menu.StackTraceCarrier as LogTransformers
import settings.SettingsModel

class ElroLioFragment : BaseFragment(), UserPropertiesView {
    companion object {
        const val INITIAL_STATE = 0
    }

    private lateinit var lwpAdapter: SettingsAdapter
    private val connectionStateHolder = ConnectionStateHolder()
    private val connectionFeature = FeatureWrapper(LwpFeature::class.java)
    private val viewModel= EventBus.createByMode(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(this, { ViewModelStoreHolder(viewModelStore) }, ElroLioViewModel::class, null)
    }
    private val disposables = CompositeDisposable()
    /**
     * Non-null only between onCreateView and onDestroyView; callbacks that can arrive outside that
     * window use safe calls.
     */
    private var binding: FragmentElroLioBinding? = null

    override fun showUserProperties(properties: LwpUserProperties, i1: Int) {
        EventBus.logDebugLazy { "updateSettings userProperties=$properties" }
        // postValue may be called from any thread. The observer in onViewCreated gets the pair on
        // the main thread, and gets only the latest pair if several are posted before it runs.
        val settingsViewModel = viewModel.value
        EventBus.logDebugLazy { "updateSettings" }
        settingsViewModel.settingsUpdates.postValue(Pair(properties, i1))
    }

    /**
     * An error while the properties are bound shows the flipper's error page in place of the list;
     * the next properties that arrive switch back to the list.
     */
    override fun onEvent(exception: BindViewException) {
        EventBus.logDebugLazy { "onEvent error=$exception" }
        binding?.flipper?.displayedChild = 1
    }

    /**
     * Dims the settings list and stops its input while the LWP status keeps the settings from
     * applying.
     */
    fun setPropertiesEnabled(enabled: Boolean) {
        binding?.propertiesList?.let {
            it.isEnabled = enabled
            it.alpha = if (enabled) 1f else 0.5f
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBus.logInfoLazy { "onCreateView" }
        val binding = FragmentElroLioBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        EventBus.logInfoLazy { "onDestroy" }
        (activity as IMainDrawer).getNavigator().onCleared()
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        EventBus.logInfoLazy { "onDestroyView" }
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        EventBus.logInfoLazy { "onPause" }
        super.onPause()
        // Reverses onResume in this order: the worker gets this view, the connection state is
        // stopped, and then the wrapper is released.
        connectionFeature.withFeature { feature: LwpFeature ->
            feature.worker.onViewEvent(this)
        }
        connectionStateHolder.stop()
        connectionFeature.onDestroy()
    }

    override fun onResume() {
        EventBus.logInfoLazy { "onResume" }
        super.onResume()
        // Binds the view to the lone-worker feature's properties; onPause unbinds it.
        connectionFeature.withFeature(BindConnectionAction(this))
        val statusIndicator = (activity as IMainDrawer).getNavigator()
        // Each connection state is tagged through ChainFactory and reaches the navigator on the
        // main thread through ActionHandler; completion goes through DispatchRunnable.
        connectionStateHolder.connectionState().compose(
            LogTransformers.ChainFactory(
                connectionStateHolder.tag as String,
                "disconnected"
            )
        ).observeOn(AndroidSchedulers.mainThread()).doOnNext(
            ActionHandler(statusIndicator, 20)
        ).doOnComplete(
            DispatchRunnable(statusIndicator, 9)
        ).subscribe()
        // A second subscription to the same state maps it with isSpecialStatus and passes the
        // result to StateConsumer; it is disposed in onDestroy, not in onPause.
        disposables.add(connectionStateHolder.connectionState().map(ResultMapper.isSpecialStatus).subscribe(
                        StateConsumer(this, 10), ErrorConsumers.logError
                )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.logInfoLazy { "onViewCreated" }
        super.onViewCreated(view, savedInstanceState)
        var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        layoutManager.isAutoMeasureEnabled = true
        // onCreateView always runs before onViewCreated and sets binding, so these assertions hold
        // here.
        binding!!.propertiesList.layoutManager = layoutManager
        lwpAdapter = SettingsAdapter()
        binding!!.propertiesList.adapter = lwpAdapter
        // The observer is tied to viewLifecycleOwner, so it stops at onDestroyView before binding
        // is cleared and starts again for a new view.
        observe(viewLifecycleOwner, viewModel.value.settingsUpdates) {
            it?.let { (userProperties, capabilities) ->
                binding!!.flipper.displayedChild = 0
                lwpAdapter.items = SettingsModel(capabilities, userProperties, resources)
                lwpAdapter.notifyDataSetChanged()
            }
        }
    }}
