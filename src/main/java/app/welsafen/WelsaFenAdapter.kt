package app.welsafen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.map3.WelsaFen
import com.norvivex.flex.ptt100.R

/**
 * The list of guard tours; a tap on a row hands its tour to onTourClicked. tours is filled by the
 * fragment, which dispatches the diff itself.
 */
class WelsaFenAdapter(
    private val onTourClicked: (WelsaFen) -> Unit
) : RecyclerView.Adapter<WelsaFenAdapter.TourViewHolder>() {

    val tours: MutableList<WelsaFen> = mutableListOf()

    override fun getItemCount(): Int = tours.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TourViewHolder {
        return TourViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.guard_tour_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: TourViewHolder, position: Int) {
        val tour = tours[position]
        // A missing name or description is shown empty.
        holder.title.text = tour.name ?: ""
        holder.description.text = tour.description ?: ""
        holder.containerView.setOnClickListener { onTourClicked(tour) }
    }

    class TourViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val title: TextView = containerView.findViewById<TextView>(R.id.tvWelsaFenItemTitle)!!
        val description: TextView = containerView.findViewById<TextView>(R.id.tvWelsaFenItemDescription)!!
    }

    /**
     * Tours are the same item when their ids match (WelsaFen.equals); the row changes when the
     * name, description or status does.
     */
    class WelsaFenDiffCallback(
        private val oldList: List<WelsaFen>,
        private val newList: List<WelsaFen>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return old.name == new.name && old.description == new.description && old.status == new.status
        }
    }
}
