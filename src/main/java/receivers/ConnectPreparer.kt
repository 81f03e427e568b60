package receivers

import android.content.Context
import com.norvivex.flex.PreferenceStore

/** What the service does to the stored state before it connects with a new login. */
object ConnectPreparer {

    /**
     * A new login counts as signed in only once it succeeds, so the flag a previous login left is
     * cleared.
     */
    fun prepare(context: Context) {
        PreferenceStore(context).clearLoginSuccessful()
    }
}
