/*
 * Shows a searchable, sortable list of channels backed by a ChannelListViewModel scoped to this
 * fragment. onCreateView builds the binding, the adapter and the action mode controller, and
 * onDestroyView tears them down again. The Rx subscriptions made in onStart and
 * onPrepareOptionsMenu all go into one CompositeDisposable, which onStop clears. The adapter's
 * callbacks join channels and push events into the view model's subjects, and the onStart
 * subscriptions carry those events back to the UI. On the listed PNC device models, the search
 * field is set up for hardware-key text entry instead of a collapsed SearchView.
 */
package app.channel3

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions2.ActionDispatcher
import app.actions2.ActionRouter
import app.callbacks2.BaseKoinFragment
import app.callbacks2.PrimaryClickListener
import app.callbacks2.SecondaryClickListener
import app.callbacks4.DispatchAdapter
import app.callbacks4.DispatchCallback
import app.callbacks4.DispatchingConsumer
import app.channellist.ChannelGroupItem
import app.channellist.LoadingItem as ShowHomeScreen
import app.channellist.ChannelWrapper
import app.channellist.ZoneWrapper
import app.config.ConfigHelper
import app.beacon3.BeaconStateMapper
import app.feature3.ActionModeController
import app.feature3.FeatureListener
import app.fenbetec.FenbeTecHandler
import app.keys.PncKeyHandlerProvider
import app.mapping.ResultMapper
import app.sse.RxMappers
import app.viewmodel.ViewModelStoreHolder
import zones.ZonesFeature
import actions.LocationPostAction
import device.DeviceModels
import download.EventBus
import filter.FilterQueryConsumer
import lifecycle.observe
import base.BaseActivity
import app.logging.ErrorLoggers
import unnamed.SwitchDispatcher
import unnamed.SelectorHandler
import unnamed.TaggedLambda
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.features.channel_list.channels_view.ChannelListViewModel
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog
import com.norvivex.flex.features.chat.presentation.multi_send_message.MultiSendMessageActivity
import com.norvivex.flex.legacy.databinding.ChannelListBinding
import com.norvivex.flex.ptt100.R
import java.util.concurrent.TimeUnit

class ChannelListFragment : BaseKoinFragment() {

    companion object {
        const val STABLE = 0
        const val initMarker = 0
    }

    /**
     * Exists only between onCreateView and onDestroyView. onPause, onResume, onStart and
     * onViewCreated unwrap it with !!, so they rely on the view being present.
     */
    private var binding: ChannelListBinding? = null
    /**
     * clear() rather than dispose() is used in onStop, so this same container can take new
     * subscriptions on the next onStart.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val mainScreenProvider = EventBus.createByMode(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<MainScreenProvider>(null, null)
    }

    /**
     * The model is resolved against this fragment's own viewModelStore, so it lives as long as the
     * fragment and is not shared with the activity.
     */
    private val viewModelLazy = EventBus.createByMode(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(
            this@ChannelListFragment,
            { ViewModelStoreHolder(viewModelStore) },
            ChannelListViewModel::class,
            null
        )
    }
    val viewModel: ChannelListViewModel get() = viewModelLazy.value

    /**
     * Built in onCreateView. onViewCreated, onStart and onDestroyView use it, so they must only
     * run after a view has been created.
     */
    private lateinit var channelsAdapter: ChannelListAdapter
    /**
     * Casts the host activity in onCreateView and is released in onDestroyView, so a new
     * controller is made for each view.
     */
    internal lateinit var actionMode: ActionModeController

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.logLazyDebug { "onCreate" }
        super.onCreate(savedInstanceState)
        // The fragment instance survives configuration changes, so its fields persist across them
        // while the binding and adapter are rebuilt for each new view.
        setRetainInstance(true)

