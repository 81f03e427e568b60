/*
 * Wires a RemoteVideoManager into the feature framework and exposes remote video state for users
 * as a status icon and menu actions. initialize creates the controller, registers its user
 * listener, seeds per-user state and refreshes. dispose2 undoes this by unregistering the listener
 * and closing the accept dialog, the capture screen and the player. Both the icon and the actions
 * appear only for an online UserProfile2 whose remote video sharing ConfigHelper allows, while the
 * controller is in listener mode and holds a pending entry for that user id. The controller field
 * is the shared state: the view binding, getItemsFor and stopRemoteVideo do nothing or return null
 * while it is null.
 */
package app.di

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.callbacks3.CallbackGroup
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.callbacks.MultiCallback
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.feature3.MenuItemFactory
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.remote_video_control.RemoteVideoIncomingAcceptDialog
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentPlayer
import com.norvivex.flex.ptt100.R

class RemoteVideoFeature : ItemSource {
  var controller: RemoteVideoManager? = null

  /**
   * Registers the user listener first, then, only in listener mode, pushes each currently known
   * user through updateUserState before a final refreshState.
   */
  override fun initialize(context: Context) {
    val controller = RemoteVideoManager(context)
    this.controller = controller
    AppComponentHolder.registerObserver(controller.userListener)
    if (controller.isRemoteVideoListener) {
      for (user in controller.userManager.getUserList()) {
        controller.updateUserState(user)
      }
    }
    controller.refreshState()
  }

  fun getFeatureController() = controller

  override fun getState2(): ClientRegistry? = null

  /**
   * Returns null for anything but a UserProfile2, otherwise exactly one status view with order
   * 982; the view hides itself in bind unless the same conditions checked in getItemsFor hold.
   */
  override fun <T : Any> getTypedItems(forObject: T): List<FeatureView<T>>? {
    if (forObject !is UserProfile2) {
      return null
    }
    return listOf(object : FeatureView<T> {
      override fun bind(forObject: T, view: View) {
        val user = forObject as UserProfile2
        val controller = controller
        if (controller == null) {
          return
        }
        if (!user.online || !with(ConfigHelper) { user.isRemoteVideoShare() }) {
          view.visibility = View.GONE
          return
        }
        if (!(controller != null &&
            controller.isRemoteVideoListener &&
            controller.pendingUserIds[user.userId] != null)
        ) {
          view.visibility = View.GONE
          return
        }
        // Image level 1 marks a user for whom isCamera is true and level 0 any other, choosing
        // between levels of the status_remote_video drawable.
        view.visibility = View.VISIBLE
        (view as ImageView).setImageLevel(if (controller != null && controller.isCamera(user)) 1 else 0)
      }

      override fun createView(context: Context): View {
        val view = ImageView(context)
        view.setImageResource(R.drawable.status_remote_video)
        return view
      }

      override fun getOrder() = 982
    })
  }

  override fun isAvailable(context: Context) = true

  /**
   * The field is cleared before teardown, so later calls treat the feature as uninitialized and a
   * second dispose2 returns at once.
   */
  override fun dispose2() {
    val controller = controller ?: return
    this.controller = null
    AppComponentHolder.unregisterObserver(controller.userListener)
    controller.fragmentManager.removeDialog(RemoteVideoIncomingAcceptDialog::class.java)
    RemoteVideoControlFragmentCapture.finishCaptureScreen()
    RemoteVideoControlFragmentPlayer.finisher.finishPlayer()
  }

  /**
   * @return null if the feature has not been initialized
   */
  fun stopRemoteVideo(remoteUser: UserProfile2) = controller?.let { controller ->
    if (controller.activeUser == remoteUser) {
      // The stop message, with an empty payload, is sent only when this user is the controller's
      // active user; the pending request below is removed for any user passed in.
      controller.messenger.sendMessage(remoteUser,
          "remote_video_control_stopped", ByteArray(0))
    }
    controller.removeRequestForUser(remoteUser)
    return@let
  }

  /**
   * For example, an offline user gives null; an online, pending, sharing user with no active
   * camera gives two start items, back then front, each carrying its facing in a CallbackGroup;
   * with an active camera and cameraType FRONT it gives one front stop item.
   */
  override fun getItemsFor(forObject: Any?): List<ActionItem>? {
    val items = ArrayList<ActionItem>()
    if (!(forObject is UserProfile2 &&
            forObject.online)) {
      return null
    }
    var controller = controller
    if (!(controller != null &&
            controller.isRemoteVideoListener &&
            controller.pendingUserIds[forObject.userId] != null)) {
      return null
    }
    if (!with(ConfigHelper) { forObject.isRemoteVideoShare() }) {
      return null
    }
    controller = this.controller
    if (controller != null && !controller.isCamera(forObject)) {
      items.add(MenuItemFactory.createItemDefaultOrderWithListener(
          R.string.feature_remote_video_control_back_camera_start,
          R.drawable.selector_action_remote_video_back, false,
          RemoteVideoFeature::class.java, CallbackGroup(this, forObject, CameraFacing.BACK)))
      items.add(MenuItemFactory.createItemDefaultOrderWithListener(
          R.string.feature_remote_video_control_front_camera_start,
          R.drawable.selector_action_remote_video_front, false,
          RemoteVideoFeature::class.java, CallbackGroup(this, forObject, CameraFacing.FRONT)))
    } else {
      // Without a known camera the back camera is assumed
      val type = controller?.cameraType ?: CameraFacing.BACK
      val titleRes: Int
      val iconRes: Int
      // Any facing other than FRONT gets the back-camera stop title and icon.
      when (type) {
        CameraFacing.FRONT -> {
          titleRes = R.string.feature_remote_video_control_front_camera_stop
          iconRes = R.drawable.selector_action_remote_video_front
        }
        else -> {
          titleRes = R.string.feature_remote_video_control_back_camera_stop
          iconRes = R.drawable.selector_action_remote_video_back
        }
      }
      // The single stop item uses a CameraStarter carrying the facing chosen above.
      items.add(MenuItemFactory.createItemDefaultOrderWithListener(
          titleRes, iconRes, false, RemoteVideoFeature::class.java,
          CameraStarter(this, forObject, type)))
    }
    return items
  }

  override fun getDefaultItem(): ActionItem? = null

  override fun getChildren(): Collection<Event>? = null
}
