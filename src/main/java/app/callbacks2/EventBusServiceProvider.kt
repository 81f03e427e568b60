/*
 * Returns FlexApplication's coreHolder as the EventBus; any other application class makes the cast
 * throw.
 */
package app.callbacks2

import android.content.Context
import com.norvivex.flex.app.main.FlexApplication
import download.EventBus

class EventBusServiceProvider : ServiceProvider {
    override fun create(context: Context): EventBus {
        return (context.applicationContext as FlexApplication).coreHolder
    }
}
