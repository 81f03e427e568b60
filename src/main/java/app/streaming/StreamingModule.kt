package app.streaming

import android.content.Context
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource

/**
 * Marks the streaming (remote video) module as on for users whose config has "allow_rv": the
 * registry enables it under that key and other parts ask the feature manager whether it is
 * enabled. It adds no drawer item or context action of its own.
 */
class StreamingModule : ItemSource {

    override fun initialize(context: Context) {}

    override fun isAvailable(context: Context): Boolean = true

    override fun dispose2() {}

    override fun getDefaultItem(): ActionItem? = null

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(target: T): List<FeatureView<T>>? = null

    override fun getItemsFor(obj: Any?): List<ActionItem>? = null

    override fun getChildren(): Collection<Any>? = null
}
