/*
 * Supplies the drawer item for password reset and relays reset results. initialize builds the item
 * and a fresh result subject, and getState2 hands out a listener that turns matching notifications
 * into integers on that subject. Senders tag requests with changeType and the listener filters on
 * the same string. dispose2 completes the subject, which ends all current subscribers.
 */
package app.resetpassword

import android.content.Context
import app.actions3.NavigationAction
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connect.MessageType
import app.config.ConfigHelper
import app.users2.UserManager
import app.feature3.ActionItem
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemSource
import com.google.protobuf.MessageLite
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.ptt100.R
import io.reactivex.subjects.PublishSubject
import properties.PropertyFactory

class ResetPasswordFeature : ItemSource {

    /**
     * initialize replaces this subject, so anyone subscribed before that stays on the old one and
     * sees no later results.
     */
    var resultSubject: PublishSubject<Int> = PublishSubject.create()

    private var config: ActionItemAdapter? = null

    override fun initialize(context: Context) {
        resultSubject = PublishSubject.create()

        val builder = ActionItemBuilder(context, ResetPasswordFeature::class.java)
        builder.titleRes = R.string.reset_password
        builder.iconRes = R.drawable.ic_reset_password_inactive
        builder.normalColor = R.color.navigation_drawer_active
        builder.selectedColor = R.color.navigation_drawer_active
        builder.pressedColor = R.color.navigation_drawer_inactive
        builder.order = FeatureOrder.getOrder(ResetPasswordFeature::class.java)

        val currentUser = AppComponentHolder.instance!!.getComponent(UserManager::class.java)?.getCurrentUser()
        val allowSettings = currentUser?.let { with(ConfigHelper) { it.getAllowSettings() } } ?: "0"

        // The item is always shown only when allowSettings is exactly "0", which includes the
        // default used when there is no current user.
        builder.alwaysShown = "0" == allowSettings
        builder.checkable = true
        builder.clickListener = NavigationAction.RESET_PASSWORD
        config = builder.build() as ActionItemAdapter
    }

    override fun isAvailable(context: Context): Boolean = true

    override fun getDefaultItem(): ActionItem? = config

    /**
     * Each call builds a new inner listener bound to this feature instance and its current
     * subject.
     */
    override fun getState2(): ClientRegistry = NotificationListener()

    override fun <T> getTypedItems(any: T): List<FeatureView<T>> {
        return ArrayList()
    }

    override fun dispose2() {
        resultSubject.onComplete()
    }

    override fun getChildren(): Collection<Event>? {
        return null
    }

    override fun getItemsFor(any: Any?): List<ActionItem> {
        return ArrayList()
    }

    inner class NotificationListener : ClientRegistry {
        override fun sendMessage(messageType: MessageType, message: MessageLite) {
            when (messageType) {
                MessageType.Notification -> {
                    // Messages that are not Notification protos are dropped, and notifications
                    // whose type differs from changeType are ignored.
                    val notification = message as? NorvivexProto.Notification ?: return
                    if (notification.getType() == changeType) {
                        // Uses the first entry keyed "result_id" that has a value: a value "3"
                        // emits 3, a missing entry emits -1, and a non-numeric value makes toInt
                        // throw NumberFormatException.
                        val configItem = notification.getConfigList()
                            .firstOrNull { it.hasKey() && it.key == "result_id" && it.hasValue() }
                        if (configItem != null) {
                            resultSubject.onNext(configItem.value.toInt())
                        } else {
                            resultSubject.onNext(-1)
                        }
                    }
                }
                else -> {
                    // no-op
                }
            }
        }

        /**
         * Restricts this listener to notification messages; a new set is built on each read.
         */
        override val clients: Set<MessageType> get() {
            return setOf(MessageType.Notification)
        }
    }

    companion object {
        /**
         * Computed once, on first use of the companion, and shared by the sending action and the
         * listener's filter.
         */
        val changeType: String =
            PropertyFactory.normalize(x.d_2.s(0) + "_CHANGE")
    }
}
