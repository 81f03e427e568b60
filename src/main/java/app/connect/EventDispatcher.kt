/*
 * Packs many small callbacks into one class: the kind number picks which branch accept or test
 * runs, and owner is cast to the type that branch needs. Kinds 0 to 10 each have an accept branch,
 * and any other kind falls to the profile-write branch. test handles kind 11 and treats every
 * other kind as a feature-class match. Values arrive as Any and are cast per branch, so pairing a
 * kind with the wrong owner or value type throws ClassCastException when called.
 */
package app.connect

import logging.Logger2
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.media.AudioManager
import android.os.Vibrator
import android.util.Pair
import app.audio2.AudioController
import app.call.control.CallPresenter2
import app.call.control.ActiveCallCanceledMessage
import app.call.control.EndCallMessage
import app.call.model.CallUserState
import app.call.model.CalledUser
import app.calls.StartCallUseCase
import app.config.UserProfile2
import app.dispatch4.ServiceStatusObserver
import app.fenbetec.CallManager2
import app.presenters.SettingsObserver
import app.presenters.SingleItemObserver
import app.ui.sendSecure
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserRelease
import com.norvivex.flex.service.managers.store.model.ShortcutSelector
import emergency.EmergencyStartUseCase
import feature.FeatureContainer
import io.reactivex.functions.Consumer
import download.EventBus
import intents.describeIntent
import io.reactivex.functions.Predicate
import nl.qbusict.cupboard.CupboardFactory.cupboard
import nl.qbusict.cupboard.DatabaseCompartment

/**
 * kind is fixed at construction, and the same instance serves as Consumer or Predicate depending
 * on which method its caller uses.
 */
