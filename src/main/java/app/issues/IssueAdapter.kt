/*
 * Lists issue entries in a RecyclerView, keeping every entry in issues and the shown, filtered and
 * sorted subset in filteredIssues, which all positions and counts index. setSelectedIds rebuilds
 * filteredIssues from issues, sorts it and redraws, so it must run after issues changes for the
 * rows to show that change. Binding styles each row by its closed and selected state and moves the
 * entry's marker view into the row. Selection is held in selectedIssue and matched by issue id;
 * clearSelection hides its marker and resets it, and recycling a row hides the marker of the issue
 * bound to it.
 */
package app.issues

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crash.BackgroundTask
import app.issue.EmcFeature
import app.issue.EmcIssueManager
import app.issue.IssueFormat
import app.wire.WireUtils
import com.norvivex.flex.ptt100.R
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.LinkedList
import java.util.Locale

class IssueAdapter(
	val callback: IssueListListener,
	var filterMode: Int,
	@JvmField var issueSource: EmcFeature?
) : RecyclerView.Adapter<IssueAdapter.IssueViewHolder>() {

	/**
	 * Every loaded entry, kept apart from filteredIssues; only setSelectedIds copies from it into
	 * the shown list.
	 */
	val issues = Collections.synchronizedList(LinkedList<IssueEntry>())
	var selectedIssue: IssueEntry? = null
	var inflater: LayoutInflater? = null
	/**
	 * Replaced as a whole by setSelectedIds; when empty, no filter is applied.
	 */
	val selectedIds = arrayListOf<Int>()
	val filteredIssues = Collections.synchronizedList(LinkedList<IssueEntry>())
	val dateFormat = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH)

	fun clearSelection() {
		// A missing id becomes -1 on either side and -1 never matches, so an entry without an
		// issue is never taken as the selected one.
		fun IssueEntry.matchesSelectedId(): Boolean {
			val selectedIssueId = with(selectedIssue){ this?.issue?.id?:-1 }
			return (this.issue?.id?: -1 ).let {
				it == selectedIssueId && selectedIssueId != -1
			}
		}

		selectedIssue?:return

		if (selectedIssue != null) {
			// If the selected entry is not in the shown list or has no marker, no animation runs,
			// but the selection is still cleared below.
			filteredIssues.firstOrNull { it.matchesSelectedId() }?.let {
				it.marker?.hideWithAnimation(BackgroundTask(this, it, 2))
			}
			selectedIssue = null
		}

	}

	/**
	 * Searches only the shown list, so an entry that is filtered out gives null; with duplicate
	 * ids the first in sorted order wins.
	 */
	fun findIssueById(issueId: Int): IssueEntry? {
		return filteredIssues.firstOrNull {
				(it.issue != null) && it.issue!!.id == issueId
		}
	}

	@SuppressLint("NotifyDataSetChanged")
	fun setSelectedIds(ids: List<Int>) {
		selectedIds.let {
			it.clear()
			it.addAll(ids)
		}
		filteredIssues.clear()
		if (selectedIds.isEmpty()) {
			filteredIssues.addAll(issues)
		} else {
			for (issueEntry in issues) {
				// An entry is kept when its issue size minus one is among the ids, e.g. size 3 is
				// kept for id 2; a null issue gives null, which no Int in the list matches.
				if (selectedIds.contains(issueEntry.issue?.let { it.size - 1 })) {
					filteredIssues.add(issueEntry)
				}
			}
		}
		// Sorting before the redraw makes the rows bind in sorted order.
		sortFilteredIssues()
		notifyDataSetChanged()
	}

	/**
	 * Rebuilds every row, so a changed selectedIssue shows on all of them.
	 */
	fun refreshList() {
		notifyDataSetChanged()
	}

	/**
	 * Orders by issue size ascending, null sizes first, and on ties by addedDate, newest first.
	 */
	fun sortFilteredIssues() {
		filteredIssues.sortWith(
			DateTieBreakComparator(IssueIdComparator())
		)
	}

	/**
	 * An entry without an issue gets nothing bound, so its row keeps whatever the reused holder
	 * showed last.
	 */
	override fun onBindViewHolder(issueVH: IssueViewHolder, position: Int) {
		val isSelected = selectedIssue != null && selectedIssue!!.issue?.id == filteredIssues[position].issue?.id
		var headerText: String? = null
		// The listener keeps the position the row had at bind time.
		val openIssueListener = IssueClickListener(this,position)
		if (filteredIssues[position].issue != null) {
			val doc = filteredIssues[position].issue!!
			val receiverType =
				if (filteredIssues[position].issue == null) R.string.redmine_status_new else IssueFormat
					.getStatusResId(doc)
			issueVH.boundIssueId = doc.id
			headerText = doc.genre

			if (headerText != null) {
				issueVH.firstLine!!.text = headerText
			} else {
				issueVH.firstLine!!.text = ""
			}
			issueVH.statusView!!.setText(receiverType)
			// Default look: main and sub text colours on a green background; currentBackground
			// records each background that is set.
			issueVH.firstLine!!.setTextColor(issueVH.text1MainColor!!)
			issueVH.secondLine!!.setTextColor(issueVH.text1SubColor!!)

			issueVH.statusView!!.setTextColor(issueVH.text1SubColor!!)
			issueVH.rowView!!.setBackgroundColor(issueVH.greenColor4Int)
			issueVH.currentBackground = issueVH.greenColor4Int

			// releaseDate is shown when duration equals the new-status resource id, otherwise
			// addedDate; the second line then reads "#<id> - <date>".
			val date =
				if (filteredIssues[position].issue != null && filteredIssues[position].issue!!.duration == R.string.redmine_status_new) {
					filteredIssues[position].issue!!.releaseDate
				} else {
					filteredIssues[position].issue!!.addedDate
				}
			issueVH.secondLine!!.text =
				String.format(issueVH.formatPattern, "#" + doc.id, dateFormat.format(date))

			// Closed rows switch to the second set of text colours on gray.
			if (filteredIssues[position].issue != null && filteredIssues[position].issue!!.duration == R.string.redmine_status_closed) {
				issueVH.firstLine!!.setTextColor(issueVH.text2MainColor!!)
				issueVH.secondLine!!.setTextColor(issueVH.text2SubColor!!)
				issueVH.statusView!!.setTextColor(issueVH.text2SubColor!!)
				issueVH.rowView!!.setBackgroundColor(issueVH.grayColor3)
				issueVH.currentBackground = issueVH.grayColor3
			}
			// Selection styling comes after the closed styling, so a selected closed row shows
			// green; type also sets the showIcon level.
			val type: Int
			when (isSelected) {
				true -> {
					type = 1
					issueVH.firstLine!!.setTextColor(issueVH.greenColor4!!)
					issueVH.secondLine!!.setTextColor(issueVH.greenColor4Alt!!)
					issueVH.statusView!!.setTextColor(issueVH.greenColor4Alt!!)
					issueVH.rowView!!.setBackgroundColor(issueVH.greenColor2)
					issueVH.currentBackground = issueVH.greenColor2
				}
				false ->{
					type = 0
				}
			}
			// Icon levels: 0 unselected, 1 unselected with ids, 2 selected, 3 selected with ids;
			// null ids count as empty.
			var statusImageLevel = if (isSelected) 2 else 0
			if (doc.ids?.isEmpty() == false) {
				statusImageLevel = if ((isSelected)) 3 else 1
			}
			issueVH.orderIcon!!.setImageLevel(statusImageLevel)
			issueVH.showIcon!!.setImageLevel(type)

			// A view can have only one parent, so the marker's current container is emptied first;
			// addView would throw otherwise.
			if (filteredIssues[position].marker?.root?.parent != null) {
				(filteredIssues[position].marker!!.root!!.parent as ViewGroup).removeAllViews()
			}
			// Removes any marker another entry left in this reused row.
			issueVH.expandContainer!!.removeAllViews()
			filteredIssues[position].marker?.root?.let { issueVH.expandContainer!!.addView(it) }
			issueVH.rowView!!.setOnClickListener(openIssueListener)

			// Only the selected row forces its marker visible; other rows leave its visibility as
			// it is.
			if (isSelected) {
				filteredIssues[position].marker?.root?.visibility = View.VISIBLE
			}
			issueVH.rowView!!.onFocusChangeListener = FocusColorListener(issueVH)
		}
	}

	override fun onViewRecycled(holder: IssueViewHolder) {
		// Looks up the id saved at bind time; nothing happens if that entry is no longer shown.
		val e = findIssueById(holder.boundIssueId)
		e?.marker?.root?.visibility = View.GONE
	}

	override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): IssueViewHolder {
		// The inflater is made once from the first parent's context and then reused.
		if (inflater == null) {
			inflater = LayoutInflater.from(viewGroup.context)
		}
		val orderOverview = inflater!!.inflate(R.layout.order_view, viewGroup, false)
		return IssueViewHolder( orderOverview)
	}

	override fun getItemCount(): Int {
		return filteredIssues.size
	}

	/**
	 * Resolves colours and child views once per holder, so binding only has to assign them.
	 */
	@SuppressLint("SimpleDateFormat")
	inner class IssueViewHolder(view: View) : RecyclerView.ViewHolder(view) {

		@JvmField
		val whiteColor: Int
		private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)
		val grayColor3: Int

		@JvmField
		val greenColor4Int: Int

		@JvmField
		val greenColor2: Int

		@JvmField
		val greenColor4Alt: ColorStateList?

		@JvmField
		val greenColor4: ColorStateList?

		@JvmField
		val text2SubColor: ColorStateList

		@JvmField
		val text1SubColor: ColorStateList

		@JvmField
		val text2MainColor: ColorStateList

		@JvmField
		val text1MainColor: ColorStateList?

		@JvmField
		val formatPattern: String = "%s - %s"

		@JvmField
		val showIcon: ImageView?

		@JvmField
		val orderIcon: ImageView?

		@JvmField
		val expandContainer: FrameLayout?

		@JvmField
		val statusView: TextView?

		@JvmField
		val secondLine: TextView?

		@JvmField
		val firstLine: TextView?

		@JvmField
		val rowView: View?

		@JvmField
		var currentBackground: Int

		@JvmField
		var boundIssueId: Int

		init {
			text1MainColor = view.getContext().getResources().getColorStateList(R.color.text_1_main)
			text2MainColor = view.getContext().getResources().getColorStateList(R.color.text_2_main)
			text1SubColor = view.getContext().getResources().getColorStateList(R.color.text_1_sub)
			text2SubColor = view.getContext().getResources().getColorStateList(R.color.text_2_sub)
			greenColor4 = view.getContext().getResources().getColorStateList(R.color.green_4)
			// Loads the same green_4 resource as greenColor4.
			greenColor4Alt = view.getContext().getResources().getColorStateList(R.color.green_4)
			greenColor2 = view.getContext().getResources().getColor(R.color.green_2)
			greenColor4Int = view.getContext().getResources().getColor(R.color.green_4)
			grayColor3 = view.getContext().getResources().getColor(R.color.gray_3)
			whiteColor = view.getContext().getResources().getColor(R.color.white)
			// Starts green and is updated by each bind as the background changes.
			currentBackground = greenColor4Int
			rowView = view.findViewById<View?>(R.id.llOrder)
			firstLine = view.findViewById<TextView?>(R.id.firstLine)
			secondLine = view.findViewById<TextView?>(R.id.secondLine)
			statusView = view.findViewById<TextView?>(R.id.tvStatus)
			orderIcon = view.findViewById<ImageView?>(R.id.ivOrder)
			showIcon = view.findViewById<ImageView?>(R.id.ivShow)
			expandContainer = view.findViewById<FrameLayout?>(R.id.expand_container)
			firstLine!!.setTypeface(WireUtils.italicTypeface)
			secondLine!!.setTypeface(WireUtils.boldTypeface)
			statusView!!.setTypeface(WireUtils.regularTypeface)
			// Stays 0 until a bind with an issue sets it.
			boundIssueId = 0
		}
	}

	/**
	 * Compares issue size, not id; both entries must be non-null, while a null issue gives a null
	 * size, which sorts first.
	 */
	class IssueIdComparator : Comparator<IssueEntry?> {
		override fun compare(issueEntry1: IssueEntry?, issueEntry2: IssueEntry?): Int {
			return compareValues(
				issueEntry1!!.issue?.size,
				issueEntry2!!.issue?.size
			)
		}
	}

	/**
	 * Example: for two entries of equal size, the one with the later addedDate comes first.
	 */
	private class DateTieBreakComparator(private val primaryComparator: Comparator<IssueEntry?>) :
		Comparator<IssueEntry?> {
		override fun compare(issue1: IssueEntry?, issue2: IssueEntry?): Int {
			val comparisonResult = primaryComparator.compare(issue1, issue2)
			if (comparisonResult == 0) {
				//ties are ordered by added date, newest first
				return compareValues(issue2!!.issue?.addedDate, issue1!!.issue?.addedDate)
			}
			return comparisonResult
		}
	}
}
