/*
 * Shows the tours assigned to the user as a list, and shows a details panel with points, mode
 * icon, description and controls once a tour is picked or running. The CallListener callbacks
 * update two shared fields, activeTour and pendingTour, and then call updateTourDetails and
 * updateEmptyState to redraw from them. updateEmptyState decides what is visible from those two
 * fields and from the list adapter's item count. Three BehaviorSubjects tell the options menu
 * whether the map, QR and NFC actions apply, and onDestroy completes them. onResume registers
 * statusReceiver and the timer subscription and onPause undoes both, so onCreateView must have
 * created statusReceiver first.
 */
package app.welsafen

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import app.callbacks4.DispatchCallback
import base.BaseActivity
import app.call.flow.SwitchingCallback
import app.callbacks2.BaseKoinFragment
import app.callbacks2.ClickHandler2
import app.callbacks2.GuiStateHost
import app.callbacks2.PrimaryClickListener
import app.callbacks3.CallbackAdapter
import app.callbacks4.DispatchingConsumer
import app.camera.ClickDispatcher
import androidx.core.content.res.ResourcesCompat
import app.conference2.CallListener
import app.connect.AppComponentHolder
import app.dispatch3.EventDispatcher
import app.emergency4.EmergencyController
import app.emergency4.EmergencyViewModel
import app.feature3.ActionModeController
import app.feature3.FeatureHandle
import app.feature3.FeatureListener
import app.feature3.FeatureWrapper
import app.features3.FeatureManager
import app.pelletia.PelleTiaViewModel
import app.map4.MapFeature
import app.observers.LocationPermissionActivity
import org.koin.core.parameter.parametersOf
import app.rx.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.showToastResId
import com.google.android.material.snackbar.Snackbar
import app.map3.WelsaFen
import app.map3.Point2
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.flex.legacy.databinding.WelsaFenListBinding
import com.norvivex.flex.ptt100.R
import download.EventBus
import download.hide
import download.prepareIcon
import download.show
import errors.BindViewException
import nfc.NfcFeature
import search.TextListenerRegistry
import unnamed.ActionDispatcher2
import unnamed.ClickRouter
import unnamed.TaggedLambda
import java.util.Locale
import ui.LastItemDividerDecoration

class WelsaFenListFragment : BaseKoinFragment(), CallListener {
    val scanner: FeatureManager by lazy {
        AppComponentHolder.getComponent(FeatureManager::class.java)
    }

    /**
     * PUBLICATION lets concurrent first reads each run the Koin lookup, but every reader ends up
     * with the first stored result.
     */
    private val warningPresenter: EmergencyController by lazy(
        LazyThreadSafetyMode.PUBLICATION
    ) { getKoin().get() }

    private var _binding: WelsaFenListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window fails on
     * the !! assertion.
     */
    internal val binding get() = _binding!!
    /**
     * Created in onCreateView, then released and nulled in onDestroy. Every use goes through ?.,
     * so calls are skipped before creation and after release.
     */
    private var tourController: ActionModeController? = null

    private val whiteColor: Int by lazy {
        ResourcesCompat.getColor(resources, R.color.white87, null)
    }
    private val redColor: Int by lazy { ResourcesCompat.getColor(resources, R.color.red_2, null) }
    private val yellowColor: Int by lazy {
        ResourcesCompat.getColor(resources, R.color.yellow_2, null)
    }

    /**
     * Assigned from outside; onPause passes this fragment to onViewEvent when it is set.
     */
    var lifecycleCallbacks: PelleTiaViewModel? = null
    private val timeFormat = UtcTimeFormat(Locale.getDefault())
    /**
     * Handles a tap on a list row. While a tour is running, the tap only clears any pending choice
     * through stopCurrentTour. Otherwise the tapped tour becomes pendingTour, it is handed to the
     * controller with an empty string, and the details panel replaces the list.
     */
    private val tourAdapter = WelsaFenAdapter { tour ->
        if (activeTour != null) {
            stopCurrentTour()
        } else {
            pendingTour = tour
            tourController?.updateTarget(tour, "")
            updateTourDetails()
            updateEmptyState()
        }
    }
    private val pointAdapter = WelsaFenPointsAdapter()

