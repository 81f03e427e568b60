package app.conference

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.norvivex.flex.legacy.databinding.ItemPtvCallLayoutBinding

/** View holder that keeps its view binding; the binding's root is the item view. */
class ViewBindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {}
