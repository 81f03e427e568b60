/*
 * Posts, lists and queries user action journal entries against the data source of whichever call
 * EmergencyController currently reports. Each request switchMaps getUajRequests() onto a mapper
 * and subscribes on the io scheduler, so a new data source restarts the request. Methods returning
 * an Observable leave subscription to the caller; the Unit methods subscribe themselves and add
 * the result to a CompositeDisposable. stop() disposes that composite, and a disposed
 * CompositeDisposable disposes anything added later, so calls made after stop() are cancelled at
 * once.
 */
package app.missedcalls

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalFilters
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalResponse
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse
import app.emergency4.EmergencyController
import app.users2.UserManager
import app.chat.requests.PositionMapper
import app.filecache.SwitchingConsumer
import app.callbacks6.HeadsetCallbacks
import app.call.flow.LevelLocationJoiner
import app.call.flow.SwitchingCallback
import app.gateway.mapping.LambdaFunction
import app.request.UserActionJournalDataSource
import app.ambient.AmbientConfig
import app.ambient.DeviceLedSubscriber
import app.ambient.MissedCallsLed
import app.beacon3.BeaconResponseMapper
import app.dispatch3.EventDispatcher
import app.emergency7.ErrorDispatcher
import download.EventBus
import app.callbacks.SwitchCallback as FiltersQueryMapper
import renmenix.MultiCallback
import app.functions.ErrorFunction
import app.indoor.LevelIdHandler
import logging.Logger2
import app.menu.LifecycleHost
import app.config.UserProfile2
import app.rx.addDisposable
import app.dispatch8.TaggedCallback
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import java.util.HashMap

