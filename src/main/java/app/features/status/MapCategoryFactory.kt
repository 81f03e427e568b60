/*
 * Builds the map status category from three sub-categories: the map itself, a tour-gated entry and
 * location sharing. Check classes receive this factory and read its public featureManager,
 * userManager, settings and resources. The inline lambdas re-read the current user's configuration
 * on every evaluation. Each node's children are attached to it once it exists.
 */
package app.features.status

import android.content.res.Resources
import app.config.ConfigHelper
import app.users2.UserManager
import beacon.presenter.AccountSettings
import app.features3.FeatureManager
import com.norvivex.flex.ptt100.R
import statusmodel.Category
import statusmodel.SubCategory
import statusmodel.SubFeature

/**
 * The fields stay public so that the check and value classes given this factory can reach them.
 */
class MapCategoryFactory(val featureManager: FeatureManager,
						 val userManager: UserManager,
						 val settings: AccountSettings,
						 val resources: Resources
) : CategoryBuilder {

  override fun create(): Category {
	// The geodata provider sub-feature has the fixed check { true }, so it counts as enabled
	// whenever it is evaluated. Its text comes from GeodataProviderValueProvider.
	val map = SubCategory(R.string.features_status_map_subcategory_map,
						  listOf(
							  SubFeature(R.string.features_status_map_map_subfeature_geodata_provider,
										 GeodataProviderValueProvider(this), { true })),
						  checkEnabled = MapFeatureCheck(this)).apply {
	  children.forEach { it.attachTo(this) }
	}


	// This sub-category has no sub-features, so TourFeatureCheck alone decides its state.
	val welsaFen = SubCategory(R.string.features_status_map_subcategory_pelletia,
								checkEnabled = TourFeatureCheck(this))


	// The interval text is always marked enabled. Share-on-PTT and privacy use the two-argument
	// form, so only their Boolean user settings matter.
	val navigation = SubCategory(R.string.features_status_map_subcategory_sharing,
								 listOf(
									 SubFeature(R.string.features_status_map_sharing_subfeature_interval,
												{ resources.getString(R.string.features_status_map_sharing_subfeature_interval_value, with(ConfigHelper) { userManager.getCurrentUser().getSlTimeString() }) },
												{ true }),
									 SubFeature(R.string.features_status_map_sharing_subfeature_share_on_ptt,
												{ with(ConfigHelper) { userManager.getCurrentUser().isAllowSlPtt() } }),
									 SubFeature(R.string.features_status_map_sharing_subfeature_privacy,
												{ with(ConfigHelper) { userManager.getCurrentUser().isForbiddenToSendGps() } })),
								 false,
								 checkEnabled = NavigationFeatureCheck(this)).apply {
	  children.forEach { it.attachTo(this) }
	}


	// The category holds map, then welsaFen, then navigation, and each sub-category is attached
	// back to it.
	return Category(R.string.features_status_category_map, listOf(map, welsaFen, navigation)).apply {
	  children.forEach { it.attachTo(this) }
	}
  }
}
