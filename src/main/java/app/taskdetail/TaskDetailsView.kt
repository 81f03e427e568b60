/*
 * Builds a collapsible details panel for one issue: the constructor looks up feature and user
 * services, fills an attachment list and a summary text, then appends one label/value row per
 * present issue property, followed by visible custom fields. Every row is inflated into
 * customParamsContainer, mostly through addDetailRow, so rows appear in the order they are added.
 * showDetails and hideWithAnimation scale the panel vertically from its top edge and share the
 * animator field, so a show cancels a running hide. The view starts GONE and appears only once
 * showDetails is called.
 */
package app.taskdetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.features3.FeatureManager
import app.issue.EmcFeature
import app.issue.IssueFormat
import app.model2.CustomFieldValue
import app.model2.Document
import app.users2.UserManager
import app.wire.WireUtils
import com.norvivex.flex.ptt100.R
import java.text.SimpleDateFormat
import java.util.Locale

class TaskDetailsView(val fragment: FragmentActivity, val view: View, val listener: DetailsCallback, val issue: Document?) {
	/**
	 * Set only while a hide animation runs and cleared on its end or cancel; showDetails checks it
	 * to cancel that hide.
	 */
	private var animator: ViewPropertyAnimator? = null;

	private val customParamsContainer: LinearLayout;
	private val inflater: LayoutInflater;
	private val attachmentsContainer: View;
	private val attachmentList: LinearLayout;
	private val detailsText: TextView;
	private val startDateLabel: String;
	private val dueDateLabel: String;
	private val templateFormat: String;
	private val dateFormat: SimpleDateFormat;
	private val mFeature: EmcFeature?;
	private var currentUser: UserProfile2? = null;
	private val handler: Handler;
	var hidePending: Boolean = false;

	/** The details view, as the issue list adds it to its rows. */
	val root: View get() = view

	init {
		dateFormat = SimpleDateFormat("EEE MMM dd yyyy - HH:mm", Locale.ENGLISH);
		handler = Handler();
		// The non-null assertion throws if no FeatureManager is registered, but mFeature itself
		// may be null, in which case the parent-task row and the custom fields are skipped.
		mFeature = AppComponentHolder.getComponent(FeatureManager::class.java)!!.getFeature(EmcFeature::class.java);
		currentUser = AppComponentHolder.getComponent(UserManager::class.java)?.getCurrentUser();

		// Stays hidden until showDetails makes it visible.
		view.visibility = View.GONE;

		// Attachment list.
		attachmentsContainer = view.findViewById<View>(R.id.llAttachments)!!;
		attachmentList = view.findViewById<View>(R.id.list) as LinearLayout;

		// Order title and description.
		(view.findViewById<View>(R.id.tvDetailsTittle) as TextView).typeface = WireUtils.italicTypeface;
		detailsText = view.findViewById<View>(R.id.tvDetails) as TextView;
		detailsText.typeface = WireUtils.boldTypeface;

		customParamsContainer = view.findViewById<LinearLayout>(R.id.customParams)!!;

		inflater = LayoutInflater.from(view.context);

		// Read start/due date labels and the details template from resources.
		startDateLabel = view.resources.getString(R.string.order_details_start_date);
		dueDateLabel = view.resources.getString(R.string.order_details_due_date);
		templateFormat = view.resources.getString(R.string.order_details_template);

		// With a null issue only the static views are set up and the panel gets no rows.
		if (issue != null) {
			// Set attachments first.
			val links = issue.links;
			if (links != null && !links.isEmpty()) {
				attachmentsContainer.visibility = View.VISIBLE;
				attachmentList.removeAllViews();
				val inflater = attachmentsContainer.context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater;
				for (link in links) {
					val itemView = inflater.inflate(R.layout.order_attachment, attachmentList, false);
					val nameView = itemView.findViewById<View>(R.id.tvName) as TextView;
					val linkTextView = itemView.findViewById<View>(R.id.tvLink) as TextView;
					nameView.typeface = WireUtils.italicTypeface;
					linkTextView.typeface = WireUtils.boldTypeface;
					nameView.setText(link.fileName);
					linkTextView.setText(link.url);
					linkTextView.setText(linkTextView.getText().toString().replace("http:", "https:"));
					// The tag carries the link object; no click handler is attached to the row.
					itemView.setTag(link);

					itemView.setOnClickListener(null);
					attachmentList.addView(itemView);
				}
			} else {
				attachmentsContainer.visibility = View.GONE;
			}

			// Format and set order description.
			detailsText.setText(String.format(templateFormat, if (issue.expiry != null) String.format(startDateLabel, dateFormat.format(issue.expiry))
				else "", if (issue.modifiedDate != null) String.format(dueDateLabel, dateFormat.format(issue.modifiedDate))
				else "", issue.description));

			// Clear additional parameters view.
			customParamsContainer.removeAllViews();

			// A positive count is used as the id passed to getIssue, and the parent-task row is
			// added only when the controller returns a task.
			if (issue.count > 0) {
				var task: Document? = if (mFeature == null) null else mFeature.getController().getIssue(issue.count);
				if (task != null) {
					addDetailRow(fragment.getString(R.string.parent_task), task.title);
				}
			}

			if (!TextUtils.isEmpty(issue.title)) {
				addDetailRow(fragment.getString(R.string.subject), issue.title);
			}

			if (!TextUtils.isEmpty(issue.description)) {
				addDetailRow(fragment.getString(R.string.description), issue.description);
			}

			// The status string is resolved twice; the row is added only when it is non-empty.
			if (!TextUtils.isEmpty(fragment.getString(IssueFormat.getStatusResId(issue)))) {
				addDetailRow(fragment.getString(R.string.status), fragment.getString(IssueFormat.getStatusResId(issue)));
			}

			if (!TextUtils.isEmpty(issue.owner)) {
				addDetailRow(fragment.getString(R.string.priority), issue.owner);
			}

			if (!TextUtils.isEmpty(issue.source)) {
				addDetailRow(fragment.getString(R.string.tracker), issue.source);
			}

			// Progress is always shown, e.g. a rating of 40 gives the value "40".
			addDetailRow(fragment.getString(R.string.process_percent), issue.rating.toString());

			// The assignee is taken from displayName first, then from the current user's name if
			// their userId matches type.id, then from login for favourites; the row is still added
			// when all three are empty.
			if (issue.type != null) {
				var assignee: String? = issue.type.displayName;
				if (TextUtils.isEmpty(assignee)) {
					if (currentUser?.userId == issue.type.id) {
						val name = currentUser?.name
						if (name != null) {
							assignee = name
						}
					}
				}
				if (TextUtils.isEmpty(assignee)) {
					if (issue.isFavorite) {
						assignee = issue.type.login;
					}
				}

				addDetailRow(fragment.getString(R.string.assignee), assignee);
			}

			// Start and due rows read expiry and modifiedDate, the same fields used for the
			// summary text.
			if (issue.expiry != null) {
				addDetailRow(fragment.getString(R.string.start_date), IssueFormat.formatDate(issue.expiry));
			}

			if (issue.modifiedDate != null) {
				addDetailRow(fragment.getString(R.string.due_date), IssueFormat.formatDate(issue.modifiedDate));
			}

			// The notes row is added even when there are no notes.
			addDetailRow(fragment.getString(R.string.emc_notes), IssueFormat.getIssueNotes(issue));

			//adding custom fields
			val fields: Collection<CustomFieldValue>? = issue.tracks;
				// Custom fields need both a field collection and an event source; sortFields
				// decides their order.
				if (fields != null) {
					val source = mFeature?.eventSource;
						if (source != null) {
							val sortedFields: List<CustomFieldValue> = source.sortFields(fields);
								for (field in sortedFields) {
									// A field is shown only if a definition with the same id
									// exists and its _visible is the string "true"; fields without
									// a definition are skipped.
									val fieldGet = mFeature!!.getController().customFields.filter { it._id == field.id }.firstOrNull()
										if (fieldGet?._visible=="true") {
											val itemView: View = inflater.inflate(R.layout.tasklist_customfield_layout, customParamsContainer, false);
											itemView.setFocusable(true);
											itemView.findViewById<TextView>(R.id.customFieldTitle)!!.text = mFeature.eventSource?.getFieldLabel(fragment, field);
											itemView.findViewById<TextView>(R.id.customFieldValue)!!.text = mFeature.eventSource?.getFieldDisplayValue(fragment, field);

											customParamsContainer.addView(itemView);
										}
								}
						}
				}


			// Asks for a new layout pass so the newly added rows are measured.
			view.requestLayout();

			if (hidePending) {
				hideWithAnimation(EmptyRunnable.INSTANCE);
			}
		}
	}

