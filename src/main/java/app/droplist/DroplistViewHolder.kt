/*
 * Base holder whose bind fills a droplist row from an item and its list position.
 */
package app.droplist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import indoor.model.LocationWithLevel

abstract class DroplistViewHolder(view: View) : RecyclerView.ViewHolder(view) {

	abstract fun bind(item: LocationWithLevel, position: Int)
}
