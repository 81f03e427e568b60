/*
 * Applies the status in the clicked row to the dialog's order and dismisses the dialog, attaching
 * coordinates only when the current user is online, initialized and has a location with non-zero
 * latitude and longitude.
 */
package app.emc

import app.issue.EmcFeature

internal class SubmitStatusAction(
    private val dialog: OrderStatusDialog,
    private val position: Int
) : (EmcFeature) -> Unit {
    override fun invoke(host: EmcFeature) {
        val statusId = dialog.binding!!.list.adapter?.getItem(position)
        val user = dialog.tracker
        val location = user?.let {
            val location = it.location
            val online = it.online
            val initialized = it.initialized
            // The user's location only gates the choice. For example, latitude 0.0 with longitude
            // 12.0 sends null, while a user who passes sends the location source's latest fix,
            // which may still be null.
            if (online && initialized && null != location && (0.0 != location.latitude) && (0.0 != location.longitude)) {
                location
            } else {
                null
            }
        }
        when {
            location != null -> {
                val coordinates = dialog.locationProvider?.getLocation()?.let { l ->
                    "${l.latitude},${l.longitude}"
                }
                // statusId must be a non-null Int, so position has to name an existing row.
                host.manager.updateIssue(dialog.mOrderId, statusId as Int, coordinates)
            }

            else -> host.manager.updateIssue(dialog.mOrderId, statusId as Int, null)
        }
        dialog.dismiss()
    }
}
