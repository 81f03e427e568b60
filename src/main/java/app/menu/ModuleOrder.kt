/*
 * Gives the sort position of an ActionItem. Items targeting one of the four listed classes get
 * fixed positions 0 to 3, looked up by class name. Any other item keeps its own order value.
 */
package app.menu

import app.channellist.ChannelListPresenter
import app.feature3.ActionItem
import app.history.ChannelController
import app.map4.MapFeature
import userlist.UserListFeature

object ModuleOrder {
    private val CLASS_ORDER = hashMapOf<String, Int>(
        UserListFeature::class.java.name to 0,
        ChannelListPresenter::class.java.name to 1,
        MapFeature::class.java.name to 2,
        ChannelController::class.java.name to 3
    )

    fun orderOf(item: ActionItem): Int {
        return CLASS_ORDER[item.targetClass.name] ?: item.order
    }
}
