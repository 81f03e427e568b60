/*
 * Supplies the app version from a string resource through the Context.
 */
package app.dispatch6

import android.content.Context
import com.norvivex.flex.ptt100.R

class AndroidVersionProvider(private val context: Context) : AppVersionProvider {
    override fun getVersion(): String = context.getString(R.string.version)
}
