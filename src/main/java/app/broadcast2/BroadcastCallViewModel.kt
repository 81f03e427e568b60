/*
 * Drives a broadcast call to a fixed list of user ids. With a null or empty list it only posts an
 * error and clears itself. Otherwise it subscribes to three streams that each restart whenever the
 * wrapped feature's enabled state emits, and it registers a lifecycle observer that onCleared
 * unregisters. The first stream pairs each target user with whether they are the current
 * initiator. The second switches to ResultMapper.SUBSCRIBED_LISTENERS, and the third posts
 * callStarted, which gates push-to-talk.
 */
package app.broadcast2

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.broadcast.BroadcastCallFeature
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.controller.PlaybackController
import app.feature3.FeatureWrapper
import app.gateway2.ResultMapper
import app.rx.DisposableViewModel
import com.norvivex.flex.ptt100.R
import download.EventBus
import io.reactivex.rxkotlin.Observables

class BroadcastCallViewModel(
  private val callToUserIds: List<Int>?,
  val broadcastFeatureHelper: FeatureWrapper<BroadcastCallFeature>,
  private val pttManager: PlaybackController
) : DisposableViewModel() {

  private val _errorMessageId = MutableLiveData<Int>()
  val errorMessageId: LiveData<Int> = _errorMessageId

  private val _callStarted = MutableLiveData<Boolean>()
  val callStarted: LiveData<Boolean> = _callStarted

  private val _userStatuses = MutableLiveData<List<Pair<UserProfile2, Boolean>>>()
  val userStatuses: LiveData<List<Pair<UserProfile2, Boolean>>> = _userStatuses

  private val _pttActive = MutableLiveData<Boolean>()
  @Suppress("unused")
  val pttActive: LiveData<Boolean> = _pttActive

  private val lifecycleObserver = StateForwarder(this)

  init {
    EventBus.log { "init: callToUserIds=$callToUserIds" }
    // Null or empty ids stop here: the error id reaches the fragment through errorMessageId and no
    // stream is subscribed.
    val failed = callToUserIds == null || callToUserIds.isEmpty()
    if (failed) {
      // No userIds to call?
      _errorMessageId.value = R.string.broadcast_call_start_no_users_error
      onCleared()
    } else {
      // Maak de user list

      addDisposable(broadcastFeatureHelper.observeEnabled().switchMap {
        Observables.combineLatest(
          ResultMapper.INITIATOR_USER_ID(broadcastFeatureHelper).distinctUntilChanged(),
          pttManager.observeState()
        )
          .doOnNext { (broadcastInitiatorUserId, activePttFeature) ->
            val currentUsers = activePttFeature?.users ?: listOf()
            // Each target id maps to its profile in the active feature's user list, or to a
            // placeholder. For ids [4, 9] with only 4 known, the result is [(user 4, 4 ==
            // initiator), (Unknown user #9, 9 == initiator)]. Duplicate ids collapse into one
            // entry because associateWith builds a map.
            val initiatorUser = callToUserIds?.associateWith { userId ->
              currentUsers.firstOrNull { userId == it.userId } ?: UserProfile2().apply {
                this.userId = userId
                name = "Unknown user #$userId"
              }
            }?.map { (userId, userProfile) ->
              Pair(userProfile, userId == broadcastInitiatorUserId)
            }


            onStatusUpdate(
              broadcastInitiatorUserId = broadcastInitiatorUserId,
              initiatorUser = initiatorUser?.toMutableList() ?: mutableListOf()
            )
          }
      }
        .subscribe({

        }, ::onError)
      )

      addDisposable(broadcastFeatureHelper.observeEnabled()
        .switchMap(ResultMapper.SUBSCRIBED_LISTENERS as io.reactivex.functions.Function<BroadcastCallFeature, io.reactivex.Observable<List<Pair<UserProfile2, Boolean>>>>).subscribe({
        }, ::onError)
      )

      // the call itself: its temporary channel is requested once the feature is on (SwitchDispatcher2 kind 7)
      addDisposable(broadcastFeatureHelper.observeEnabled()
        .switchMap(unnamed.SwitchDispatcher2(this, 7) as io.reactivex.functions.Function<BroadcastCallFeature, io.reactivex.Observable<Boolean>>)
        .subscribe({ _callStarted.postValue(it) }, ::onError))

      AppComponentHolder.registerObserver(lifecycleObserver)
    }
  }

  fun onPttPressed(pressed: Boolean) {
    EventBus.log { "onPtt: pressed: $pressed" }
    // Presses are ignored unless callStarted last held true, so presses made before the start are
    // dropped.
    if (_callStarted.value == true) {
      pttManager.applyState(pressed, 0)
    }
  }

  private fun onStatusUpdate(
    broadcastInitiatorUserId: Int?,
    initiatorUser: List<Pair<UserProfile2, Boolean>>
  ) {
    // Statuses are published only once an initiator id is known; a null id leaves the previous
    // list in place.
    broadcastInitiatorUserId?.let {
      _userStatuses.value = initiatorUser
    }
  }

  private fun onError(e: Throwable) {
    EventBus.error(OnErrorBroadcastCallViewModelMessage(e), e)
  }

  @MainThread
  public override fun onCleared() {
    // Unregisters the observer added in init; the fragment's cancelCall also reaches this method.
    AppComponentHolder.unregisterObserver(lifecycleObserver)

    super.onCleared()
  }

}
