/*
 * True only when both the connect-monitor and disconnect-monitor flags are exactly true; a null in
 * either gives false.
 */
package app.features.status

internal class MonitorConnected(

    private val owner: LwpSubCategoryFactory

) : () -> Any? {

    override fun invoke(): Any? {

        val feature = owner.lwpUserProperties

        return feature.connectMonitor == true &&

                owner.lwpUserProperties.disconnectMonitor == true
    }
}