class UserActionJournalManager(
    private val gatewayHelper: EmergencyController,
    private val userManager: UserManager,
    val historyCallbacks: MissedCallNotifier,
    missedCallsLed: MissedCallsLed
) : LifecycleHost(), UserActionJournalApi {

    private val pendingJournals = HashMap<String, Subject<MutableList<UserActionJournalItem>>>()
    private val disposables = CompositeDisposable()
    var deviceLedSubscriber = DeviceLedSubscriber(missedCallsLed)

    companion object {
        const val INITIAL_STATE = 0
        const val DEFAULT_MODE = 0
    }

    /**
     * When AmbientConfig.enabled is set, historyCallbacks must be a MissedCallNotificationManager
     * or this cast throws ClassCastException during construction; the distinct count of
     * notification-to-journal ids then feeds EventDispatcher through positiveCount.
     */
    init {
        EventBus.log(LedSubscriberTag)
        if (AmbientConfig.enabled) {
            disposables.addDisposable(
                (historyCallbacks as MissedCallNotificationManager).notifIdsToJournalIds.distinctSize
                    .map(BeaconResponseMapper.positiveCount).subscribe(
                        EventDispatcher(this, 25),
                        ErrorDispatcher.variant26
                    )
            )
        }
    }

    /**
     * Nothing is sent until the result is subscribed; if the current call changes mid-request,
     * switchMap drops the pending post and sends the item again to the new data source.
     */
    fun postJournalItem(item: UserActionJournalItem): Observable<UserActionJournalResponse> =
        getUajRequests()
            .switchMap(SwitchingCallback(item, 20) as Function<UserActionJournalDataSource, Observable<UserActionJournalResponse>>).subscribeOn(Schedulers.io())

    /**
     * Responses go to DeleteEntryResponseHandler and errors to PositionMapper, and both receive
     * the same index.
     */
    fun reloadPage(index: Int) {
        disposables.add(
            getUajRequests().switchMap(ItemByIndexMapper(index) as Function<UserActionJournalDataSource, Observable<MeaninglessStatusResponse>>)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    DeleteEntryResponseHandler(index),
                    PositionMapper(index)
                )
        )
    }

    fun fetchJournals(
        filters: List<UserActionJournalFilters>?,
        limit: Int?,
        offset: Int?
    ): Observable<UserActionJournalsResponse> =
        getUajRequests()
            .switchMap(ListQueryMapper(this, filters, limit, offset) as Function<UserActionJournalDataSource, Observable<UserActionJournalsResponse>>)
            .subscribeOn(Schedulers.io())

    /**
     * Notifications are hidden before the request is made, so they stay hidden even if the request
     * fails.
     */
    fun refreshStatus() {
        historyCallbacks.hideAllNotifications()
        disposables.add(
            fetchMeaninglessStatus(null).subscribe(
                MultiCallback.markAsReadHandler,
                ErrorFunction.logMarkAsReadFailure
            )
        )
    }

    /**
     * Works like reloadPage() but with position-keyed mapper and handlers; LevelIdHandler receives
     * the position as well.
     */
    fun fetchJournalPage(position: Int) {
        disposables.add(
            getUajRequests()
                .switchMap(ItemByPositionMapper(position) as Function<UserActionJournalDataSource, Observable<MeaninglessStatusResponse>>)
                .subscribeOn(Schedulers.io())
                .subscribe(MarkAsReadResponseHandler(position), LevelIdHandler(position, 2))
        )
    }

    /**
     * The item is posted as coming from the target user, with toUser 0 and temporary set. Data is
     * RequestRoute JSON: source 5 and target 7 give {"request_from":5,"request_to":7}, and a null
     * source drops request_from because Gson skips null fields by default. The log line likewise
     * leaves out the from part when sourceId is null.
     */
    fun registerRejectAmbient(eventType: AmbientEvent, sourceId: UserProfile2?, to: UserProfile2) {
        Logger2.log(
            "z",
            "registerRejectAmbient: ${eventType.code}${if (sourceId != null) " from: ${sourceId.userId}" else ""}, to: ${to.userId}"
        )
        disposables.add(
            postJournalItem(
                UserActionJournalItem(
                    type = eventType.code,
                    fromUser = to.userId,
                    toUser = 0,
                    data = RequestRoute(sourceId?.userId, to.userId).toString(),
                    temporary = true
                )
            ).subscribe(
                HeadsetCallbacks.ambientRejectLogger,
                LevelLocationJoiner.LOG_REJECT_AMBIENT
            )
        )
    }

    /**
     * sourceId must not be null: the !! in the log line throws NullPointerException before
     * anything is posted. A null type posts an item with a null type code.
     */
    fun registerUserAction(type: CallKind?, sourceId: UserProfile2?, to: UserProfile2) {
        Logger2.log("z", "registerUserAction: ${type?.code} from: ${sourceId!!.userId}, to: ${to.userId}")
        disposables.add(
            postJournalItem(
                UserActionJournalItem(
                    type = type?.code,
                    fromUser = sourceId.userId,
                    toUser = to.userId,
                    data = null,
                    temporary = false
                )
            ).subscribe(
                SwitchingConsumer.responseLogger,
                app.listing.CallbackDispatcher.userActionErrorLogger
            )
        )
    }

    /**
     * Filters on to_user equal to the current user's id as a string, so user 42 gives ["42"];
     * results go to TaggedCallback.
     */
    fun fetchOwnJournals() {
        val targetUser = listOf(userManager.getCurrentUser().userId.toString())
        val filters = listOf(UserActionJournalFilters.ToUser("to_user", targetUser))
        disposables.add(
            getUajRequests()
                .switchMap(FiltersQueryMapper(this, filters, 9) as Function<UserActionJournalDataSource, Observable<UserActionJournalsResponse>>)
                .subscribeOn(Schedulers.io())
                .subscribe(TaggedCallback(this, 23), ErrorFunction.printJournalError)
        )
    }

    /**
     * The map is cleared and notifications are hidden before the disposables are disposed and the
     * superclass stops.
     */
    override fun stop() {
        pendingJournals.clear()
        historyCallbacks.hideAllNotifications()
        disposables.dispose()
        super.stop()
    }

    override fun fetchMeaninglessStatus(filters: List<UserActionJournalFilters>?): Observable<MeaninglessStatusResponse> =
        getUajRequests()
            .switchMap(LambdaFunction(filters, this, 8) as Function<UserActionJournalDataSource, Observable<MeaninglessStatusResponse>>)
            .subscribeOn(Schedulers.io())

    /**
     * Builds a new Gson on each call; a null list serialises to the text null.
     */
    fun filtersToJson(filters: List<UserActionJournalFilters>?): String = GsonBuilder().create().toJson(filters)

    /**
     * Every emission of observeCurrentCall() yields a fresh data source, so switchMap callers restart against the
     * latest one.
     */
    fun getUajRequests(): Observable<UserActionJournalDataSource> =
        gatewayHelper.observeCurrentCall().map { it.uajRequests }

    /**
     * Serialised into the journal item's data field by registerRejectAmbient() through toString().
     */
    class RequestRoute(
        @SerializedName("request_from") private val requestFrom: Int? = null,
        @SerializedName("request_to") private val requestTo: Int? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RequestRoute) return false
            if (requestFrom != other.requestFrom) return false
            if (requestTo != other.requestTo) return false
            return true
        }

        /**
         * Nulls count as 0, so (5, 7) hashes to 5*31+7 = 162. (null, null) and (0, 0) share hash 0
         * without being equal, which the hash contract allows.
         */
        override fun hashCode(): Int {
            var result = requestFrom ?: 0
            result = 31 * result + (requestTo ?: 0)
            return result
        }

        override fun toString(): String = GsonBuilder().create().toJson(this)
    }
}
