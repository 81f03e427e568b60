/*
 * Holds a building-parse exception and the building list it failed on, and joins the exception
 * message and the list into a log line only when invoked.
 */
package app.calterix

import com.norvivex.flex.features.calterix_positioning.data.dto.CalterixMapConfigDto

class BuildingParseErrorLog(
    private val exception: Exception,
    private val buildings: List<CalterixMapConfigDto.BuildingDto>?
) : () -> String {
    override fun invoke(): String {
        return "Calterix Map config parsing exception when parsing Buildings: " +
                "${exception.message}, value=$buildings"
    }
}
