/*
 * Shows five info rows for one user, whose id arrives under ARGUMENT_USER_ID: name, latitude,
 * longitude, speed and course. onViewCreated finds the user in UserManager and builds first rows
 * from the stored location. It then subscribes to that id's position stream on the main thread and
 * rebuilds the rows on each update. The items list is the shared source that both the subscription
 * and onResume copy into the adapter. showErrorAndExit shows a toast and removes the dialog when
 * the user is missing, removed or can no longer be located, or when the stream completes.
 */
package com.norvivex.flex.features.map.dialogs.mapinfo

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks2.ClickActionListener
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import com.norvivex.flex.legacy.databinding.GarviRaDialogBinding
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import dialog.DialogController
import logging.crashSilentHandler
import app.feature3.FeatureWrapper
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import kotlin.math.roundToInt
import download.EventBus
import app.map4.MapFeature
import app.garvira.GarviRaAdapter
import app.garvira.GarviRaItem
import app.config.UserProfile2 as UserProfile
import app.config.ConfigHelper.isAllowSl
import app.config.ConfigHelper.isForbiddenToSendGps
import ptt3.MediaKeyFragment
import app.ui.showToastResId
import app.users2.UserListListener
import app.users2.UserManager

class GarviRaDialog : MediaKeyFragment() {

