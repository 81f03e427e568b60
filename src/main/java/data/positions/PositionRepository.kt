/*
 * Keeps the latest position of every other user in a map keyed by user id, published through a
 * BehaviorSubject. The map is fed by the current call's fetchPositions stream and trimmed by a
 * periodic stale check. Both observe methods call initUpdates before subscribing, which starts
 * fetching and purging only when the subject has no observers yet. When a subscription ends,
 * doFinally calls cancelUpdates, which stops both once no observers remain. updatePosition and the
 * purge write under a lock on the subject, drop the current user and older positions, and copy
 * each accepted position into the user profile's location.
 */
package data.positions

import android.location.Location
import android.os.Bundle
import app.config.ConfigHelper
import app.config.UserProfile2
import app.emergency4.EmergencyController
import app.functions.ErrorFunction
import app.rx.SchedulerProvider
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import download.EventBus
import io.reactivex.Completable
import io.reactivex.Observable
import app.rx.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import positions.PositionSubscription

class PositionRepository(
    private val gatewayHelper: EmergencyController,
    private val userManager: UserManager,
    private val positionsEventsToggle: PositionSubscription,
    private val schedulerProvider: SchedulerProvider
) : PositionSource {

    /**
     * updatePosition mutates the emitted map in place and re-emits it, while the purge emits a new
     * copy. Subscribers can therefore hold a map that later changes.
     */
    private val positionsSubject: BehaviorSubject<ConcurrentHashMap<Int, Position>> =
        BehaviorSubject.createDefault(ConcurrentHashMap())
    /**
     * Holds the fetch and purge subscriptions started by initUpdates.
     */
    private val disposables = CompositeDisposable()

    override fun observePosition(userId: Int): Observable<Position> {
        // Runs before the subscription below, so for the first caller hasObservers is still false
        // and updates start.
        initUpdates()

        // The relay is subscribed to the map stream right away, not when the caller subscribes.
        // Being a BehaviorSubject, it replays the last matching position to late subscribers.
        val flow = BehaviorSubject.create<Position>()
        // Because the map is keyed by user id, each map emission yields at most one position for
        // this user, and it may repeat unchanged on every emission.
        val subscription = positionsSubject
            .flatMapIterable { it.values }
            .filter { it.userId == userId }
            .doFinally { cancelUpdates() }
            .doOnNext { flow.onNext(it) }
            .subscribeOn(schedulerProvider.computationScheduler())
            .subscribe({ it }) {
                ErrorFunction.taggedCrashReportHandler(
                    "PositionPresenter: observePositions",
                    it
                )
            }

        // Disposing the returned stream disposes the inner subscription, whose doFinally then
        // calls cancelUpdates.
        return flow.doFinally { subscription.dispose() }
            .observeOn(schedulerProvider.mainScheduler())
    }

    override fun awaitUpdates(): Completable {
        // One-shot refresh that works whether or not initUpdates has started. Empty batches are
        // skipped, and the whole first non-empty batch is written before take(1) completes.
        // Batches [] then [p1, p2] store p1 and p2, then complete.
        EventBus.log { "updatePositions" }

        return gatewayHelper.observeCurrentCall()
            .switchMap { it.profileService.fetchPositions() }
            .map { it.positions.toTypedArray() }
            .filter { it.isNotEmpty() }
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.computationScheduler())
            .doOnNext { positions ->
                positions.forEach {
                    EventBus.log { "awaitUpdatesOnce: onNext: $it" }

                    updatePosition(it)
                }
            }
            .take(1)
            .ignoreElements()
    }

    override fun observeAllPositions(): Observable<ConcurrentHashMap<Int, Position>> {
        initUpdates()

        // Returns the subject itself, so each subscriber gets the current map at once.
        return positionsSubject
            .doFinally { cancelUpdates() }
            .observeOn(schedulerProvider.mainScheduler())
    }

    fun cancelUpdates() {
        EventBus.log { "cancelUpdates: positionsSubject.hasObservers() = ${positionsSubject.hasObservers()}" }

        // doFinally runs after the subject subscription is disposed, so the leaving observer is no
        // longer counted here.
        if (!positionsSubject.hasObservers()) {
            disposables.clear()
            positionsEventsToggle.unsubscribe()
        }
    }

    fun initUpdates() {
        EventBus.log { "initUpdates: positionsSubject.hasObservers() = ${positionsSubject.hasObservers()}" }

        // Without this guard, every new observer would start another fetch and purge loop.
        if (!positionsSubject.hasObservers()) {
            // switchMap drops the previous call's fetch stream when the current call changes.
            disposables.add(gatewayHelper.observeCurrentCall()
                                .switchMap { it.profileService.fetchPositions() }
                                .subscribeOn(schedulerProvider.ioScheduler())
                                .observeOn(schedulerProvider.computationScheduler())
                                .map { it.positions.toTypedArray() }
                                .filter { it.isNotEmpty() }
                                .doOnComplete {
                                    EventBus.log { "observePositions: onComplete" }
                                }
                                .subscribe({ positions ->
                                               positions.forEach {
                                                   EventBus.log { "initUpdates: observePositions onNext: $it" }

                                                   updatePosition(it)
                                               }
                                           }) {
                                    ErrorFunction.taggedCrashReportHandler(
                                        "PositionRepository: observePositions",
                                        it
                                    )
                                })

            // The first tick comes after 5 s, then every 10 s. A tick passes only when at least
            // one position is stale; otherwise the map is left as it is.
            disposables.add(Observable.interval(5L, 10L, TimeUnit.SECONDS)
                                .filter {
                                    // value!! relies on the subject having been created with a
                                    // default map and not being terminated here.
                                    val interval = positionsSubject.value!!
                                        .filter { isStale(it.value) }
                                    (!interval.isEmpty())
                                }
                                .subscribeOn(schedulerProvider.computationScheduler())
                                .subscribe({
                                               EventBus.log { "initUpdates: purge interval onNext: $it" }

                                               // Takes the same lock as updatePosition, so a purge
                                               // and an update never interleave on the map.
                                               synchronized(positionsSubject) {
                                               // The also applies to isStale before the negation,
                                               // so a stale entry is dropped and its user's
                                               // location cleared. The result is a new map, which
                                               // later updates then mutate.
                                               positionsSubject.onNext(ConcurrentHashMap(positionsSubject.value!!.filter { entry ->
                                                   !isStale(entry.value)
                                                       .also { stale ->
                                                           if (stale) {
                                                               // Users missing from the manager are simply dropped
                                                               // from the map.
                                                               userManager
                                                                   .getUserById(entry.key)
                                                                   ?.apply {
                                                                       location = null

                                                                       EventBus.log {
                                                                           "initUpdates: purge removed stale user $this removedOldPosition $entry"
                                                                       }
                                                                   }
                                                           }
                                                       }
                                               }))
                                               }
                                           }) {
                    ErrorFunction.taggedCrashReportHandler(
                        "PositionPresenter: purgeInterval",
                        it
                    )
                })
        }
    }

    private fun isStale(position: Position): Boolean {
        // A position with no timestamp, or for an unknown user, counts as stale and so is never
        // stored.
        val createdAtMs: Long = position.createdAt?.time ?: return true
        val user: UserProfile2 = userManager.getUserById(position.userId) ?: return true

        // the user's reporting interval plus a fixed margin
        val staleAtMs: Long =
            TimeUnit.SECONDS.toMillis(with(ConfigHelper) { user.getSlTime() }.toLong()) + 40000L + 120000L

        // With getSlTime of 30, the limit is 30000 + 40000 + 120000 = 190000 ms. A position 190 s
        // old or older is stale, since the test uses >=.
        return (System.currentTimeMillis() - createdAtMs) >= staleAtMs
    }

    private fun updatePosition(position: Position) {
        // Shares this lock with the purge so the read, compare and write below are atomic.
        synchronized(positionsSubject) {
            val currentUser = userManager.getCurrentUser()
            // Positions reported for the current user are never stored.
            if (position.userId == currentUser.userId) return

            // A missing stored time counts as 0, so any new position goes ahead. Equal times also
            // go ahead and replace the stored one.
            val oldPositionTime: Long = positionsSubject.value!![position.userId]
                ?.createdAt
                ?.time
                ?: 0

            val newPositionTime: Long = position.createdAt?.time ?: 0

            if (oldPositionTime > newPositionTime) {
                EventBus.logPosition { "updatePosition: for user: ${position.userId} skipped, old position is still viable : $position" }
                return
            }

            // The current map instance is changed in place rather than copied.
            val positionsMap: ConcurrentHashMap<Int, Position> = positionsSubject.value!!

            // A stale incoming position does not just get ignored; it removes the user's stored
            // entry and location.
            if (!isStale(position)) {
                positionsMap[position.userId] = position

                EventBus.logPosition { "updatePosition: for user: ${position.userId} : $position" }

                // Guests keep their map entry but get no profile location.
                userManager
                    .getUserById(position.userId)
                    ?.let { user: UserProfile2 ->
                        if (user.guest) return@let

                        user.location = Location("")
                            .also {
                                it.latitude = position.lat
                                it.longitude = position.lon
                                // Only fields present in the position are set; heading becomes the
                                // bearing and is converted through Double to Float.
                                position.createdAt?.run { it.time = time }
                                position.heading?.run { it.bearing = this.toDouble().toFloat() }
                                position.speed?.run { it.speed = this.toDouble().toFloat() }
                                position.floor?.run {
                                    // The floor goes into extras under "floor" as an Int, reusing
                                    // an existing bundle if one is there.
                                    it.extras = (it.extras ?: Bundle())
                                        .also { it.putInt("floor", this.toInt()) }
                                }
                            }
                    }
            } else {
                positionsMap.remove(position.userId)

                userManager.getUserById(position.userId)?.location = null

                EventBus.logPosition { "updatePosition: for user: ${position.userId} removedOldPosition : $position" }
            }

            // Re-emits the same map instance, so observers are notified even though the reference
            // did not change.
            positionsSubject.onNext(positionsMap)
        }
    }

}
