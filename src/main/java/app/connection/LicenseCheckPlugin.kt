package app.connection

import android.content.Context
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource

/**
 * The licence check's place in the feature registry (registered with the default condition, so it
 * is on whenever the app runs). It adds no drawer item or context action and grants nothing: what
 * the licence allows is decided by the server keys of the other features' conditions.
 */
class LicenseCheckPlugin : ItemSource {

    override fun initialize(context: Context) {}

    override fun isAvailable(context: Context): Boolean = true

    override fun dispose2() {}

    override fun getDefaultItem(): ActionItem? = null

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(target: T): List<FeatureView<T>>? = null

    override fun getItemsFor(obj: Any?): List<ActionItem>? = null

    override fun getChildren(): Collection<Any>? = null
}
