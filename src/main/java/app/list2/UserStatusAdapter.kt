/*
 * Lists selectable statuses as rows with a radio button, one row per element of statuses. Tapping
 * a row hands its item to onStatusSelected. The adapter never changes selectedStatus itself, so
 * the caller sets it and calls notifySelectionChanged to redraw the checks. Status items tint the
 * button in their own color, and other items use gray when unchecked and blue when checked.
 */
package app.list2

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.userprofile3.ProfileItem
import app.userprofile3.Status
import com.norvivex.flex.legacy.databinding.ProfileStatusItemBinding
import com.norvivex.flex.ptt100.R

class UserStatusAdapter(
    private val onStatusSelected: (status: ProfileItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled directly by callers, who must notify the adapter after changing it.
     */
    val statuses: ArrayList<ProfileItem> = ArrayList()
    /**
     * Compared with == against each row's item, so ProfileItem equality decides which row is
     * checked; null leaves every row unchecked.
     */
    var selectedStatus: ProfileItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        StatusViewHolder(
            ProfileStatusItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = statuses[position]
        val statusHolder = holder as StatusViewHolder
        statusHolder.statusTitle.text = item.name
        if (item is Status) {
            // A single-color list tints the button the same whether it is checked or not.
            statusHolder.selectButton.buttonTintList = ColorStateList.valueOf(item.color)
        } else {
            // The negated attribute id matches views where that state is not set; ColorStateList
            // uses the first matching state row.
            statusHolder.selectButton.buttonTintList = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked), // unchecked
                    intArrayOf(android.R.attr.state_checked)   // checked
                ),
                intArrayOf(
                    statusHolder.resolveColor(R.color.gray_5),
                    statusHolder.resolveColor(R.color.blue_3)
                )
            )
        }
        // The click reads statuses at the position captured when the row was bound.
        statusHolder.itemView.setOnClickListener { onStatusSelected(statuses[position]) }
        statusHolder.selectButton.isChecked = selectedStatus == statuses[position]
    }

    override fun getItemCount(): Int = statuses.size

    /**
     * Redraws the rows after selectedStatus changed, so only the selected one stays checked.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifySelectionChanged() {
        // Rebinds every row, because the previously selected row is not tracked.
        notifyDataSetChanged()
    }

    inner class StatusViewHolder(
        binding: ProfileStatusItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
        val statusTitle: TextView = binding.statusTitle
        val selectButton: RadioButton = binding.selectButton

        fun resolveColor(colorRes: Int): Int {
            // getColor with a theme argument exists from API 23 on; older versions use the
            // deprecated one-argument form, and both resolve without a theme here.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                itemView.resources.getColor(colorRes, null)
            } else {
                @Suppress("DEPRECATION")
                itemView.resources.getColor(colorRes) // Fallback for API < 23
            }
        }
    }

}