    /**
     * Set from onUserUpdated while a reported tour is not idle and not stopped. pendingTour holds
     * a list choice that is not yet running, and updateTourDetails shows pendingTour first when
     * both are set.
     */
    private var activeTour: WelsaFen? = null
    private var pendingTour: WelsaFen? = null
    /**
     * Has no initial value, so the subscription made in onResume receives nothing until onTimeout
     * or stopCurrentTour emits. After that it replays the latest value to each new subscriber.
     */
    private val timeSubject: BehaviorSubject<Long> = BehaviorSubject.create()
    /**
     * Starts at false so each menu subscription gets a value as soon as it subscribes, before
     * onUserUpdated has run.
     */
    private val qrModeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val nfcModeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val gpsModeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Created in onCreateView, registered with AppComponentHolder in onResume and unregistered in
     * onPause.
     */
    private var statusReceiver: DetailSelectionListener? = null

    /**
     * Kept so that onDestroyView can remove the same instance that onViewCreated added.
     */
    private var layoutListener: WelsaFenLayoutListener? = null

    /**
     * Resolved from Koin with TextListenerRegistry's class as the parameter; the qr_guard menu
     * action opens its default item.
     */
    val nfcProvider: FeatureHandle<app.feature3.ItemSource> by lazy(LazyThreadSafetyMode.PUBLICATION) {
        getKoin().get { parametersOf(TextListenerRegistry::class.java) }
    }

    /**
     * Holds subscriptions made in onResume; onPause clears it, so they last only while the
     * fragment is resumed.
     */
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Cleared at the start of each onCreateOptionsMenu, which drops subscriptions bound to the
     * previous menu's items, and again in onDestroy.
     */
    private val menuDisposables: CompositeDisposable = CompositeDisposable()
    /**
     * subscribeToConnection is called in onResume and unsubscribeFromConnection in onPause, so the
     * two calls stay paired.
     */
    private val permissionHelper = EmergencyViewModel()

