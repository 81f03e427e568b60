/*
 * Handles D-pad up and down key presses on the view it is attached to. On key-down it consumes the
 * event, and it runs a ChannelListPresenter action only when the hosting activity is a
 * GuiStateHost whose isEnabled() is false; other keys pass through.
 */
package ptt3

import app.actions2.RxHandler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import app.channellist.ChannelListPresenter
import app.feature3.FeatureWrapper
import app.callbacks2.GuiStateHost as IMainDrawer
import unnamed.ActionDispatcher

internal class ChannelKeyListener(private val fragment: PttFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Key code 19 is KEYCODE_DPAD_UP and action 0 is ACTION_DOWN, so key-up events and a null
        // event fall through to return false.
        if (keyCode == 19 && event != null && event.action == 0) {
            // channelUp
            if (this.fragment.requireActivity() is IMainDrawer && !(this.fragment.requireActivity() as IMainDrawer).isEnabled()) {
                Log.d(PttFragment.TAG, "hyteraCustomization channelUp")
                FeatureWrapper(ChannelListPresenter::class.java).onEnabled { it.subscribeUnsortedChannels(false) }
            }
            // The event is consumed even when the drawer check fails, so the view never receives
            // the key itself.
            return true
        } else if (keyCode == 20 && event != null && event.action == 0) {
            // channelDown
            if (this.fragment.activity is IMainDrawer && !(this.fragment.activity as IMainDrawer).isEnabled()) {
                Log.d(PttFragment.TAG, "hyteraCustomization channelDown")
                FeatureWrapper(ChannelListPresenter::class.java).onEnabled(RxHandler.r)
            }
            return true
        }
        return false
    }
}
