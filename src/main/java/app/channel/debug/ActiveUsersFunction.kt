package app.channel.debug

import app.config.UserProfile2
import app.videostreams.ui.activeStreamUsers
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Turns each users-changed signal of the video streams controller into the current list of
 * invited users, each paired with whether the user is in the stream's channel. kind is kept for
 * the callers that name it; there is only one conversion.
 */
class ActiveUsersFunction(private val controller: VideoStreamsController, private val kind: Int) :
    Function<Any, Observable<List<Pair<UserProfile2, Boolean>>>> {

    override fun apply(signal: Any): Observable<List<Pair<UserProfile2, Boolean>>> =
        Observable.just(activeStreamUsers(controller))
}
