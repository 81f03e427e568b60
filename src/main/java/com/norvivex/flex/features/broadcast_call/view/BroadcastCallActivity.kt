/*
 * Hosts one broadcast call fragment, found again by its tag so that a recreated activity reuses
 * the restored fragment rather than adding another. On back press, that fragment's call is
 * cancelled before the usual back handling runs.
 */
package com.norvivex.flex.features.broadcast_call.view

import android.os.Bundle
import app.callbacks2.BaseFlexActivity
import app.broadcast2.AddFragmentMessage
import app.broadcast2.BroadcastCallFragment
import com.norvivex.flex.ptt100.R
import java.util.ArrayList
import logging.log

class BroadcastCallActivity : BaseFlexActivity() {

    /**
     * Gives the fragment stored under BroadcastCallFragment.TAG only if it has that type, and null
     * before the first commit.
     */
    fun findCallFragment(): BroadcastCallFragment? {
        val fragment = supportFragmentManager.findFragmentByTag(BroadcastCallFragment.TAG)
        return if (fragment is BroadcastCallFragment) fragment else null
    }

    override fun onBackPressed() {
        log(OnBackPressedLabel)
        // The cancel runs before super, while the fragment is still attached; with no fragment
        // nothing is cancelled.
        findCallFragment()?.cancelCall()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broadcast_call)

        val callFragment = findCallFragment()
        log(AddFragmentMessage(callFragment))
        // After recreation the fragment manager has already restored the fragment, so adding it
        // again would stack a duplicate.
        if (callFragment != null) return

        supportFragmentManager.beginTransaction().apply {
            val args = intent.getIntegerArrayListExtra("args_broadcast_call_to_user_ids")
            val newFragment = BroadcastCallFragment().apply {
                // Without the extra the fragment gets no arguments bundle at all; with it, the ids
                // are copied into a new list under the same key.
                if (args != null) {
                    arguments = Bundle().also {
                        it.putIntegerArrayList("args_broadcast_call_to_user_ids", ArrayList(args))
                    }
                }
            }
            add(R.id.frameLayoutBroadcastCall, newFragment, BroadcastCallFragment.TAG)
            commit()
        }
    }
}
