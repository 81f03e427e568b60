/*
 * Dialog listing statuses as tickable rows, with the ticked row positions collected in selectedIds
 * and an empty list meaning every status. OK hands that list to the listener and closes, while
 * Cancel only closes; either way, onDestroyView then reports onDismissed and drops the listener.
 * isTaskMode only picks the title, so it must be set before the view is created, and the rows come
 * from the EmcFeature's manager when withFeature runs its block.
 */
package app.emc

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.feature3.FeatureWrapper
import app.issue.EmcFeature

import com.norvivex.flex.ptt100.R

class TaskFilterFragment : DialogFragment() {

    // ---- Data / state ----
    private val featureHolder = FeatureWrapper(EmcFeature::class.java)
    /**
     * Holds adapter row positions, not the values from issueIds.
     */
    val selectedIds = arrayListOf<Int>()
    var isTaskMode: Boolean = true

    // ---- UI ----
    private lateinit var mSaveIcon: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var mOkBtn: Button
    private lateinit var mCancelBtn: Button
    private var adapter: StatusAdapter? = null

    // Receives the chosen status positions and the close event
    @JvmField
    var listener: FilterListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?) =
        inflater.inflate(R.layout.dialog_status_filter, container, false).apply {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

            findViewById<TextView>(R.id.titleDialog)!!.text =
                if (isTaskMode) getString(R.string.task_filter) else getString(R.string.subtask_filter)

            mSaveIcon = findViewById<ImageView>(R.id.save)!!.apply {
                // sort icon
                val fragmentContext = this@TaskFilterFragment.context
                if (fragmentContext != null) {
                    // Any exception while loading the icon is swallowed, leaving the layout's own
                    // background.
                    try { background = androidx.core.content.res.ResourcesCompat.getDrawable(fragmentContext.resources, R.drawable.ic_task_sort, null) } catch (_: Exception) {}
                }
            }

            recyclerView = findViewById<RecyclerView>(R.id.statusesRecycler)!!
            mOkBtn = findViewById<Button>(R.id.btn_ok)!!
            mCancelBtn = findViewById<Button>(R.id.btn_cancel)!!

            mOkBtn.setOnClickListener {
                // The listener gets selectedIds itself, not a copy. dismiss then leads to
                // onDestroyView, so onDismissed follows onApplied.
                listener?.onApplied(selectedIds)
                dismiss()
            }
            mCancelBtn.setOnClickListener { dismiss() }

            featureHolder.withFeature { feature ->
                adapter = StatusAdapter(feature.manager.issueIds)
                recyclerView.adapter = adapter
                recyclerView.layoutManager = LinearLayoutManager(this@TaskFilterFragment.context)
            }
        }

    /**
     * Runs whenever the view is torn down, after OK, Cancel or any other close, and then clears
     * listener so this instance does not call it again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        listener?.onDismissed()
        listener = null
    }

    // ===== Adapter =====
    private inner class StatusAdapter(private val items: List<Int>) :
        RecyclerView.Adapter<StatusAdapter.StatusViewHolder>() {

        /**
         * Maps each position to its ticked state as last shown or toggled; click handling reads
         * this map instead of the RadioButton.
         */
        @SuppressLint("UseSparseArrays")
        private val checkedStates: MutableMap<Int, Boolean> = hashMapOf()

        override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
            // Null once the fragment has no context; the title is then left as whatever the
            // recycled holder showed.
            val title = context?.getString(items[position])
            // An empty selection means every status is selected
            val isChecked = selectedIds.isEmpty() || selectedIds.contains(position)

            if (title != null) {
                holder.titleView.text = title
            }
            holder.checkBox.isChecked = isChecked
            checkedStates[position] = isChecked

            // Example with three rows and an empty selection: tapping row 1 fills the list to [0,
            // 1, 2] and then removes the element 1, giving [0, 2]. Tapping row 1 while the list is
            // [1] is ignored. The handler uses the position captured at bind time, and remove here
            // removes by value, not by index.
            holder.rootView.setOnClickListener {
                // toggle the status and keep the selection in sync
                if (checkedStates[position] == true) {
                    // Unticking one of "every status" (the empty list) leaves all the others ticked.
                    if (selectedIds.isEmpty()) selectedIds.addAll(items.indices)
                    // The last ticked row stays ticked, since an empty list would mean every status.
                    if (selectedIds.size == 1 && selectedIds.contains(position)) return@setOnClickListener
                    holder.checkBox.isChecked = false
                    checkedStates[position] = false
                    selectedIds.remove(position)
                } else {
                    holder.checkBox.isChecked = true
                    checkedStates[position] = true
                    selectedIds.add(position)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_status_filter_item, parent, false)
            return StatusViewHolder(view)
        }

        override fun getItemCount(): Int = items.size

        /**
         * Each lookup uses !!, so a row layout missing one of these IDs throws when the holder is
         * created.
         */
        inner class StatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById<TextView>(R.id.titleStatus)!!
            val checkBox: RadioButton = itemView.findViewById<RadioButton>(R.id.checkStatus)!!
            val rootView: FrameLayout = itemView.findViewById<FrameLayout>(R.id.root)!!
        }
    }

    /**
     * onApplied receives row positions; onDismissed comes on every view teardown.
     */
    interface FilterListener {
        fun onDismissed()
        fun onApplied(ids: List<Int>)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
