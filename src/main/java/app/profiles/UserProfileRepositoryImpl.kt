/*
 * Serves user profiles and the profile schema as Rx streams backed by two BehaviorSubjects,
 * fetching from the request layer only as needed. The init pipeline reloads the schema whenever a
 * new schema id arrives and, on success, publishes it and calls refreshUserProfiles.
 * refreshUserProfiles keeps one subscription to the online user ids and works out which ids were
 * not yet requested. Once a real schema is loaded, it fetches profiles for the whole requested
 * set. getUserProfiles and getUserProfile queue an UpdateRequested entry for as long as their
 * stream is subscribed, which resets or widens the requested set.
 */
package app.profiles

import android.content.res.Resources
import app.userprofile3.OnlineStatus
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import download.EventBus
import io.reactivex.Observable
import java.util.concurrent.ConcurrentLinkedQueue
import app.profile.UserProfileRepository as UserProfileRequests
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileResponse

class UserProfileRepositoryImpl(
    private val userProfileRequests: UserProfileRequests,
    private val onlineUserIds: io.reactivex.subjects.BehaviorSubject<Set<Int>>,
    private val resources: Resources,
    profileSchemaIdSubject: io.reactivex.subjects.BehaviorSubject<Int>,
) : UserProfileRepository {

    /** Последний запрошенный набор id пользователей */
    private val requestedUserIds = HashSet<Int>()

    /** Запросы на обновление данных */
    private val updateRequests = ConcurrentLinkedQueue<UpdateRequested>()

    /**
     * Subscription of the current refresh pipeline; each refreshUserProfiles call disposes it
     * before building a new one, so only one runs at a time.
     */
    private var pendingUpdate: io.reactivex.disposables.Disposable? = null

    /**
     * Starts as DEFAULT_SCHEMA, meaning no schema is loaded yet; profile requests stay blocked
     * until a real schema replaces it.
     */
    @JvmField internal val schemaSubject = io.reactivex.subjects.BehaviorSubject.createDefault(DEFAULT_SCHEMA)

    /**
     * Has no initial value, so profile subscribers receive nothing until the first successful
     * load.
     */
    @JvmField
    val userProfilesSubject = io.reactivex.subjects.BehaviorSubject.create<List<UserProfile>>()

    init {
        EventBus.debug { "init" }
        val disposables = io.reactivex.disposables.CompositeDisposable()
        // Ids equal to the loaded schema's id are skipped. switchMap drops an earlier schema
        // request when a newer id arrives, and errors are logged and swallowed per request so the
        // outer stream keeps running.
        disposables.add(
            profileSchemaIdSubject
                .filter { schemaId -> schemaId != schemaSubject.value!!.id }
                .switchMap { schemaId ->
                    userProfileRequests.getUserProfileSchema(schemaId)
                        .doOnError { error -> EventBus.error(UpdateSchemaThrowableLog(error)) }
                        .onErrorResumeNext(Observable.empty())
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                    { schemaResponse ->
                        if (schemaResponse.success) {
                            EventBus.debug(UpdateSchemaLog(schemaResponse, schemaResponse.schema))
                            // Profiles are refetched after the schema is published, since
                            // refreshUserProfiles filters out everything while the default schema
                            // is in place.
                            this.schemaSubject.onNext(schemaResponse.schema!!)
                            refreshUserProfiles()
                        } else {
                            EventBus.error(UpdateSchemaErrorLog(schemaResponse))
                        }
                    },
                    { error ->
                        EventBus.error(UpdateSchemaThrowableLog(error))
                    },
                ),
        )
    }

    override fun getUserProfile(userId: Int, serverId: Int): Observable<UserProfile> {
        // Checked at call time, not at subscription: a refresh starts only if nobody was observing
        // the profiles when this was called.
        val updateNeeded = !userProfilesSubject.hasObservers()
        EventBus.verbose { "getUserProfile: updateNeeded=$updateNeeded userId=$userId, serverId=$serverId" }
        // While queued, this entry puts userId into the added ids of every diff
        // refreshUserProfiles computes, even if the user is not online. doFinally removes one
        // matching entry when the stream ends or is disposed.
        updateRequests.add(UpdateRequested.USER(userId))
        // A user missing from the latest list gets a placeholder, and distinctUntilChanged
        // suppresses emissions equal to the previous profile.
        return userProfilesSubject
            .flatMap { profiles ->
                val profile = profiles.firstOrNull { it.serverId == serverId && it.userId == userId }
                // для этого профиля не пришли данные, создаём заглушку
                Observable.just(profile ?: createPlaceholderProfile(userId, serverId))
            }
            .distinctUntilChanged()
            .doOnSubscribe { if (updateNeeded) refreshUserProfiles() }
            .doFinally { updateRequests -= UpdateRequested.USER(userId) }
    }

    /**
     * Заглушка профиля для пользователя, данные которого ещё не загружены.
     */
    private fun createPlaceholderProfile(userId: Int, serverId: Int): UserProfile {
        val status =
            resources.getString(OnlineStatus.titleResId)
        return UserProfile(
            userId = userId,
            serverId = serverId,
            profile = mapOf("Status" to status),
        )
    }

    /**
     * Возвращает обновляющийся [Observable], по которому приходят профили пользователей.
     */
    override fun getUserProfiles(): Observable<List<UserProfile>> {
        val updateNeeded = !userProfilesSubject.hasObservers()
        EventBus.verbose { "getUserProfiles: updateNeeded=$updateNeeded" }
        // The first diff that finds this ALL at the head of the queue polls it, clears
        // requestedUserIds and so refetches every online id.
        updateRequests.add(UpdateRequested.ALL)
        return userProfilesSubject
            .distinctUntilChanged()
            .doOnSubscribe { if (updateNeeded) refreshUserProfiles() }
            .doFinally { updateRequests -= UpdateRequested.ALL }
    }

    override fun getUserProfileSchema(): Observable<UserProfileSchema> {
        // BehaviorSubject replays its latest value, so a new subscriber first sees DEFAULT_SCHEMA
        // until a schema has loaded.
        return schemaSubject.distinctUntilChanged()
    }

    override fun updateUserProfile(
        id: Int,
        serverId: Int,
        parameters: Map<String, String>,
    ): Observable<Boolean> {
        // The parameters are copied into a nullable-typed HashMap for the request call, and only
        // the response's success flag is emitted.
        return userProfileRequests.updateUserProfile(id, serverId, HashMap<String?, Any?>(parameters))
            .map { response -> (response as UserProfileResponse).success }
    }

    /**
     * Обновляет данные в профилях пользователей, на которых нужно подписаться
     */
    @Synchronized
    private fun refreshUserProfiles() {
        EventBus.verbose { "updateUserProfiles hasObservers=${userProfilesSubject.hasObservers()}" }
        pendingUpdate?.dispose()
        // Online id sets are turned into Set, empty sets are dropped and an unchanged set is
        // ignored, so re-emitting the same online users triggers no request.
        pendingUpdate = onlineUserIds
            .map { userIds -> userIds.toSet() }
            .filter { ids -> ids.isNotEmpty() }
            .distinctUntilChanged()
            .filter {
                // Only an ALL at the head of the queue clears requestedUserIds. poll removes that
                // head entry only when it is ALL.
                val updateAll = updateRequests.peek() == UpdateRequested.ALL && updateRequests.poll() == UpdateRequested.ALL
                if (!updateAll) return@filter true
                requestedUserIds.clear()
                true
            }
            .filter { ids ->
                if (schemaSubject.value == DEFAULT_SCHEMA) return@filter false
                // Example: requestedUserIds {1,2}, online {2,3}, queued USER(5) gives added {3,5}
                // and removed {1}, and requestedUserIds becomes {2,3,5}. Nothing is fetched when
                // added is empty.
                val addedIds = ids.toMutableSet()
                addedIds.removeAll(requestedUserIds)
                val removedIds = requestedUserIds.toMutableSet()
                removedIds.removeAll(ids)

                updateRequests.filterIsInstance<UpdateRequested.USER>()
                    .mapTo(addedIds, UpdateRequested.USER::id)

                requestedUserIds.removeAll(removedIds)
                requestedUserIds.retainAll(ids)
                requestedUserIds.addAll(addedIds)

                EventBus.debug(UpdateIdsLog(addedIds, removedIds))
                addedIds.isNotEmpty()
            }
            .filter {
                schemaSubject.value != DEFAULT_SCHEMA
            }
            .switchMap {
                // The whole requested set is sent, not just the added ids; switchMap cancels a
                // request still running when a newer diff passes.
                userProfileRequests.getUserProfiles(buildUserIdsFilter(requestedUserIds))
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(
                { response ->
                    if (response.success) {
                        EventBus.debug(UpdateUserProfilesLog(response))
                        // A successful response replaces the whole list, with a null list posted
                        // as empty; failures are only logged.
                        userProfilesSubject.onNext(response.userProfiles.orEmpty())
                    } else {
                        EventBus.error(LoadProfilesErrorLog(response))
                    }
                },
                { error ->
                    EventBus.error(UpdateUserProfilesErrorLog(error))
                },
            )
    }

    /**
     * @return something like: [{"field":"user_id","in":[41,45,32,36]}]
     */
    private fun buildUserIdsFilter(userIds: Set<Int>): String =
        buildString {
            append("[{\"field\":\"user_id\",\"in\":[")
            append(userIds.joinToString(","))
            append("]}]")
        }

    /**
     * Добавляет или обновляет информацию о пользователе в списке профилей.
     */
    private fun updateCachedProfile(profile: UserProfile) {
        val updatedProfiles = if (userProfilesSubject.hasValue()) {
            val currentProfiles = userProfilesSubject.value!!.toMutableList()
            currentProfiles.find { it.id == profile.id }
                ?.let { oldProfile ->
                    currentProfiles.remove(oldProfile)
                }
            currentProfiles.add(profile)
            currentProfiles
        } else {
            listOf(profile)
        }
        userProfilesSubject.onNext(updatedProfiles)
    }

    /** Обёртка для типов запросов обновления профилей. */
    private sealed class UpdateRequested {

        /** Запрос всех данных */
        object ALL : UpdateRequested() {
            override fun toString(): String = "ALL"
        }

        /** Запрос данных пользователя с [id]. */
        internal class USER(val id: Int) : UpdateRequested() {
            override fun toString(): String = "USER(id=$id)"

            /**
             * Entries compare by id alone, matching hashCode, so removing USER(5) from the queue
             * removes one request for user 5 whatever the instance.
             */
            override fun equals(o: Any?): Boolean {
                if (this === o) return true
                if (o !is USER) return false
                return when (id) {
                    o.id -> true
                    else -> false
                }
            }

            override fun hashCode(): Int = id
        }
    }

    companion object {
        @JvmField
        internal val DEFAULT_SCHEMA =
            UserProfileSchema(metaInfo = mapOf())
    }
}
