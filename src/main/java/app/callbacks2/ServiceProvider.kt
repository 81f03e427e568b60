/*
 * Factory contract that produces an EventBus from a Context.
 */
package app.callbacks2

import android.content.Context
import download.EventBus

interface ServiceProvider {
    fun create(context: Context): EventBus
}