        // Any non-null loading value, true or false, invalidates the menu so that
        // onPrepareOptionsMenu runs again. A null value is ignored.
        observe(viewModel.loading) { loading ->
            // invalidate options menu to update menu state
            if (loading != null) {
                requireActivity().invalidateOptionsMenu()
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        EventBus.logLazyInfo { "onCreateOptionsMenu" }
        super.onCreateOptionsMenu(menu, menuInflater)
        // Both menus are inflated into the same Menu. onPrepareOptionsMenu later looks up
        // R.id.zones and R.id.actionSelectReceivers in it.
        menuInflater.inflate(R.menu.feature_channel, menu)
        menuInflater.inflate(R.menu.feature_select_receivers, menu)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChannelListBinding.inflate(layoutInflater, viewGroup, false)
        // Observes the fragment's lifecycle, not the view's. It is removed in onDestroyView, so
        // each created view adds exactly one registration.
        lifecycle.addObserver(viewModel)

        val binding: ChannelListBinding = binding!!
        // The adapter gets the application context, so it keeps no reference to the activity.
        val context = binding.root.context.applicationContext
        channelsAdapter = ChannelListAdapter(
            context,
            { channel ->
                val model = viewModel
                // Joining a channel also resets the zone selection by emitting a ChannelWrapper
                // with no channel.
                model.channelController.joinChannel(channel.channelId)
                model.zonesSubject.onNext(ChannelWrapper(null))
                val config = model.currentUser
                // Evaluates to false both when there is no current user and when the config lookup
                // returns null, because only an exact true passes == true.
                val openHomeScreen: Boolean =
                    if (config != null) config.getBooleanConfig("mnscrch") == true else false
                if (openHomeScreen) {
                    model.channelAction.onNext(ShowHomeScreen())
                }
            },
            { channel -> viewModel.zonesSubject.onNext(ChannelWrapper(channel)) }
        )
        // Throws ClassCastException unless the host activity is both a BaseActivity and a
        // FeatureListener.
        actionMode = ActionModeController(
            activity as BaseActivity,
            activity as FeatureListener,
            SwitchDispatcher(this, 15)
        )

        return binding.root
    }

    override fun onDestroyView() {
        EventBus.logLazyDebug { "onDestroyView" }
        channelsAdapter.channelFilter.disposable?.dispose()
        // The selection is cleared before the controller is released. Reversing the order would
        // call clearSelection on a released controller.
        actionMode.clearSelection()
        actionMode.release()
        lifecycle.removeObserver(viewModel)
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        var handled = true
        when (menuItem.itemId) {
            // handled stays true here even when dialogNavigator is null and no dialog is shown.
            R.id.zones -> viewModel.dialogNavigator?.showDialog(ZonesDialog::class.java)

            R.id.actionSelectReceivers -> {
                EventBus.logLazyDebug { "openMultipleSendMessageActivity" }
                val context = requireContext()
                context.startActivity(Intent(context, MultiSendMessageActivity::class.java))
                return true
            }

            else -> handled = false
        }
        return handled
    }

    override fun onPause() {
        super.onPause()
        // Dropping focus on pause stops the search field from holding focus (and any keyboard)
        // while the fragment is not in front.
        binding!!.searchField.clearFocus()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        EventBus.logLazyInfo { "onPrepareOptionsMenu" }
        val zonesItem = menu.findItem(R.id.zones)
        if (zonesItem != null) {
            // Without a feature store, the zones item is hidden.
            zonesItem.isVisible = viewModel.featureStore?.hasFeature(ZonesFeature::class.java) ?: false
        }
        // Uses only the first zone value, or ZoneWrapper(null) if the stream completes empty. Each
        // menu invalidation adds one more subscription here, and they pile up until onStop clears
        // them.
        disposables.add(
            viewModel.observeZones()
                .first(ZoneWrapper(null))
                .toObservable()
                .map(RxMappers.mapper3)
                .subscribe(DispatchCallback(zonesItem, 13), ActionRouter.VARIANT_12)
        )

        // do not allow "select multiple receivers" now
        val selectMultipleReceiversItem = menu.findItem(R.id.actionSelectReceivers)
        // findItem is not null-checked, so this assumes the inflated menu always contains
        // actionSelectReceivers.
        selectMultipleReceiversItem.isVisible = false
    }

    override fun onResume() {
        super.onResume()
        val binding: ChannelListBinding = binding!!

        // Re-applied on every resume, so a settings change takes effect the next time the screen
        // returns.
        binding.searchField.setInputType(
            if (viewModel.settings.isNumericInput()) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
        )
    }

    override fun onStart() {
        super.onStart()
        val binding: ChannelListBinding = binding!!

        val adapter = EventBus.createSearchViewAdapter(binding.searchField)
        // Skips the field's current text and waits 400 ms after the last keystroke. For example,
        // typing "a", "b" within 100 ms sends only "ab", 400 ms after the "b".
        disposables.add(
            adapter.WithoutInitialValue()
                .debounce(400L, TimeUnit.MILLISECONDS)
                .map(ResultMapper.toStringValue as io.reactivex.functions.Function<Any, String>)
                .subscribe(
                    FilterQueryConsumer(channelsAdapter.channelFilter, 19),
                    ErrorLoggers.placeErrorLogger
                )
        )

        // startWith makes the first event of every start a ChannelGroupItem of the current
        // channels, or an empty list if there is no repository, before any channelAction event.
        val channels = viewModel.channelRepository?.channels ?: emptyList()
        val events = viewModel.channelAction.startWith(ChannelGroupItem(channels))
        disposables.add(
            events
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(TaggedLambda(this, 15))
                .subscribe(ActionEventObserver(this, 1), ActionDispatcher.UNCAUGHT_LOGGER_19)
        )

        disposables.add(
            viewModel.zonesSubject
                .subscribe(ChannelsUpdateObserver(this, 1), app.errors.ErrorConsumers)
        )
        // Unlike the other streams, zone updates are handled on the io scheduler, not the main
        // thread.
        disposables.add(
            viewModel.observeZones()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(SortingObserver(this, 1), app.errors.ErrorConsumers)
        )
        disposables.add(
            viewModel.channelsStateSubject
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(ActionEventObserver(this, 0))
                .subscribe(
                    DispatchingConsumer(this, 17)
                )
        )

        disposables.add(
            viewModel.currentChannels
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ChannelsUpdateObserver(this, 0), app.errors.ErrorConsumers)
        )
        disposables.add(
            viewModel.sortTypeSubject
                .map(BeaconStateMapper.stateAllowed)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(SortingObserver(this, 0), app.errors.ErrorConsumers)
        )
    }

