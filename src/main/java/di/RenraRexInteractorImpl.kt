/*
 * Decides where and whether the hot buttons appear, and keeps their flags in step with settings
 * and features. During construction the init block seeds the emergency and context subjects from
 * AccountSettings and forwards the emergency flag into the presenter's talkingState. It also
 * combines that flag with the emergency feature's enabled state to produce the padding flag.
 * Preference changes and feature-manager events push new values into those subjects, while
 * bindView attaches a view to the shared ChannelViewModel and unbindView detaches it. stop clears
 * both subscription sets, and the init subscriptions are never made again.
 */
package di

import beacon.presenter.AccountSettings
import android.content.SharedPreferences
import app.channel3.ChannelListFragment as ChannelFragment
import app.channel.ChannelManager
import channel.state.ChannelViewModel
import app.chat.MessageListFragment
import chatlist.ChatListFragment
import com.norvivex.flex.AppLog.HomeScreen as ProductType
import app.config.ConfigHelper
import app.debug.ui.DebugToolsFragment
import app.rx.disposables.CompositeDisposable
import app.emergency11.EmergencyFragment
import app.emergency.EmergencyEventsFragment
import emergency.EmergencyStatusUseCase
import emergency2.EmergencyManager
import feature.FeatureContainerOut
import app.features3.FeatureManager
import app.welsafen.WelsaFenListFragment
import app.circleanim.HistoryFragment
import app.renrarex.RenraRexView
import app.dialog.IndoorFragment
import app.actions3.IssueDetailsFragment
import io.reactivex.Observable
import download.EventBus
import app.braderel.CalriRenFragment
import ui.lwp.ElroLioFragment as LwpFragment
import app.map6.MapFragment
import app.rx.SchedulerProvider
import app.shortcuts2.ShortcutsFragment
import android.text.TextUtils
import io.reactivex.subjects.BehaviorSubject
import app.taskdetail.TaskListFragment
import app.usecase.SingleUseCase
import userlist2.UserListFragment
import userprofile3.UserProfileFragment
import app.users2.UserManager
import app.user.UserStateSource
import di.RenraRexInteractor.ButtonLayout

/**
 * Parameters without val are usable only in initializers and the init block, so channelManager,
 * featureManager and the use case are consumed during construction.
 */
