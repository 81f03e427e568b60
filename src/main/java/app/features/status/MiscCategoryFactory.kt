/*
 * Builds the miscellaneous status category of fifteen sub-categories, from PTT controls through
 * chat, history and calls to the emergency journal. Some sub-categories use check classes that are
 * given this factory and read its public fields. Others use inline lambdas that query
 * featureManager, the current user or the speech controller each time they are evaluated. After
 * each parent is built, its children are attached to it. formatRetention turns a number of seconds
 * into the localized days, hours and minutes text.
 */
package app.features.status

import android.content.res.Resources
import app.callbacks.ChatFeature
import com.norvivex.flex.AppLog
import app.config.ConfigHelper
import app.drawer2.NavigationDrawerFeature
import app.users2.UserManager
import app.speech.SpeechController
import app.features3.FeatureManager
import com.norvivex.flex.ptt100.R
import statusmodel.Category
import statusmodel.SubCategory
import statusmodel.SubFeature
import java.util.concurrent.TimeUnit

/**
 * The fields are public because the check and text classes that receive this factory read them.
 */
class MiscCategoryFactory(val featureManager: FeatureManager,
						  val userManager: UserManager,
						  val ttsManager: SpeechController,
						  val resources: Resources
) : CategoryBuilder {

  companion object {
	@JvmField
	val SECONDS_PER_DAY: Int = TimeUnit.DAYS.toSeconds(1).toInt()
  }

  /**
   * These four sub-categories have no sub-features, and each has only a predicate. The mute
   * button's predicate asks the current user at evaluation time.
   */
  override fun create(): Category {
	val ptt = SubCategory(R.string.features_status_misc_subcategory_ptt, checkEnabled = PttButtonDisabledCheck(this))
	val pttButton = SubCategory(R.string.features_status_misc_subcategory_ptt_button, checkEnabled = ScreenPttEnabledCheck(this))
	val pttToggle = SubCategory(R.string.features_status_misc_subcategory_ptt_toggle, checkEnabled = UserSelectedValueProvider(this))
	val muteButton = SubCategory(R.string.features_status_misc_subcategory_mute_button, checkEnabled = { with(ConfigHelper) { userManager.getCurrentUser().isMuteAllowed() } })

	// The capacity text is the user's message history capacity turned into a string. Both the
	// capacity and the whole chat sub-category count as enabled only while ChatFeature is present.
	val chat = SubCategory(R.string.features_status_misc_subcategory_chat,
						   listOf(SubFeature(R.string.features_status_misc_chat_subfeature_capacity,
											 { with(ConfigHelper) { userManager.getCurrentUser().getMessageHistoryCapacity() }.toString() },
											 { featureManager.hasFeature(ChatFeature::class.java) }),
								  SubFeature(R.string.features_status_misc_chat_subfeature_retention,
											 DeviceStateFlag(this),
											 ChatFeatureFlag(this))),
						   checkEnabled = { featureManager.hasFeature(ChatFeature::class.java) }).apply {
	  children.forEach { it.attachTo(this) }
	}

	// Any connection alarm mode other than DISABLED makes this sub-category enabled.
	val lostConnection = SubCategory(R.string.features_status_misc_subcategory_lost_connection_notification,
									 checkEnabled = { with(ConfigHelper) { userManager.getCurrentUser().getConnectionAlarm() } != AppLog.AnnouncementMode.DISABLED })
	// The string must equal "1" exactly, so any other value, or a missing setting, gives false.
	val selfAppSettings = SubCategory(R.string.features_status_misc_subcategory_self_app_settings, checkEnabled = { userManager.getCurrentUser().getSetting("allow_stngs") == "1" })
	val shortcutView = SubCategory(R.string.features_status_misc_subcategory_shortcut_view, checkEnabled = { featureManager.hasFeature(NavigationDrawerFeature::class.java) })
	// Readiness is checked on each evaluation, so this entry can change while the app runs.
	val tts = SubCategory(R.string.features_status_misc_subcategory_tts, checkEnabled = { ttsManager.isReady() })
	val detailedStats = SubCategory(R.string.features_status_misc_subcategory_detailed_statistics_sharing, checkEnabled = ExtLogAllowedCheck(this))
	val broadcastCall = SubCategory(R.string.features_status_misc_subcategory_broadcast_calls, checkEnabled = CallFeatureEnabledCheck(this))
	val fdxCall = SubCategory(R.string.features_status_misc_subcategory_fdx_calls, checkEnabled = DeviceCallFeatureCheck(this))

	// Capacity and retention each pair a text provider with a separate enabled check built from
	// this factory.
	val history = SubCategory(R.string.features_status_misc_subcategory_history,
							  listOf(SubFeature(R.string.features_status_misc_history_subfeature_capacity,
												MaxListLengthText(this),
												ListFeatureEnabled(this)),
									 SubFeature(R.string.features_status_misc_history_subfeature_retention,
												MiscSettingValue(this),
												ListFeatureAvailable(this))),
							  checkEnabled = ContactListFeatureCheck(this)).apply {
	  children.forEach { it.attachTo(this) }
	}

	// This sub-category passes false as its third argument, as the outgoing and incoming emergency
	// sub-categories do.
	val brideVel = SubCategory(R.string.features_status_misc_subcategory_individual_calls,
									 listOf(SubFeature(R.string.features_status_misc_individual_subfeature_direct,
													   AdicEnabled(this)),
											SubFeature(R.string.features_status_misc_individual_subfeature_inactivity_timeout,
													   InactivityTimeoutText(this),
													   InactivityTimeoutEnabled(this))),
									 false,
									 checkEnabled = VideoCallFeatureCheck(this)).apply {
	  children.forEach { it.attachTo(this) }
	}

	val emergencyJournal = SubCategory(R.string.features_status_misc_subcategory_emergency_journal, checkEnabled = JournalFeatureCheck(this))
	// The list order here is the display order of the fifteen sub-categories.
	return Category(R.string.features_status_category_misc, listOf(ptt,
																   pttButton,
																   pttToggle,
																   muteButton,
																   chat,
																   lostConnection,
																   selfAppSettings,
																   shortcutView,
																   tts,
																   detailedStats,
																   broadcastCall,
																   fdxCall,
																   history,
																   brideVel,
																   emergencyJournal)).apply {
	  // Attaches each sub-category back to the category so that each child can reach its parent.
	  children.forEach { it.attachTo(this) }
	}
  }

  // Formats a duration given in seconds as days, hours and minutes.
  fun formatRetention(stamp: Long): String {
	// Whole days, rounded down. For example, 90061 seconds gives 1 day.
	val days = TimeUnit.SECONDS.toDays(stamp)
	// Whole hours left after the full days are removed. For 90061 seconds, this is 25 hours mod
	// 24, which is 1.
	val hours = TimeUnit.SECONDS.toHours(stamp) % TimeUnit.DAYS.toHours(1)
	// Whole minutes left after the full hours are removed. For 90061 seconds, this is 1501 minutes
	// mod 60, which is 1. The leftover second is dropped.
	val minutes = TimeUnit.SECONDS.toMinutes(stamp) % TimeUnit.HOURS.toMinutes(1)
	// The format string receives days, hours and minutes in that order as its arguments.
	return resources.getString(R.string.features_status_misc_chat_subfeature_retention_value, days, hours, minutes)
  }
}
