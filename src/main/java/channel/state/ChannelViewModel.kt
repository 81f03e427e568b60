/*
 * Bundles the channel and user managers with Rx subjects for channel state. The behavior subjects
 * give each new subscriber the latest value, which starts as an empty list and false. The mute and
 * volume publish subjects reach only subscribers present when a value is emitted. A composite
 * disposable collects subscriptions so they can be disposed together.
 */
package channel.state

import app.channel.ChannelManager
import app.ralbevex.RalbeVexModel
import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import app.users2.UserManager

class ChannelViewModel(
    val channelManager: ChannelManager,
    val userManager: UserManager
) {

    //region Properties
    val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()

    val channelsState: io.reactivex.subjects.BehaviorSubject<List<RalbeVexModel>> = io.reactivex.subjects.BehaviorSubject.createDefault(emptyList())

    val talkingState: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.createDefault(false)
    val muteEvents = io.reactivex.subjects.PublishSubject.create<Boolean>()
    val volumeEvents = io.reactivex.subjects.PublishSubject.create<Int>()

    val disposables = io.reactivex.disposables.CompositeDisposable()
}