    /**
     * Undoes onResume. statusReceiver is created in onCreateView, so a pause without a view would
     * throw here. The menu subscriptions made in onCreateOptionsMenu are kept in menuDisposables.
     */
    override fun onPause() {
        lifecycleCallbacks?.onViewEvent(this)
        AppComponentHolder.unregisterObserver(statusReceiver!!)
        permissionHelper.unsubscribeFromConnection()
        disposables.clear()
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menuDisposables.clear()
        inflater.inflate(R.menu.feature_guard_tour, menu)
        val mapItem = menu.findItem(R.id.action_to_map)
        val qrItem = menu.findItem(R.id.qr_guard)
        val nfcItem = menu.findItem(R.id.nfc_guard)

        // Each mode subject feeds one menu item. These subscriptions are held in menuDisposables,
        // apart from the timer subscription.
        menuDisposables.add(
            gpsModeSubject.map(DispatchCallback(this, 12))
                .doOnNext(EventDispatcher(mapItem, 4)).subscribe()
        )
        menuDisposables.add(
            qrModeSubject.map(SwitchingCallback(this, 12))
                .doOnNext(TaggedLambda(qrItem, 25)).subscribe()
        )
        menuDisposables.add(
            nfcModeSubject.map(CallbackAdapter(this, 12))
                .doOnNext(DispatchingConsumer(nfcItem, 29)).subscribe()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = WelsaFenListBinding.inflate(
        inflater,
        container,
        false
    ).also {
        _binding = it
        // The host activity must be both a BaseActivity and a FeatureListener, otherwise these
        // casts throw ClassCastException.
        tourController = ActionModeController(
            activity as BaseActivity,
            activity as FeatureListener,
            ActionDispatcher2(this, 23)
        )
        // Without this call, onCreateOptionsMenu never runs, and the mode subjects would have no
        // menu subscribers.
        setHasOptionsMenu(true)
        statusReceiver = DetailSelectionListener(this)
    }.root

    /**
     * Swaps in the newer object for whichever stored tour has the same id. Example: activeTour has
     * id 5, pendingTour has id 7 and the incoming tour has id 5. stopCurrentTour clears the
     * pending choice, activeTour takes the new object, and the pending branch then finds null and
     * does nothing.
     */
    override fun onUserJoined(tour: WelsaFen) {
        activeTour?.also {
            if (it.id == tour.id) {
                if (pendingTour != null) {
                    stopCurrentTour()
                }
                activeTour = tour
            }
        }
        pendingTour?.also {
            if (it.id == tour.id) {
                pendingTour = tour
            }
        }
        updateTourDetails()
        updateEmptyState()
    }

    override fun onStateChanged(messageId: Int) {
        // context is null while detached, and the toast is skipped then.
        context?.also {
            it.showToastResId(messageId, 0)
        }
    }

    /**
     * A status of STATUS_IDLE (-1) sets all three mode flags to false and clears activeTour. Any
     * other status sets the map flag to true, and sets the QR or NFC flag to true only when the
     * tour's mode matches. Example: status 0 with a QR tour emits true, true, false. The map flag
     * depends on status alone, so it can be true while activeTour is nulled because the tour is
     * null or its status is STOP.
     */
    override fun onUserUpdated(codUser: WelsaFen?, status: Int) {
        gpsModeSubject.onNext(status != STATUS_IDLE)
        qrModeSubject.onNext(status != STATUS_IDLE && codUser?.mode == GuardMode.QR)
        nfcModeSubject.onNext(status != STATUS_IDLE && codUser?.mode == GuardMode.NFC)

        if (status != STATUS_IDLE && codUser != null && codUser.status != WelsaFen.WelsaFenStatus.STOP) {
            activeTour = codUser
            // A running tour takes over the details panel, so any list choice is dropped.
            if (pendingTour != null) {
                stopCurrentTour()
            }
            updateTourDetails()
        } else {
            activeTour = null
        }

        updateEmptyState()
    }

    /**
     * First reconciles the stored tours with the new collection, using WelsaFen equality through
     * contains. With a running tour, any pending choice is dropped, and the running tour is
     * cleared if it is no longer in the collection. With no running tour, a pending tour that is
     * missing from the collection is dropped.
     */
    override fun onUsersChanged(tours: Collection<WelsaFen>) {
        activeTour?.let { active ->
            pendingTour?.let { stopCurrentTour() }
            if (!tours.contains(active))
                activeTour = null
        } ?: pendingTour?.let {
            if (!tours.contains(it))
                stopCurrentTour()
        }
        updateTourDetails()
        updateEmptyState()

        val diffUtil = WelsaFenAdapter.WelsaFenDiffCallback(tourAdapter.tours, tours.toList())
        // The diff is computed here, before tours is cleared below, so it compares the old rows
        // with the new ones.
        val diffResult = DiffUtil.calculateDiff(diffUtil)

        // The adapter's own list is refilled in place and the diff is then dispatched, so
        // item-level notifications match the new contents.
        with(tourAdapter) {
            this.tours.clear()
            this.tours.addAll(tours)
            diffResult.dispatchUpdatesTo(this)
        }

        // The earlier updateEmptyState call still counted the old items. A second pass shows the
        // list or the "nothing assigned" text for the new items.
        updateEmptyState()
    }

    /**
     * The mode subjects are completed after super.onDestroy. A completed subject ignores later
     * onNext calls, so onUserUpdated no longer reaches the menu.
     */
    override fun onDestroy() {
        tourController?.also {
            it.release()
            tourController = null
        }
        menuDisposables.clear()
        super.onDestroy()
        gpsModeSubject.onComplete()
        qrModeSubject.onComplete()
        nfcModeSubject.onComplete()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run while _binding is still set, because binding throws once it has been nulled on
        // the next line.
        layoutListener?.also {
            binding.detailsLayout.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        _binding = null
    }

    /**
     * Returns true for the three handled items. It returns false for any other item, and for the
     * map item when no tour is running.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_to_map -> {
                val tour = activeTour ?: return false
                FeatureWrapper(MapFeature::class.java).withFeature { mapFeature ->
                    val nav = activity as GuiStateHost?
                    if (nav != null) {
                        nav.showItem(mapFeature.createWelsaFenAction(tour))
                    }
                }
            }
            R.id.qr_guard -> {
                nfcProvider.withFeature { itemSource ->
                    val nav = activity as GuiStateHost?
                    if (nav != null) {
                        val defaultItem = itemSource.getDefaultItem()!!
                        nav.showItem(defaultItem)
                    }
                }
            }
            R.id.nfc_guard -> {
                FeatureWrapper(NfcFeature::class.java).withFeature { nfcFeature ->
                    val nav = activity as GuiStateHost?
                    if (nav != null) {
                        nav.showItem(nfcFeature.defaultItem!!, false)
                    }
                }
            }
            else -> return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // statusReceiver comes from onCreateView, so resuming needs a created view.
        AppComponentHolder.registerObserver(statusReceiver!!)
        permissionHelper.subscribeToConnection(DispatchCallback(this, 24), TaggedLambda(this, 26))
        // The host must implement GuiStateHost, otherwise this non-null cast throws.
        val nav = (activity as GuiStateHost).getNavigator()
        warningPresenter.sendCallResponse(nav, R.string.warning_maptool)
        // Because the subject replays its latest value, the new subscription picks up the last
        // time received before the pause. Values arrive on the main thread.
        timeSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackAdapter(this, 25))
            .also(disposables::add)
        // Reapplies visibility, since the tour state may have changed while the fragment was
        // paused.
        updateEmptyState()
    }

    @SuppressLint("ShowToast")
    fun showErrorSnackbar(message: Int, details: Int) {
        val context = requireContext()
        val title = if (message != -1) context.getString(message) else ""
        val details1 = if (details != -1) context.getString(details) else ""
        val text = "$title${if (title.isNotBlank() && details1.isNotBlank()) ":\n" else ""}$details1"
        // Does nothing once the view is gone, because _binding is then null.
        _binding?.snackBarAnchor?.also { view ->
            view.bringToFront()
            val snackbar = Snackbar.make(
                context,
                view,
                text,
                Snackbar.LENGTH_SHORT
            )
            val csl = snackbar.view as Snackbar.SnackbarLayout
            csl.setBackgroundResource(R.color.red_2)
            val childCount = csl.childCount
            for (i in 0..childCount) {
                val child: View = csl.getChildAt(i)
                if (child is LinearLayout) {
                    child.rotation = 180f
                    break
                }
            }
            snackbar.show()

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as LocationPermissionActivity).requestLocationPermission(R.string.feature_guard_tour)
        with(binding) {
            tourList.adapter = tourAdapter
            this@WelsaFenListFragment.requireContext().also { context ->
                with(tourList) {
                    addItemDecoration(
                        LastItemDividerDecoration(
                            context,
                            R.drawable.guard_tours_divider
                        )
                    )
                }
            }

            pointsList.adapter = pointAdapter
            playPauseIcon.prepareIcon()
            skipIcon.prepareIcon()
            stopIcon.prepareIcon()
            playPauseIcon.setOnClickListener(ClickDispatcher(this@WelsaFenListFragment, 9))
            skipIcon.setOnClickListener(ClickHandler2(this@WelsaFenListFragment, 7))
            stopIcon.setOnClickListener(PrimaryClickListener(this@WelsaFenListFragment, 11))
            expandIcon.setOnClickListener(ClickRouter(this@WelsaFenListFragment, 9))
            expandIcon.prepareIcon()
            // LayoutTransition leaves CHANGING off by default. Enabling it also animates bounds
            // changes inside detailsLayout, over 200 ms.
            detailsLayout.layoutTransition = LayoutTransition().also {
                it.setDuration(200)
                it.enableTransitionType(LayoutTransition.CHANGING)
            }
            layoutListener = WelsaFenLayoutListener(this@WelsaFenListFragment).also {
                detailsLayout.viewTreeObserver.addOnGlobalLayoutListener(it)
            }
        }
    }

    /**
     * Maps the error's type name to a title and a detail string and shows them in the red
     * snackbar; -1 means there is no detail part. ConnectionLostException and SSLException show
     * the same texts, and any unlisted type gets the generic unknown-error title alone.
     */
    override fun onEvent(error: BindViewException) {
        EventBus.log { "onError() called with: throwable = [$error]" }

        fun reserror(message: Int, details: Int) {
            showErrorSnackbar(message, details)
        }

        when (error.errorType()) {
            "ServerNameSyntaxException" ->
                reserror(
                    R.string.lwp_settings_error_server_name,
                    R.string.lwp_settings_error_description_admin
                )
            "ServerIdException", "ServerApiChangedException", "HttpBusinessException" ->
                reserror(
                    R.string.lwp_settings_error_lwp_not_available,
                    R.string.lwp_settings_error_description_admin
                )
            "ConnectionLostException" ->
                reserror(
                    R.string.lwp_settings_error_connection_lost,
                    R.string.lwp_settings_error_description_connection
                )
            "SSLException" ->
                reserror(
                    R.string.lwp_settings_error_connection_lost,
                    R.string.lwp_settings_error_description_connection
                )
            "InternalServerErrorException" ->
                reserror(
                    R.string.lwp_settings_error_internal_server_error,
                    R.string.lwp_internal_error_description_error
                )
            "ValviRoNotFoundException" ->
                reserror(
                    R.string.lwp_settings_error_lwp_not_found,
                    R.string.lwp_settings_error_description_lwp_not_found
                )
            "PelleTiaInvalidPointCodeException" ->
                reserror(
                    R.string.guard_tour_invalid_point,
                    -1
                )
            "PelleTiaSkipAlreadySentException" ->
                reserror(
                    R.string.lwp_settings_error_skip_point_aready_sent,
                    -1
                )
            else ->
                reserror(
                    R.string.lwp_settings_error_unknown,
                    -1
                )
        }
    }

    /**
     * Sends Long.MAX_VALUE to the timer stream and drops the pending choice and the controller's
     * selection. activeTour is left as it is. The points list is emptied only when no tour is
     * running, so a running tour keeps its points.
     */
    fun stopCurrentTour() {
        timeSubject.onNext(Long.MAX_VALUE)
        pendingTour = null
        tourController?.clearSelection()
        if (activeTour == null) {
            pointAdapter.updatePoints(emptyList())
        }
        updateEmptyState()
    }

    /**
     * Returns without effect when there is no view. With no tour picked or running, it shows the
     * list if the adapter has rows and the nothing-assigned text otherwise, and hides the details.
     * With only a pending tour, it shows the details without controls or divider. With a running
     * tour, it shows the details with the controls.
     */
    fun updateEmptyState() {
        val binding = _binding ?: return
        with(binding) {
            if (activeTour == null && pendingTour == null) {
                if (tourAdapter.itemCount > 0) {
                    nothingAssigned.hide()
                    tourList.show()
                } else {
                    nothingAssigned.show()
                    tourList.hide()
                }
                detailsLayout.hide()
            } else {
                nothingAssigned.hide()
                tourList.hide()
                if (activeTour != null) {
                    controlsLayout.show()
                    headerDivider.show()
                } else {
                    controlsLayout.hide()
                    headerDivider.hide()
                }
                detailsLayout.show()
            }
        }
    }

    /**
     * Pushes the time into timeSubject, which the onResume subscription observes on the main
     * thread.
     */
    override fun onTimeout(time: Long) {
        timeSubject.onNext(time)
    }

    /**
     * Shows pendingTour when it is set and activeTour otherwise. It reads binding directly, so a
     * view must exist when it is called.
     */
    fun updateTourDetails() {
        val tour = pendingTour ?: activeTour

        tour?.also {
            pointAdapter.updatePoints(it.geoPoints ?: emptyList())
            with(binding) {
                description.setText(it.name)
                when (it.mode) {
                    GuardMode.QR -> modeIcon.setImageResource(R.drawable.gr_item_icon_qr)
                    GuardMode.NFC -> modeIcon.setImageResource(R.drawable.gr_item_icon_nfc)
                    GuardMode.GPS -> modeIcon.setImageResource(R.drawable.gr_item_icon_gps)
                    else -> Unit
                }
                // The icon follows activeTour's status and not the shown tour's, so a pending tour
                // always shows the start icon.
                playPauseIcon.setImageResource(if (activeTour?.status == WelsaFen.WelsaFenStatus.START) R.drawable.ic_gr_pause else R.drawable.ic_gr_start)
                timer.visibility = if (!it.description.isNullOrBlank()) View.VISIBLE else View.GONE
                timer.setText(it.description)

                // Labels the first UNVISITED point. If there is none, the label keeps whatever
                // text it had before.
                it.geoPoints?.firstOrNull { point -> point.status == Point2.Status.UNVISITED }?.also { point ->
                    val labelStr = resources.getString(
                        if (it.status == WelsaFen.WelsaFenStatus.PAUSE)
                            R.string.gt_point_paused else R.string.gt_point_started
                    )
                    // Formats with Locale.US, so digits in the label do not follow the device
                    // locale.
                    currentPointLabel.text = labelStr.format(Locale.US, point.pointLabel)
                }
            }
        }

        with(binding) {
            with(description) { maxLines = 1 }
            with(timer) { maxLines = 2 }
        }

        binding.detailsLayout.invalidate()

        // Each flag triggers refreshPoints only when its value changes, so a call that flips both
        // flags refreshes twice.
        val tourActive = activeTour != null
        if (pointAdapter.tourActive != tourActive) {
            pointAdapter.tourActive = tourActive
            pointAdapter.refreshPoints()
        }
        val tourPaused = activeTour?.status == WelsaFen.WelsaFenStatus.PAUSE
        if (pointAdapter.paused != tourPaused) {
            pointAdapter.paused = tourPaused
            pointAdapter.refreshPoints()
        }
    }

    companion object {
        /**
         * Status value passed to onUserUpdated when no tour is running.
         */
        private const val STATUS_IDLE = -1

        /** Position a switch starts in. */
        const val SWITCH_DEFAULT = 0
    }
}
