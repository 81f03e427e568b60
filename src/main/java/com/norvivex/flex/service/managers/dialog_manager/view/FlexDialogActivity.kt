package com.norvivex.flex.service.managers.dialog_manager.view

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.callbacks2.BaseFlexActivity
import app.connect.AppComponentHolder
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment
import com.norvivex.flex.legacy.databinding.FlexDialogActivityBinding
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import dialog.DialogManager
import ptt3.MediaKeyFragment

/**
 * Shows the dialogs registered with the dialog manager over whatever else is on screen: each one
 * that is not showing yet is shown under its tag whenever the activity comes to the front. A dialog
 * that closes here (its Cancel or Close, Back, or the app finishing this screen) leaves the registry
 * with it; with no dialog registered any more there is nothing to show, and it finishes. A key goes
 * to the dialog in front first, and what it leaves to this screen's own key handling.
 */
class FlexDialogActivity : BaseFlexActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(FlexDialogActivityBinding.inflate(layoutInflater).root)
        // The screen's Back (a dialog's Cancel calls it) closes the floating dialog in front alone.
        onBackPressedDispatcher.addCallback(this) {
            supportFragmentManager.fragments.lastOrNull { it is MediaKeyFragment && it.showsDialog }
                ?.let { (it as MediaKeyFragment).dismiss() } ?: finish()
        }
        // A floating dialog's window has the keys while it shows; Back it leaves closes it as a dialog.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                if (f is MediaKeyFragment) f.dialog?.setOnKeyListener { _, keyCode, event ->
                    f.takes(keyCode, event) || keyCode != KeyEvent.KEYCODE_BACK && screenTakes(keyCode, event)
                }
            }

            // A dialog closed here, not by the registry, is taken off the registry.
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is MediaKeyFragment && f.isRemoving && !closedByRegistry.remove(f)) controller().removeDialog(f.javaClass)
            }
        }, false)
    }

    /** The dialogs this screen closes because the registry no longer holds them. */
    private val closedByRegistry = mutableSetOf<Fragment>()

    /** Set once the app finishes this screen; the registry, emptied by that, calls finish() again. */
    private var closing = false

    /** The removal handler this screen last gave the registry. */
    private var removalHandler: Any? = null

    /**
     * The app finishing this screen (the player does when its stream stops) closes the dialogs shown
     * here: they leave the registry as if closed by Back. A screen that the system ends (its task
     * cleared) is not finished here, and its dialogs stay registered for the next screen.
     */
    override fun finish() {
        if (closing) return
        closing = true
        supportFragmentManager.fragments.forEach { if (it is MediaKeyFragment) controller().removeDialog(it.javaClass) }
        super.finish()
    }

    /** The player, shown in this screen's own views, gets this screen's keys first. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = contentDialog()?.takes(keyCode, event) == true || super.onKeyDown(keyCode, event)

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean = contentDialog()?.takes(keyCode, event) == true || super.onKeyUp(keyCode, event)

    private fun contentDialog() = supportFragmentManager.findFragmentById(R.id.dialog_holder) as? MediaKeyFragment

    /** A dialog takes a key's press through handleMediaKey and its release through handleOtherKey. */
    private fun MediaKeyFragment.takes(keyCode: Int, event: KeyEvent) =
        if (event.action == KeyEvent.ACTION_DOWN) handleMediaKey(keyCode, event) else handleOtherKey(keyCode, event)

    private fun screenTakes(keyCode: Int, event: KeyEvent) =
        if (event.action == KeyEvent.ACTION_DOWN) super.onKeyDown(keyCode, event) else super.onKeyUp(keyCode, event)

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        val registry = registry()
        if (!registry.hasDialogs()) {
            finish()
            return
        }
        // A dialog removed from the registry (its controller is done with it) closes here, and the
        // screen with it once it shows none.
        (registry as? dialog.storage.DialogStorage)?.onRemoved = { tag ->
            runOnUiThread {
                (supportFragmentManager.findFragmentByTag(tag) as? androidx.fragment.app.DialogFragment)?.takeIf { it.isAdded }
                    ?.also { closedByRegistry += it }?.dismissAllowingStateLoss()
                if (!registry.hasDialogs()) finish()
            }
        }
        removalHandler = (registry as? dialog.storage.DialogStorage)?.onRemoved
        registry.forEachDialog { tag, fragmentClass, arguments ->
            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                val fragment = fragmentClass.newInstance()
                fragment.arguments = arguments
                // Each dialog closes alone: none goes on the back stack, whose pop would take the ones
                // shown after it too.
                val transaction = supportFragmentManager.beginTransaction()
                // The player puts its PTT button into its own frame through this activity's manager
                // (upright), so its view goes into this activity's views, not a floating dialog's.
                if (fragment is VideoStreamsPlayerFragment) transaction.add(R.id.dialog_holder, fragment, tag).commit()
                else fragment.show(transaction, tag)
            }
        }
    }

    override fun onDestroy() {
        (registry() as? dialog.storage.DialogStorage)?.takeIf { removalHandler != null && it.onRemoved === removalHandler }
            ?.onRemoved = { _ -> }
        removalHandler = null
        super.onDestroy()
    }

    private fun controller() = AppComponentHolder.getComponent(DialogController::class.java) as DialogManager

    private fun registry() = controller().host
}
