/*
 * Offers camera actions in a user's menu and a status icon for a UserProfile2, both depending on
 * the RenmeNixManager held in state. initialize creates that manager, registers it as an observer
 * with AppComponentHolder and stores it; before that, getItemsFor returns null and bind leaves the
 * view unchanged. The menu and the icon check the same conditions: the user is online and a
 * picture provider, the manager reports isPictureMaster, and the user is enabled. dispose2 undoes
 * the registration, releases the account holder and removes two dialog types.
 */
package renmenix

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.callbacks.SwitchCallback
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connect.ServiceContainer
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import actions2.DispatchingCallback
import app.config.ConfigHelper.isPictureProvider
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.remote_picture.RenmeNixIncomingAcceptDialog
import com.norvivex.flex.features.remote_picture.RenmeNixReceivedFragment
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import download.EventBus

class RenmeNixFeature : ItemSource {

    @JvmField
    var state: RenmeNixManager? = null

    override fun getItemsFor(item: Any?): List<ActionItem>? {
        val state = this.state ?: return null
        val actions = ArrayList<ActionItem>()
        if (item is UserProfile2) {
            if (item.online) {
                val uid = item.userId
                // Actions appear only while no response is pending for this uid, whereas the
                // status icon stays visible during the wait and just changes level.
                if (state.isPictureMaster() && state.userEnabled(uid) && item.isPictureProvider() && !state.waitingResponse(uid)) {
                    // The back-camera entry dispatches through DispatchingCallback with the
                    // argument 2, while the front-camera entry uses SwitchCallback; both receive
                    // the same manager and profile.
                    actions.add(MenuItemFactory.create(R.string.feature_user_remote_picture_back_camera, R.drawable.selector_action_remote_picture_back, false, RenmeNixFeature::class.java, DispatchingCallback(state, item, 2)))
                    actions.add(MenuItemFactory.create(R.string.feature_user_remote_picture_front_camera, R.drawable.selector_action_remote_picture_front, false, RenmeNixFeature::class.java, SwitchCallback(state, item)))
                    return actions
                }
            }
        }

        // Null, not an empty list, is returned for offline users, failed checks and items that are
        // not UserProfile2.
        return null
    }

    override fun getState2(): ClientRegistry? {
        return state
    }

    override fun <T> getTypedItems(data: T): List<FeatureView<T>>? {
        if (data is UserProfile2) {
            return EventBus.singletonListOf(object : FeatureView<T> {
                override fun getOrder(): Int {
                    return 980
                }

                override fun createView(context: Context): View {
                    val imageView = ImageView(context)
                    imageView.setImageResource(R.drawable.status_remote_picture)
                    return imageView
                }

                override fun bind(data: T, view: View) {
                    // With no manager yet, the view keeps whatever visibility an earlier bind gave
                    // it.
                    val state = this@RenmeNixFeature.state ?: return

                    val userProfile = data as UserProfile2
                    // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
                    if (!userProfile.online || !userProfile.isPictureProvider() || !state.isPictureMaster() || !state.userEnabled(userProfile.userId)) {
                        view.visibility = View.GONE
                        return
                    }

                    // The image level is 1 while a response from this user is pending and 0
                    // otherwise, selecting a level of status_remote_picture.
                    view.visibility = View.VISIBLE
                    (view as ImageView).setImageLevel(if (state.waitingResponse(userProfile.userId)) 1 else 0)

                }
            })
        }
        return null
    }

    override fun isAvailable(context: Context): Boolean {
        return true
    }

    override fun initialize(context: Context) {
        val manager = RenmeNixManager(context)
        AppComponentHolder.registerObserver(manager)
        // state is assigned only after registration, so the menu and icon stay inactive until the
        // manager is registered.
        state = manager
    }

    override fun getChildren(): Collection<Event>? {
        return null
    }

    override fun getDefaultItem(): ActionItem? {
        return null
    }

    override fun dispose2() {
        // Calling this before initialize does nothing; state is not cleared afterwards, so a
        // second call repeats the cleanup.
        val state = this.state ?: return
        AppComponentHolder.unregisterObserver(state)
        AppComponentHolder.unregisterObserver(state.userListener)
        state.accountHolder.release()

        // Throws if no container instance exists, after the observers have already been
        // unregistered.
        val container: ServiceContainer = AppComponentHolder.instance!!
        // Without a DialogController, dialog removal is skipped but the earlier cleanup still
        // stands.
        val dialogController = container.getComponent(DialogController::class.java) ?: return
        dialogController.removeDialog(RenmeNixIncomingAcceptDialog::class.java)
        dialogController.removeDialog(RenmeNixReceivedFragment::class.java)

    }


}