	/**
	 * Set in onViewCreated before the position subscription starts, so courseToString only runs
	 * once they hold values.
	 */
	private var courseNorthLabel: String? = null
	private var courseEastLabel: String? = null
	private var courseSouthLabel: String? = null
	private var courseWestLabel: String? = null
	private var binding: GarviRaDialogBinding? = null
	/**
	 * Stays uninitialized when the lookup in onViewCreated fails, which is why onResume checks
	 * isInitialized before anything reads it.
	 */
	private lateinit var user: UserProfile
	private var positionSubscription: Disposable? = null
	private val adapter = GarviRaAdapter()
	/**
	 * Current rows, kept apart from the adapter so onResume can refill the adapter after the
	 * fragment returns.
	 */
	private val items = ArrayList<GarviRaItem>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = GarviRaDialogBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onDestroy() {
		// Disposed here rather than in onDestroyView because the callback touches only items and
		// adapter, not the binding.
		positionSubscription?.dispose()
		super.onDestroy()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onPause() {
		AppComponentHolder.unregisterObserver(userListener)
		super.onPause()
	}

	/**
	 * The listener is registered only while resumed and only once a user was found. Calling
	 * refreshUserStatus right away catches changes missed while paused.
	 */
	override fun onResume() {
		if (::user.isInitialized) {
			AppComponentHolder.registerObserver(userListener)
			refreshUserStatus()
		}
		
		adapter.clear()
		adapter.addAll(items)
		adapter.notifyDataSetChanged()
		super.onResume()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// A missing argument, or no arguments at all, falls back to -1, which is passed to the
		// lookup like any other id.
		val userId = arguments?.getInt(ARGUMENT_USER_ID, -1) ?: -1

		// If UserManager is absent or returns null, the dialog shows its error and returns early,
		// so no rows, recycler or subscription are set up.
		user = (AppComponentHolder.instance!!.getComponent(UserManager::class.java)
			?.getUserById(userId)
		)
			?: run {
				showErrorAndExit()
				return
			}

		items.clear()
		items += GarviRaItem(1, getString(R.string.map_position_info_dialog_username), user.name)
		items += GarviRaItem(2, getString(R.string.map_position_info_dialog_gps_lat), user.location?.latitude?.formatCoordinate() ?: "-")
		items += GarviRaItem(3, getString(R.string.map_position_info_dialog_gps_lon), user.location?.longitude?.formatCoordinate() ?: "-")
		// Speed and course have no stored value yet and show "-" until the first position arrives.
		items += GarviRaItem(4, getString(R.string.map_position_info_dialog_speed), "-")
		items += GarviRaItem(5, getString(R.string.map_position_info_dialog_course), "-")
		courseNorthLabel = getString(R.string.map_position_info_course_north)
		courseEastLabel = getString(R.string.map_position_info_course_east)
		courseSouthLabel = getString(R.string.map_position_info_course_south)
		courseWestLabel = getString(R.string.map_position_info_course_west)

		val layoutManager = LinearLayoutManager(view.context)
		binding!!.mapInfoRecycler.layoutManager = layoutManager
		binding!!.mapInfoRecycler.addItemDecoration(LastItemSpacingDecoration(view.context, layoutManager.orientation))
		binding!!.mapInfoRecycler.adapter = adapter
		
		// Any earlier subscription is disposed first, so a recreated view does not leave an older
		// stream also writing to items.
		FeatureWrapper(MapFeature::class.java).ifAvailable { feature ->
			positionSubscription?.dispose()
			positionSubscription = feature.mapPresenter
				.positionTracker()
				.observePosition(userId)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnComplete(::showErrorAndExit)
				.subscribe(
					{ position ->
						items.clear()
						items.addAll(position.toGarviRaItems())
						adapter.clear()
						adapter.addAll(items)
						adapter.notifyDataSetChanged()
					},
					::crashSilentHandler
				)
		}

		binding!!.btnClose.setOnClickListener(ClickActionListener.mapInfoListener)
	}

	/**
	 * Only removal or update of the shown user matters; the other callbacks do nothing.
	 */
	private val userListener = object : UserListListener {
		override fun onCurrentUserUpdate() {}
		override fun onListUpdated() {}
		override fun onUserAdd(updatedUser: UserProfile) { }
		override fun onUserRemove(updatedUser: UserProfile) {
			if (updatedUser.userId == user.userId) {
				showErrorAndExit()
			}
		}
		override fun onUserUpdate(updatedUser: UserProfile) {
			if (updatedUser.userId == user.userId) {
				refreshUserStatus()
			}
		}
	}

	// Closes the dialog once the user's position can no longer be shown.
	private fun refreshUserStatus() {
		val userIsOffline = !user.online
		val shareLocationIsDisabled = !user.isAllowSl()
		val enforcePrivacyIsEnabled = user.isForbiddenToSendGps()
		val userLocationIsNull = user.location == null

		EventBus.log {
			"onUserUpdated userIsOffline=$userIsOffline, shareLocationIsDisabled=$shareLocationIsDisabled, enforcePrivacyIsEnabled=$enforcePrivacyIsEnabled, userLocationIsNull=$userLocationIsNull"
		}

		// One condition is enough. An online user with a location still closes the dialog if
		// location sharing is not allowed.
		val shouldCloseDialog = (
			userIsOffline ||
				shareLocationIsDisabled ||
				enforcePrivacyIsEnabled ||
				userLocationIsNull
			)

		if (shouldCloseDialog) {
			showErrorAndExit()
		}
	}

	/**
	 * Locale.US keeps a dot as the decimal mark on any device; 12.3456789 becomes "12.345679".
	 */
	private fun Double.formatCoordinate(): String =
		String.format(Locale.US, "%.6f", this)

	private fun showErrorAndExit() {
		// The toast is skipped when no context is attached, but removal is still requested.
		context?.showToastResId(R.string.map_position_info_dialog_error, Toast.LENGTH_SHORT)

		val dialogController = AppComponentHolder.getComponent(DialogController::class.java)
		dialogController?.removeDialog(GarviRaDialog::class.java)
	}

	/**
	 * Uses the same ids and labels as the first rows. A speed of 42.6 is rounded to "43" plus the
	 * km_h text; a null speed or heading gives "-".
	 */
	private fun Position.toGarviRaItems(): List<GarviRaItem> =
		ArrayList<GarviRaItem>().apply {
			add(GarviRaItem(1, getString(R.string.map_position_info_dialog_username), user.name))
			add(GarviRaItem(2, getString(R.string.map_position_info_dialog_gps_lat), lat.formatCoordinate()))
			add(GarviRaItem(3, getString(R.string.map_position_info_dialog_gps_lon), lon.formatCoordinate()))
			add(
				GarviRaItem(
					4,
					getString(R.string.map_position_info_dialog_speed),
					if (speed != null) "${speed.roundToInt()}${getString(R.string.km_h)}" else "-"
				)
			)
			// Branches are tried in order, so 22.5 matches north first. A heading of 100 falls in
			// 67.5..112.5 and gives "100°" plus the east label; values outside 0..360 give "-".
			add(
				GarviRaItem(
					5,
					getString(R.string.map_position_info_dialog_course),
					if (heading != null) heading.toFloat().courseToString() else "-"
				)
			)
		}

	// Formats a bearing in degrees together with its compass direction.
	@SuppressLint("SetTextI18n")
	private fun Float.courseToString() = when (this) {
		in 0f..22.5f, in 337.5f..360f -> "${roundToInt()}° $courseNorthLabel"
		in 22.5f..67.5f -> "${roundToInt()}° $courseNorthLabel$courseEastLabel"
		in 67.5f..112.5f -> "${roundToInt()}° $courseEastLabel"
		in 112.5f..157.5f -> "${roundToInt()}° $courseEastLabel$courseSouthLabel"
		in 157.5f..202.5f -> "${roundToInt()}° $courseSouthLabel"
		in 202.5f..247.5f -> "${roundToInt()}° $courseSouthLabel$courseWestLabel"
		in 247.5f..292.5f -> "${roundToInt()}° $courseWestLabel"
		in 292.5f..337.5f -> "${roundToInt()}° $courseWestLabel$courseNorthLabel"
		else -> "-"
	}

	companion object {
		/**
		 * Key read in onViewCreated with getInt to pick the user.
		 */
		const val ARGUMENT_USER_ID = "map_position_info_user_id"
	}

}
