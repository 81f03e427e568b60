package app.binding

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list item that creates and binds its own view holder.
 */
interface ViewHolderBinder {

    fun bindView(holder: RecyclerView.ViewHolder, payloads: List<Any>)

    fun getViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun unbindView(holder: RecyclerView.ViewHolder)

    fun attachToWindow(holder: RecyclerView.ViewHolder)

    fun detachFromWindow(holder: RecyclerView.ViewHolder)

    /**
     * The item's view type; each concrete item answers for itself.
     */
    fun getType()
}
