/*
 * Builds the emergency status category, which has four sub-categories in a fixed order: outgoing,
 * incoming, release and covert. Each sub-category carries a checkEnabled predicate, and outgoing
 * and incoming also carry sub-features. Those sub-features pair a text provider with an enabled
 * check, or have only an enabled check. The inline lambdas read the current user from userManager
 * each time they run, so the status follows the live configuration rather than a snapshot. After
 * each parent node is built, every child is attached to it, so the tree is linked both downward
 * and upward.
 */
package app.features.status

import android.content.res.Resources
import app.config.ConfigHelper
import app.users2.UserManager
import com.norvivex.flex.ptt100.R
import statusmodel.Category
import statusmodel.SubCategory
import statusmodel.SubFeature

/**
 * Both fields are public because the check classes receive this factory and read userManager or
 * resources from it.
 */
class EmergencyCategoryFactory(val userManager: UserManager,
							   val resources: Resources
) : CategoryBuilder {

  /**
   * Builds a new tree on each call, so two calls yield separate Category objects.
   */
  override fun create(): Category {

	// Countdown and key delay count as enabled only when their numbers are above zero. The PTT
	// timeout is read as text with "0" as the default and parsed. A value such as "15" enables it,
	// while "0", blank or non-numeric text gives false.
	val outgoing = SubCategory(R.string.features_status_emergency_subcategory_outgoing,
							   listOf(
								   SubFeature(R.string.features_status_emergency_outgoing_subfeature_cancellation,
											  NaemstopDisabledCheck(this)),
								   SubFeature(R.string.features_status_emergency_outgoing_subfeature_countdown,
											  { resources.getString(R.string.features_status_emergency_outgoing_subfeature_countdown_value, with(ConfigHelper) { userManager.getCurrentUser().getEmergencyWarningTime() }) },
											  { with(ConfigHelper) { userManager.getCurrentUser().getEmergencyWarningTime() } > 0 }),
								   SubFeature(R.string.features_status_emergency_outgoing_subfeature_ptt_timeout,
											  { resources.getString(R.string.features_status_emergency_outgoing_subfeature_ptt_timeout_value, with(ConfigHelper) { userManager.getCurrentUser().getEmAutoPttTimeout("0") }) },
											  { with(ConfigHelper) { userManager.getCurrentUser().getEmAutoPttTimeout("0") }?.toIntOrNull().let { if (it != null && it.toInt() > 0) true else false } }),
								   SubFeature(R.string.features_status_emergency_outgoing_subfeature_key_delay,
											  { resources.getString(R.string.features_status_emergency_outgoing_subfeature_key_delay_value, with(ConfigHelper) { userManager.getCurrentUser().getHwPatSeconds() }) },
											  { with(ConfigHelper) { userManager.getCurrentUser().getHwPatSeconds() } > 0 })),
							   false,
							   checkEnabled = EmergencyMakeAllowedCheck(this)).apply {
	  // Links each outgoing sub-feature back to this sub-category. This must happen after apply,
	  // because the parent object only exists once the constructor has returned.
	  children.forEach { it.attachTo(this) }
	}

	// These three sub-features use the two-argument SubFeature form, which takes only an enabled
	// check and no value text.
	val incoming = SubCategory(R.string.features_status_emergency_subcategory_incoming,
							   listOf(
								   SubFeature(R.string.features_status_emergency_incoming_subfeature_fullscreen_notification,
											  FullscreenNotificationCheck(this)),
								   SubFeature(R.string.features_status_emergency_incoming_subfeature_auto_listening,
											  AutoListeningDisabledCheck(this)),
								   SubFeature(R.string.features_status_emergency_incoming_subfeature_ignore_other_channels,
											  CurrentChannelOnlyCheck(this))),
							   false,
							   checkEnabled = EmergencyReceiveAllowedCheck(this)).apply {
	  children.forEach { it.attachTo(this) }
	}

	// Release and covert have no sub-features, so only their own checkEnabled predicate decides
	// their state.
	val release = SubCategory(R.string.features_status_emergency_subcategory_release,
							  checkEnabled = UserConfigValueProvider(this))

	val covert = SubCategory(R.string.features_status_emergency_subcategory_covert,
							 checkEnabled = EmergencyCovertCheck(this))

	// The list order here sets the order of the sub-categories in the category, and each one is
	// then attached to the category.
	return Category(R.string.features_status_category_emergency, listOf(outgoing, incoming, release, covert)).apply {
	  children.forEach { it.attachTo(this) }
	}
  }
}