class EventDispatcher(val owner: Any, val kind: Int) : Consumer<Any>, Predicate<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val onStartEmergency: Function0<*> = this.owner as Function0<*>
                val started: Boolean = value as Boolean
                // The lambda defers building the text; the flag is only logged, and
                // onStartEmergency runs whether it is true or false.
                EventBus.post { "stopCallOnEmergency started=$started" }
                onStartEmergency.invoke()
            }
            1 -> {
                val observer: ServiceStatusObserver = this.owner as ServiceStatusObserver
                // The pair carries (emergency, dradaVo); for example, (true, false) sends only the
                // alarm broadcast, with alarm=true.
                val pair: Pair<*, *> = value as Pair<*, *>
                val emergency: Boolean = pair.first as Boolean
                val dradaVo: Boolean = pair.second as Boolean
                Logger2.debug("ServiceStatusObserver", "onEmergencyStateChanged() called with: emergency = [$emergency], dradaVo = [$dradaVo]")
                // The man-down broadcast goes out only when dradaVo is true. The alarm broadcast
                // below is always sent, so its extra tells receivers about both start and end.
                if (dradaVo) {
                    val intentMD: Intent = Intent("com.norvivex.api.dradavo")
                    Logger2.info("ServiceStatusObserver", "sendBroadcast ${intentMD.describeIntent()}")
                    observer.context.sendSecure(intentMD)
                }

                val intentAlarm: Intent = Intent("com.norvivex.api.alarm")
                intentAlarm.putExtra("alarm", emergency)
                Logger2.info("ServiceStatusObserver", "sendBroadcast ${intentAlarm.describeIntent()}")
                observer.context.sendSecure(intentAlarm)
            }
            2 -> {
                val presenter: CallPresenter2 = this.owner as CallPresenter2
                val user: UserProfile2 = value as UserProfile2
                presenter.log(ActiveCallCanceledMessage(presenter))
                presenter.log(EndCallMessage(presenter))
                // The current user returns to prevChannelId before the fields below reset it to
                // -1, so this call has to stay ahead of those resets.
                presenter.userRepository.moveUserToChannel(presenter.getCurrentUser(), presenter.prevChannelId)
                // Receivers are moved back only while not stopping and when channelName contains
                // searchText, matched case-sensitively because ignoreCase is false.
                if (!presenter.isStopping && presenter.channelName.contains(presenter.searchText, false)) {
                    for (calledUser: CalledUser in presenter.receivers) {
                        presenter.userRepository.moveUserToPreviousChannel(calledUser.user.userId)
                    }
                }
                // activeUsers is cleared before it is pushed, so subscribers get the same list
                // object, now empty. receivers and usersToAdd are cleared only after the loop
                // above has used receivers.
                presenter.activeUsers.clear()
                presenter.activeUsersSubject.onNext(presenter.activeUsers)
                presenter.receivers.clear()
                presenter.usersToAdd.clear()
                presenter.channelName = "<-no-name->"
                val channelId: Int? = -1
                presenter.channelId = channelId!!
                presenter.prevChannelId = channelId
            }
            3 -> {
                val useCase: EmergencyStartUseCase = this.owner as EmergencyStartUseCase
                // Kinds 3, 4 and 6 turn an upstream error into onError on the owner's subject,
                // which ends that subject for its subscribers.
                useCase.subject.onError(value as Throwable)
            }
            4 -> {
                val useCase: StartCallUseCase = this.owner as StartCallUseCase
                val e: Throwable = value as Throwable
                useCase.state.onError(e)
            }
            5 -> {
                val itemObserver: SingleItemObserver = this.owner as SingleItemObserver
                val user: UserProfile2 = value as UserProfile2
                // Forwards the user as the next item; unlike the error kinds, this keeps the
                // subject open.
                itemObserver.subject.onNext(user)
            }
            6 -> {
                val settingsObserver: SettingsObserver = this.owner as SettingsObserver
                val settingsError: Throwable = value as Throwable
                settingsObserver.subject.onError(settingsError)
            }
            7 -> {
                val callManager: CallManager2 = this.owner as CallManager2
                val users: List<UserProfile2> = value as List<UserProfile2>
                // Maps profiles to names in order, with the list sized up front; an empty input
                // publishes an empty names list rather than nothing.
                val names: ArrayList<String> = ArrayList(users.size)
                for (user in users) {
                    names.add(user.name)
                }

                callManager.emergencyUserNames.onNext(names)
            }
            8 -> {
                val listener: DispatchListener = this.owner as DispatchListener
                val list: List<*> = value as List<*>
                // Passes the list through unchanged to the listener's own consumer.
                listener.consumer.accept(list)
            }
            9 -> {
                val audioManager: AudioManager = this.owner as AudioManager
                // Restores normal mode and then logs the mode read back, so the log shows whether
                // the system kept a different one.
                audioManager.setMode(AudioManager.MODE_NORMAL)
                Logger2.info(AudioController.TAG, "=audioState restore AMode=" + audioManager.mode)
            }
            10 -> {
                // Looks up the vibrator service by its string name on each call and vibrates once
                // for 250 ms.
                val audioController: AudioController = this.owner as AudioController
                (audioController.getAppContext().getSystemService("vibrator") as Vibrator).vibrate(250L)
            }
            else -> {
                // Catch-all for any kind not listed above, including 11: writes a ShortcutSelector
                // row with only userId set, through a cupboard compartment over the writer's
                // database.
                val writer: ProfileWriter = this.owner as ProfileWriter
                val user: UserProfile2 = value as UserProfile2
                val v: ContentValues = ContentValues()
                v.put("userId", user.userId)
                DatabaseCompartment(cupboard(), (writer.getDb() as SQLiteDatabase)).put(ShortcutSelector::class.java, v)
            }
        }
    }

    override fun test(item: Any): Boolean {
        when (this.kind) {
            11 -> {
                val userManager: UserManager = this.owner as UserManager
                // Matches when the release id equals the current user's id widened to Long; with
                // no current user the right side is null, so the result is false.
                return (item as LwpUserRelease).id == userManager.getCurrentUser()?.userId?.toLong()
            }
            else -> {
                // Keeps only feature containers whose clazz is exactly the owner class; Class
                // equality is by identity, so subclasses do not match.
                val featureClass: Class<*> = this.owner as Class<*>
                return (item as FeatureContainer).clazz == featureClass
            }
        }
    }
}
