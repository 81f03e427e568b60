/*
 * Builds the text "onWelsaFenStateChanged: " plus the tour's string form only when invoked.
 */
package app.welsafen

import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite

class WelsaFenStateMessage(
    private val tour: WelsaFenLite
) : () -> Any {
    override fun invoke(): Any {
        return "onWelsaFenStateChanged: $tour"
    }
}