	/**
	 * Collapses to height zero from the top over 250 ms. On end, the view is set GONE and
	 * runnable runs, both posted to the handler so they run after the animator callback
	 * returns; a cancelled hide does neither.
	 */
	fun hideWithAnimation(runnable: Runnable) {
		// Made visible first so the collapse is seen even if the panel was GONE.
		view.visibility = View.VISIBLE;
		view.pivotY = 0f;
		animator = view.animate().scaleY(0f).setDuration(250).setListener(object : AnimatorListenerAdapter() {
			// Needed because Animator also calls onAnimationEnd after a cancel; without the flag a
			// cancelled hide would still set GONE.
			private var cancelled = false;

			override fun onAnimationCancel(animation: Animator) {
				animator = null;
				cancelled = true;
			}

			override fun onAnimationEnd(animation: Animator) {
				animator = null;
				if (cancelled) {
					return;
				}

				handler.post {
					view.visibility = View.GONE;
					runnable.run();
				};
			}
		});
	}

	/**
	 * Inflates the shared row layout without attaching it, fills title and value, then appends it;
	 * a null value shows as empty text.
	 */
	private fun addDetailRow(label: String, value: String?) {
		val itemView: View = inflater.inflate(R.layout.tasklist_customfield_layout, customParamsContainer, false);
		itemView.setFocusable(true);
		itemView.findViewById<TextView>(R.id.customFieldTitle)!!.text = label;
		itemView.findViewById<TextView>(R.id.customFieldValue)!!.text = value;

		customParamsContainer.addView(itemView);
	}

	fun showDetails() {
		if (animator != null) {
			// Cancelling runs the hide listener, which clears animator and sets its cancelled
			// flag, so the posted GONE never happens.
			animator?.cancel();
		}
		hidePending = false;
		view.visibility = View.VISIBLE;
		// A fully expanded view restarts from zero so the grow animation is visible; a partly
		// collapsed view grows from its current scale.
		if (view.scaleY == 1.0f) {
			view.scaleY = 0f;
		}
		view.pivotY = 0f;
		// The view's animator keeps its last listener, so it is cleared here to stop a previous
		// hide listener from firing; this animation is not stored in animator.
		view.animate().scaleY(1f).setDuration(250).setListener(null);
	}
}
