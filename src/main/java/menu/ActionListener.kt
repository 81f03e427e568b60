package menu

import android.content.Context
import app.broadcast.BroadcastCallFeature
import app.feature3.ActionClickListener
import app.feature3.FeatureContainer

/**
 * Menu click of the broadcast call feature for a list of users. Kind 0 starts the broadcast call
 * to the ids of the users the list holds.
 */
class ActionListener(
    private val feature: BroadcastCallFeature,
    private val source: FeatureContainer,
    private val kind: Int
) : ActionClickListener {
    override fun onClick(ctx: Context) {
        when (kind) {
            0 -> feature.controller.startBroadcastCall(ctx, source.items?.map { it.userId })
        }
    }
}
