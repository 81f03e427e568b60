package app.drawer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feature3.ActionItem
import com.norvivex.flex.legacy.databinding.ItemMainDrawerBinding
import io.reactivex.subjects.BehaviorSubject

/**
 * The drawer's list of feature items and the position selected in it. The list itself is the
 * adapter's data: adding, removing or sorting items shows after notifyDataSetChanged. -1 means no
 * position is selected.
 */
class DrawerActionAdapter(
    val actions: MutableList<ActionItem> = ArrayList()
) : RecyclerView.Adapter<DrawerActionAdapter.ActionViewHolder>(), MutableList<ActionItem> by actions {

    /** Every selected position, starting with -1; a click or a key step pushes a new one. */
    val selectedPositionSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(-1)

    val selectedPosition: Int
        get() = selectedPositionSubject.value ?: -1

    fun setSelectedPosition(position: Int) {
        selectedPositionSubject.onNext(position)
    }

    /** Selects the position only when an item stands there; other values are ignored. */
    fun selectIfValid(position: Int) {
        if (position in actions.indices) {
            setSelectedPosition(position)
        }
    }

    /** The list that shows this adapter, while one is attached. */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /** Scrolls the attached list to the position when an item stands there; other values are ignored. */
    fun scrollTo(position: Int) {
        if (position in actions.indices) {
            recyclerView?.scrollToPosition(position)
        }
    }

    fun clearActions() {
        actions.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = actions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder =
        ActionViewHolder(ItemMainDrawerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val item = actions[position]
        val binding = holder.binding
        binding.titleTextView.setText(item.title)
        val drawable = item.drawable
        if (drawable != null) {
            binding.iconImageView.setImageDrawable(drawable)
        } else {
            binding.iconImageView.setImageResource(item.icon)
        }
        binding.root.isSelected = position == selectedPosition
        binding.root.setOnClickListener(ClickHandler(this, holder, 0))
    }

    class ActionViewHolder(val binding: ItemMainDrawerBinding) : RecyclerView.ViewHolder(binding.root)
}
