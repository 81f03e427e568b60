/*
 * Holds one process-wide LinkedHashMap from adapter classes to registered values, kept in
 * insertion order.
 */
package app.adapter.registry

import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterItem
import adapter.ItemAdapter
import java.util.LinkedHashMap

internal object ViewHolderRegistry {
	// Registered values, keyed by adapter class
	@JvmField
	val registry = LinkedHashMap<Class<out ItemAdapter<out AdapterItem<out RecyclerView.ViewHolder>>>, Any>()
}
