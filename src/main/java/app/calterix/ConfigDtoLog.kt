/*
 * Builds a log line with the config DTO's string form only when invoked.
 */
package app.calterix

import com.norvivex.flex.features.calterix_positioning.data.dto.CalterixMapConfigDto

internal class ConfigDtoLog(private val dto: CalterixMapConfigDto) : () -> String {

    override fun invoke(): String {
        return "getMapConfig: configDto=$dto"
    }
}
