package app.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * An item shown by a ModelAdapter. An identifier of -1 means none was assigned yet.
 */
interface AdapterItem<VH : RecyclerView.ViewHolder> {
    var identifier: Long
}
