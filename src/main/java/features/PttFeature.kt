package features

import android.content.Context
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.fenbetec.PttFeatures
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import logging.log
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The feature behind the PTT screen: a click on the PTT fragment toggles talking through the
 * shared PttFeatures controller. It lists no items of its own.
 */
class PttFeature : ItemSource, KoinComponent {

    private val controller: PttFeatures by inject()

    /**
     * Releases PTT while it is pressed, presses it otherwise.
     */
    fun toggle() {
        if (controller.isPttActive()) {
            controller.pttUp()
        } else {
            controller.pttDown()
        }
    }

    /**
     * Presses PTT (true) or releases it (false); a PTT already in that state is left alone.
     */
    fun setActive(active: Boolean) {
        if (active != controller.isPttActive()) {
            toggle()
        }
    }

    override fun isAvailable(context: Context): Boolean = controller.isPttEnabled()

    override fun initialize(context: Context) {
        log { "enable" }
    }

    override fun dispose2() {
        log { "disable" }
    }

    override fun getDefaultItem(): ActionItem? = null

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(target: T): List<FeatureView<T>>? = null

    override fun getItemsFor(obj: Any?): List<ActionItem>? = null

    override fun getChildren(): Collection<Event>? = null
}
