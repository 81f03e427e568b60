/*
 * Drawer feature for the high call request: initialize builds a checkable, always-shown action
 * item, and a CallRequestPresenter is taken lazily from the global Koin container with parameter
 * 1. onResult, called by CallRequestHideAction, makes the presenter toggle, and dispose2 stops it.
 */
package callrequest

import org.koin.core.component.KoinComponent
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

import android.content.Context
import app.drawer2.DrawerFeature
import app.feature3.ActionItemAdapter
import app.feature3.ActionItemBuilder
import callback2.HighCallRequestToggle
import com.norvivex.flex.ptt100.R
import logging.log
import org.koin.core.parameter.parametersOf

class HighCallRequestFeature : DrawerFeature, KoinComponent,
        HighCallRequestToggle {
    
    /**
     * SYNCHRONIZED, so concurrent first calls share one presenter. Koin must already be started,
     * because getKoin reads GlobalContext.
     */
    private val presenterLazy: Lazy<CallRequestPresenter> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<CallRequestPresenter> {
            parametersOf(1)
        }
    }
    /**
     * Null until initialize runs, so getDefaultItem returns null before then.
     */
    private var notificationConfig: ActionItemAdapter? = null
    
    private fun presenter() = presenterLazy.value
    
    override fun initialize(ctx: Context) {
        log { "enable" }
        val builder = ActionItemBuilder(ctx, HighCallRequestFeature::class.java).apply {
            titleRes = R.string.call_request_high
            iconRes = R.drawable.ic_call_request
            pressedColor = R.color.green_2
            normalColor = R.color.green_2
            selectedColor = R.color.green_1
            order = 1
            checkable = true
            alwaysShown = true
        }
        notificationConfig = builder.build() as ActionItemAdapter
    }
    
    /**
     * Creates a new item on every read, given a string resource as its first argument and the
     * shared presenter.
     */
    override val selectedChat get() = CallRequestItem(R.string.call_request_high, presenter())
    
    override fun getItemsFor(item: Any?) = null
    
    override fun dispose2() {
        log { "disable" }
        // If the presenter was never requested before, this first obtains it from Koin, then stops
        // it.
        presenter().stop()
    }
    
    override fun isAvailable(context: Context) = true
    
    override fun getDefaultItem() = notificationConfig
    
    override fun <T> getTypedItems(item: T) = null
    
    override fun getState2() = null
    
    override fun getChildren() = null
    
    override fun onResult() {
        presenter().detach()
    }
    
    override fun getKoin(): Koin = GlobalContext.get()
}
