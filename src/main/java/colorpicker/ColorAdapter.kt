/*
 * Shows a fixed row of seven colour swatches in a RecyclerView and reports the colour of a tapped
 * swatch through onColorSelected. Binding marks the swatch at selectedPosition as selected. The
 * adapter never changes selectedPosition itself, so moving the highlight is up to the owner, who
 * sets it and rebinds.
 */
package colorpicker

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class ColorAdapter : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    @JvmField
    var selectedPosition = 0
    var onColorSelected: ((Int) -> Unit)? = null

    val content = ArrayList(listOf(
            Color.RED,
            Color.GREEN,
            Color.BLUE,
            Color.CYAN,
            Color.YELLOW,
            Color.LTGRAY,
            Color.MAGENTA
    ))

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val color = content[position]

        // Uses bindingAdapterPosition rather than the position argument; both refer to this
        // holder's slot while binding.
        holder.swatch.isSelected = (holder.bindingAdapterPosition == selectedPosition)
        holder.swatch.setColor(color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val context = parent.context

        val swatch = ColorSwatchView(context)
                .apply {
                    // Each swatch is a square 20 px smaller than the parent's measured height, and
                    // the 10 px margin on every side makes up the difference. With a 100 px
                    // parent, the swatch is 80 by 80 and fills 100 px including margins.
                    layoutParams = RecyclerView.LayoutParams(parent.measuredHeight - 20, parent.measuredHeight - 20)
                            .apply {
                                setMargins(10, 10, 10, 10)
                            }
                }

        return ColorViewHolder(swatch)
    }

    override fun getItemCount() = content.size

    inner class ColorViewHolder(val swatch: ColorSwatchView) : RecyclerView.ViewHolder(swatch) {

        init {
            // The colour is looked up at click time so it follows the slot the holder is bound to
            // now; a null callback makes the tap do nothing.
            swatch.setOnClickListener {
                onColorSelected?.invoke(content[bindingAdapterPosition])
            }
        }
    }
}
