package launch

import android.content.Context
import app.feature3.ActionClickListener

/**
 * An action item that starts a feature screen. A click on the item starts it with the clicked
 * view's context.
 */
interface FeatureStarter : ActionClickListener {

    fun startFeature(context: Context)

    override fun onClick(ctx: Context) {
        startFeature(ctx)
    }
}