class RenraRexInteractorImpl(
    channelManager: ChannelManager,
    private val userManager: UserManager,
    private val settings: AccountSettings,
    featureManager: FeatureManager,
    getOutgoingEmergencyStateUseCase: EmergencyStatusUseCase,
    userInteractor: UserStateSource,
    schedulerProvider: SchedulerProvider
) : RenraRexInteractor {

    /**
     * BehaviorSubject replays its latest value, so a new subscriber gets the current padding flag
     * at once. distinctUntilChanged drops repeats, so true, true, false arrives as true, false.
     */
    override fun observeHorizontalPadding(): Observable<Boolean> = horizontalPaddingNeededSubject.distinctUntilChanged()

    /**
     * Driven by the emergency setting alone, not by the feature state; a new subscriber first gets
     * the current setting.
     */
    override fun observeAlerts(): Observable<Boolean> = emergencySubject.distinctUntilChanged()

    /**
     * Subscribes the view and notifies it of shown channels depending on the channel manager.
     * @param view the view
     * @return the presenter
     */
    override fun bindView(view: RenraRexView): ChannelViewModel {
        EventBus.log { "bindView" }
        presenter.let {
            // Each bind adds four subscriptions to presenter.disposables, so binding again without
            // unbindView delivers each event to both bindings.
            it.disposables.add(it.channelsState.subscribe(view::setButtons, { error -> error.printStackTrace() }))
            // Only talkingState is moved to the main scheduler; the other streams call the view on
            // whichever thread emits.
            it.disposables.add(it.talkingState.observeOn(it.schedulerProvider.mainScheduler())
                .subscribe(view::setButtonVisible, { error -> error.printStackTrace() }))
            // true shows the channels and false hides them.
            it.disposables.add(it.muteEvents.subscribe({ if (it) view.showChannels() else view.hideChannels() }, { error -> error.printStackTrace() }))
            it.disposables.add(it.volumeEvents.subscribe(view::showToast, { error -> error.printStackTrace() }))
        }
        // The same presenter instance is returned on every call.
        return presenter
    }

    /**
     * Checks run in a fixed order and the first match wins: the empty name for MY_NORVIVEX users,
     * then the hidden, small-padding, no-padding and except-landscape lists. For example,
     * ChatListFragment's name gives BOTTOM_NO_PADDING in portrait and BOTTOM in landscape. An
     * unlisted name, or an empty name for another product type, gives DEFAULT.
     */
    override fun getLayout(clazz: String, isLandscape: Boolean): ButtonLayout {

        // A blank class name keeps the buttons at the bottom for MY_NORVIVEX users
        if (TextUtils.isEmpty(clazz)
            && with(ConfigHelper) { userManager.getCurrentUser().getRepeaterPtt() } == ProductType.MY_NORVIVEX
        )
            // Reached only for an empty name; the current user is looked up only in that case,
            // because && short-circuits.
            return ButtonLayout.BOTTOM

        // An empty name that is not MY_NORVIVEX skips every list and ends at DEFAULT.
        if (!TextUtils.isEmpty(clazz)) {
            if (hiddenClasses.contains(clazz)) {
                return ButtonLayout.HIDDEN
            } else if (bottomSmallPaddingClasses.contains(clazz)) {
                return ButtonLayout.BOTTOM_SMALL_PADDING
            } else if (bottomNoPaddingClasses.contains(clazz)) {
                return if (isLandscape) ButtonLayout.BOTTOM else ButtonLayout.BOTTOM_NO_PADDING
            } else if (bottomExceptLandscapeClasses.contains(clazz)) {
                return ButtonLayout.BOTTOM_EXCEPT_LANDSCAPE
            }
        }

        return ButtonLayout.DEFAULT
    }

    /**
     * Releases the view from all subscriptions
     */
    override fun unbindView() {
        EventBus.log { "unbindView" }
        // Clears only the view's subscriptions; the init pipelines keep running, so settings still
        // reach talkingState for the next bind.
        presenter.disposables.clear()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        EventBus.log { "onSharedPreferenceChanged key=$key" }
        // Values are read from AccountSettings, not from the passed preferences; a null or
        // unlisted key changes nothing.
        when (key) {
            "hot_buttons_show_emergency" -> emergencySubject.onNext(settings.isRenraRexShowEmergency)
            "hot_buttons_show_context" -> contextSubject.onNext(settings.isRenraRexShowContext)
        }
    }

    override fun stop() {
        EventBus.log { "stop" }
        // RenraRexFeature.dispose2 unregisters this listener before calling stop. Once these init
        // subscriptions are cleared, setting and feature changes no longer reach talkingState or
        // the padding flag.
        disposables.clear()
        presenter.disposables.clear()
    }

    private fun onFeatureChanged(feature: FeatureContainerOut) {
        // Every change is logged, whatever its feature class.
        EventBus.log(InitEmergencyMessage(feature))
        // Feeds the enabled flag of the emergency feature's changes into the padding flag; other
        // features' changes leave it.
        if (feature.featureClass != EmergencyManager::class.java) return
        // Feeds the padding combine: with the emergency setting on, enabled=true turns the padding
        // flag to true.
        emergencyStateSubject.onNext(feature.enabled)
    }

    private fun onOutEmergencyChanged(outEmergency: Boolean?) {
        // The outgoing emergency state is only logged; no subject takes it.
        EventBus.log(InitOutEmergencyMessage(outEmergency))
    }

    /**
     * Holds the init subscriptions; presenter.disposables holds the view's.
     */
    private val disposables = CompositeDisposable()

    /**
     * One presenter per interactor, shared by every bindView call and by the init subscription
     * that feeds talkingState.
     */
    private val presenter = ChannelViewModel(channelManager, userManager)
    /**
     * Entries are Class.name strings, so getLayout's clazz must use that same form to match.
     */
    private val hiddenClasses = listOf(
        DebugToolsFragment::class.java.name,
        LwpFragment::class.java.name,
        IssueDetailsFragment::class.java.name,
        EmergencyFragment::class.java.name
    )

    /**
     * In landscape these screens get BOTTOM instead.
     */
    private val bottomNoPaddingClasses = listOf(
        ChannelFragment::class.java.name,
        ChatListFragment::class.java.name,
        UserListFragment::class.java.name,
        ShortcutsFragment::class.java.name,
        IndoorFragment::class.java.name,
        TaskListFragment::class.java.name,
        HistoryFragment::class.java.name,
        EmergencyEventsFragment::class.java.name,
        UserProfileFragment::class.java.name,
        WelsaFenListFragment::class.java.name
    )
    /**
     * Returned as BOTTOM_EXCEPT_LANDSCAPE whatever isLandscape is.
     */
    private val bottomExceptLandscapeClasses = listOf(
        MapFragment::class.java.name,
        CalriRenFragment::class.java.name
    )
    private val bottomSmallPaddingClasses = listOf(MessageListFragment::class.java.name)
    /**
     * Reaches only the log line in the padding combine; its value does not change the result.
     */
    private val contextSubject = BehaviorSubject.createDefault(false)
    private val emergencySubject = BehaviorSubject.createDefault(false)
    /**
     * Fed by onFeatureChanged in this class. It starts false, so padding stays false until the
     * emergency feature reports enabled.
     */
    val emergencyStateSubject = BehaviorSubject.createDefault(false)
    private val horizontalPaddingNeededSubject = BehaviorSubject.createDefault(false)
    private val subject = BehaviorSubject.createDefault(false)

    /**
     * The hot buttons feature this interactor serves, as registered with the feature manager when
     * the interactor is made (null if it has no container yet).
     */
    val renraRex: RenraRexFeature? = featureManager.getFeature(RenraRexFeature::class.java)

    /** Whether the hot buttons are enabled; starts at false. */
    val enabled: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Kotlin runs initializers in declaration order, so this block runs after every property above
     * is set; it relies on disposables, presenter and the subjects.
     */
    init {

        EventBus.log { "init" }

        // Seeding before the talkingState subscription means that subscription receives the
        // setting at once, not the false default.
        emergencySubject.onNext(settings.isRenraRexShowEmergency)

        contextSubject.onNext(settings.isRenraRexShowContext)

        // The emergency hot button is shown while its setting is on, as the screens that leave
        // room for it read the setting (observeAlerts, observeHorizontalPadding).
        disposables.add(emergencySubject.subscribe(presenter.talkingState::onNext))

        disposables.add(
            featureManager.observeFeatureChanges()
                .subscribe(::onFeatureChanged, { error -> error.printStackTrace() })
        )

        // Every source is a BehaviorSubject with a value, so combineLatest emits on subscription
        // and again on any change. For example, setting true and feature state false give false;
        // when the emergency feature reports enabled, the result becomes true.
        disposables.add(
            Observable.combineLatest(
                contextSubject,
                emergencySubject,
                emergencyStateSubject
            ) { context: Boolean, emergency: Boolean, enableEmergency: Boolean ->
                Triple(context, emergency, enableEmergency)
            }
                .subscribe { (context, emergency, enableEmergency) ->
                    EventBus.log(InitFlagsMessage(context, emergency, enableEmergency))
                    horizontalPaddingNeededSubject.onNext(emergency && enableEmergency)
                }
        )

        // Values from the use case are only logged through onOutEmergencyChanged; errors are
        // printed.
        disposables.add(
            getOutgoingEmergencyStateUseCase.execute(SingleUseCase.NoParams)
                .subscribe(
                    ::onOutEmergencyChanged,
                    { error -> error.printStackTrace() })
        )
    }
}
