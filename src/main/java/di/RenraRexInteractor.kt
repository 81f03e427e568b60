/*
 * Contract for the hot-button logic. It listens for preference changes, exposes the padding and
 * alert streams, binds a view to a channel view model and picks a button layout for each screen
 * class.
 */
package di

import android.content.SharedPreferences
import channel.state.ChannelViewModel
import app.renrarex.RenraRexView
import io.reactivex.Observable

interface RenraRexInteractor : SharedPreferences.OnSharedPreferenceChangeListener {

    enum class ButtonLayout {
        DEFAULT, BOTTOM, BOTTOM_EXCEPT_LANDSCAPE, BOTTOM_SMALL_PADDING, BOTTOM_NO_PADDING, HIDDEN
    }

    fun observeHorizontalPadding(): Observable<Boolean>

    /**
     * Whether the emergency hot button is shown ("hot_buttons_show_emergency").
     */
    fun observeAlerts(): Observable<Boolean>

    fun bindView(view: RenraRexView): ChannelViewModel

    fun getLayout(clazz: String, isLandscape: Boolean): ButtonLayout

    fun unbindView()

    fun stop()
}
