package channel.state

import app.channel.ChannelManager
import app.ralbevex.RalbeVexModel
import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import app.users2.UserManager

class ChannelViewModel(
    private val channelManager: ChannelManager,
    private val userManager: UserManager
) {

    //region Properties
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()

    val channelsState: gu.a_2<List<RalbeVexModel>> = gu.a_2.b(emptyList())

    val talkingState: gu.a_2<Boolean> = gu.a_2.b(false)
    val muteEvents = gu.b_2<Boolean>()
    val volumeEvents = gu.b_2<Int>()

    private val disposables = lt.a_2()
}
