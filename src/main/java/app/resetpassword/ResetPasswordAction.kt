/*
 * Starts a password reset for the given activity: unless the hash check stops it first, it
 * subscribes on the main thread to the feature's result subject, with callbacks tied to the
 * activity for subscription, each result and completion.
 */
package app.resetpassword

import app.actions.RunnableTask
import app.connect.AppComponentHolder
import app.emergency7.ResultConsumer
import app.errors.DispatchingCallback
import app.filecache.SwitchingConsumer
import app.listing.CallbackDispatcher
import app.config.UserProfile2
import app.users2.UserManager
import com.norvivex.flex.features.reset_password.ResetPasswordActivity

class ResetPasswordAction(
    private val activity: ResetPasswordActivity,
    private val password: String,
    private val userName: String,
) : (ResetPasswordFeature) -> Unit {

    override fun invoke(feature: ResetPasswordFeature) {
        val userManager = AppComponentHolder.getComponent(UserManager::class.java)
        // Falls back to a default UserProfile2 when there is no manager or current user, so the
        // check below still runs.
        val currentUser = userManager?.getCurrentUser() ?: UserProfile2()

        // When the activity uses hashing and the user's name equals the given password, code 16 is
        // recorded and nothing is subscribed.
        if (activity.useHash && currentUser.name == password) {
            activity.setLastResult(16)
            return
        }

        // resultSubject is a PublishSubject, so only results emitted after this subscription
        // arrive here; earlier ones are lost.
        feature.resultSubject
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe(ResultConsumer(activity, userName, password, 1))
            .doOnNext(DispatchingCallback(activity, 14))
            .doOnComplete(RunnableTask(activity, 4))
            .subscribe(SwitchingConsumer.integerSink, CallbackDispatcher.stackTracePrinterThird)
    }
}
