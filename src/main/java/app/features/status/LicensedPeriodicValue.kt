/*
 * Formats the current periodicAlarmDuration into the localized periodic value text, read again on
 * each call.
 */
package app.features.status

import com.norvivex.flex.ptt100.R

class LicensedPeriodicValue(private val testConfig: LwpSubCategoryFactory) : () -> String {
  override fun invoke(): String = testConfig.resources.getString(R.string.features_status_licensed_lwp_subeature_periodic_value, testConfig.lwpUserProperties.periodicAlarmDuration)
}
