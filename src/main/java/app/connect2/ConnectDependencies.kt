/*
 * Groups a Context, the account settings and an AppConfig2 into one value.
 */
package app.connect2

import android.content.Context
import beacon.presenter.AccountSettings
import com.norvivex.flex.AppConfig2

class ConnectDependencies(
    val context: Context,
    val settings: AccountSettings,
    val resourceSettings: AppConfig2
)
