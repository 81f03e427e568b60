/*
 * Shows each RalbeVexModel in the list as a clickable image in a RecyclerView. onCreateViewHolder
 * inflates one bound layout per row, and onBindViewHolder fills its image, content description and
 * click handlers from the model at that position. There is only one holder type, and the row count
 * is the list size.
 */
package renrarex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.camera.ClickDispatcher
import app.emergency11.EmergencyClickHandler
import app.ralbevex.RalbeVexModel
import com.norvivex.flex.legacy.databinding.ItemRalbeVexBinding
import androidx.appcompat.content.res.AppCompatResources

/**
 * Item count follows renraRex.size, so changes to the list must be reported to the adapter
 * before the next layout.
 */
class RenraRexAdapter(val renraRex: List<RalbeVexModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns RalbeVexViewHolder; any
        // other holder type would throw ClassCastException here.
        val ralbeVexViewHolder = holder as RalbeVexViewHolder
        // position lies within getItemCount's range, so this index stays in bounds as long as the
        // list and the count the adapter reported agree.
        val ralbeVex = renraRex[position]
        val context = ralbeVexViewHolder.ralbeVexImageView.context
        ralbeVexViewHolder.ralbeVexImageView.setImageDrawable(
            AppCompatResources.getDrawable(context, ralbeVex.drawableResId)
        )
        ralbeVexViewHolder.ralbeVexImageView.contentDescription = context.getString(ralbeVex.hintResId)

        // Listeners are set again on every bind because holders are recycled across positions; the
        // click handler gets the model, the long-click handler gets the adapter.
        ralbeVexViewHolder.ralbeVexImageView.setOnClickListener(ClickDispatcher(ralbeVex, 10))
        ralbeVexViewHolder.ralbeVexImageView.setOnLongClickListener(
            EmergencyClickHandler(
                this,
                1
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RalbeVexViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row view itself; a view already
        // attached to a parent would fail when added.
        val binding = ItemRalbeVexBinding.inflate(inflater, parent, false)
        return RalbeVexViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return renraRex.size
    }

    class RalbeVexViewHolder(binding: ItemRalbeVexBinding) : RecyclerView.ViewHolder(binding.root) {
        val rootView: View = binding.root
        val ralbeVexImageView: ImageView = binding.ralbeVexImageView
    }
}
