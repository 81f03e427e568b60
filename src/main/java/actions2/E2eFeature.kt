/*
 * Provides the end-to-end encryption feature. Initialization registers it for notifications,
 * enables the stored cipher and builds its drawer item. For a user whose "ae2e" flag is on, and
 * only while a non-empty encryption word exists, it offers a share-key action. Clicking that
 * action runs DispatchingCallback kind 0, which sends the word in a SHARE_KEY_NOTIFICATION. On the
 * receiving side, onConfigNotification silences sounds and opens a dialog carrying the received
 * key and the sender's name. dispose2 reverses the registration and enabling done in initialize.
 */
package actions2

import android.content.Context
import android.os.Bundle
import app.audio2.SoundControl
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.e2e.SharedKeyDialog
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import dialog.DialogController
import app.crypto.CipherSettings
import app.crypto.PrefsCipher
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.FeatureOrder
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.feature3.ItemDetails
import feature.ItemViewFactory
import app.feature3.MenuItemFactory
import java.util.HashMap
import logging.logD
import app.notify2.NotificationHandler
import app.notify2.NotificationSender
import app.config.UserProfile2
import app.feature3.ActionItemAdapter

class E2eFeature : ItemSource, NotificationHandler {
    var notifier: NotificationSender? = null
    var keyStore: PrefsCipher? = null

    override fun initialize(ctx: Context) {
        this.notifier = AppComponentHolder.instance!!.getComponent(NotificationSender::class.java)
        AppComponentHolder.registerObserver(this)
        // The CipherSettings component must be a PrefsCipher or absent, because any other
        // implementation makes this cast throw.
        this.keyStore = AppComponentHolder.instance!!.getComponent(CipherSettings::class.java) as PrefsCipher?
        this.keyStore?.enabled = true
        this.featureInfo = ActionItemBuilder(
            ctx,
            E2eFeature::class.java
        ).setTitleRes(R.string.feature_e2e_title)

            .setIconRes(R.drawable.ic_e2e_inactive)
            .setPressedColor(R.color.navigation_drawer_inactive)
            .setNormalColor(R.color.navigation_drawer_active)
            .setSelectedColor(R.color.navigation_drawer_active)
            .setOrder(FeatureOrder.getOrder(E2eFeature::class.java))
            .setDetails(ItemDetails(E2ePreferencesFragment::class.java.name, Bundle.EMPTY,false, true))
            .build() as ActionItemAdapter
    }

    var featureInfo: ActionItemAdapter? = null

    override fun dispose2() {
        this.notifier = null
        AppComponentHolder.unregisterObserver(this)

        // The cipher is disabled before the reference is dropped, so it does not stay enabled
        // after disposal.
        this.keyStore?.enabled = false
        this.keyStore = null
    }

    override fun getItemsFor(obj: Any?): List<ActionItem>? {
        val encWord = keyStore?.encWord
        // Returns null, not an empty list, when any condition fails: obj is not a UserProfile2,
        // there is no key store, the encryption word is empty, or the user's "ae2e" flag is false.
        if (obj is UserProfile2 && encWord != null && encWord.length > 0 && obj.getBooleanConfig("ae2e")) return listOf(
            MenuItemFactory.createItemDefaultOrderWithListener(
                R.string.feature_e2e_share_key,
                R.drawable.selector_action_send_key, true,
                E2eFeature::class.java,
                DispatchingCallback(this, obj, 0)
            )
        )
        return null
    }

    override fun getState2(): ClientRegistry? {
        return null
    }

    override fun getChildren(): MutableCollection<Event>? {
        return null
    }

    override fun <T : Any?> getTypedItems(type: T): List<ItemViewFactory<T>>? {
        return null
    }

    override fun onConfigNotification(
        type: String,
        config: HashMap<String, String>,
        actor: UserProfile2
    ) {
        // Other notification types are ignored, as is a share notification that lacks SHARED_KEY
        // or maps it to null.
        if ("SHARE_KEY_NOTIFICATION" == type && config.containsKey("SHARED_KEY")) {
            config["SHARED_KEY"]?.let { receivedKey ->
                logD(ReceivedKeyLog(actor))

                // Sounds are stopped before the dialog is queued. A missing SoundControl or
                // DialogController component skips only that step.
                AppComponentHolder.instance!!.getComponent(SoundControl::class.java)?.stopAll()

                val bundle = Bundle()
                bundle.putString("receivedDecKey", receivedKey)
                bundle.putString("fromUserName", actor.name)
                AppComponentHolder.instance!!.getComponent(DialogController::class.java)
                    ?.addDialog(SharedKeyDialog::class.java, bundle)
            }
        }
    }

    override fun onDataNotification(type: String, data: ByteArray, actor: UserProfile2) {}

    override fun isAvailable(context: Context): Boolean {
        return true
    }

    override fun getDefaultItem(): ActionItem? {
        return featureInfo
    }

}
