package app.adapter

import java.util.concurrent.atomic.AtomicLong

/**
 * Gives items without an identifier (-1) one of their own, counting down from -2 so that they
 * never meet the identifiers given by the app.
 */
object MessageListAdapter {
    private val nextIdentifier = AtomicLong(-2L)

    fun <Item : AdapterItem<*>> assignIdentifiers(items: List<Item>): List<Item> {
        for (item in items) {
            if (item.identifier == -1L) {
                item.identifier = nextIdentifier.getAndDecrement()
            }
        }
        return items
    }
}