    override fun onStop() {
        // Removes every subscription added in onStart and onPrepareOptionsMenu. All of them are
        // created again on the next start.
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding: ChannelListBinding = binding!!

        val channelList = binding.channelList
        channelList.setLayoutManager(LinearLayoutManager(activity))
        channelList.setAdapter(channelsAdapter)
        channelList.addItemDecoration(DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL))
        // Without this call, the menu callbacks above are never invoked for this fragment.
        setHasOptionsMenu(true)

        binding.sortButton.setOnClickListener(PrimaryClickListener(this, 4))

        // PNC models: register a hardware key handler and prepare the search text field
        if (DeviceModels.matchesAny(arrayOf("PNC380S", "PNC380", "PNC 370", "PNC360S"))) {
            EventBus.logLazyDebug { "pnc380s customization for hardware keys" }
            val keyHandler = FenbeTecHandler()
            PncKeyHandlerProvider.FACTORY.getInstance(keyHandler)
            val textView = binding.searchField
                .findViewById<View>(R.id.search_src_text) as TextView
            textView.setInputType(InputType.TYPE_CLASS_TEXT)
            // A null transformation shows the typed characters as they are, with no masking.
            textView.setTransformationMethod(null)
            // "PNC 370" matches the list above, but it does not get the delete-key listener.
            if (!DeviceModels.matches("PNC 370")) {
                textView.setOnKeyListener(DeleteKeyListener.INSTANCE)
            }
            // Focus is requested 500 ms later through the view's message queue, not immediately
            // during onViewCreated.
            binding.searchField.postDelayed({ textView.requestFocus() }, 500L)
        } else {
            val searchView = binding.searchField
            // Outside the PNC branch, the search view starts collapsed and cannot take focus by
            // touch. Clicks are routed to SecondaryClickListener instead.
            searchView.setFocusableInTouchMode(false)
            searchView.setIconified(true)
            searchView.setOnClickListener(SecondaryClickListener(this, 6))
        }
    }
}
