/*
 * Hosts the status message selector in the shared container layout. It places one
 * SelectStatusMessageFragment as the screen's only content, added when absent.
 */
package com.norvivex.flex.features.status_messages.presentation.shortcut_creator

import android.os.Bundle
import app.callbacks2.BaseFlexActivity
import com.norvivex.flex.ptt100.R
import download.EventBus
import app.statusmessage.SelectStatusMessageFragment

class AddStatusMessageShortcutActivity : BaseFlexActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.log { "onCreate" }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)
        // Must run after setContentView so that the container id exists in the inflated layout.
        EventBus.addFragmentIfAbsent(this, R.id.frameLayout_fragmentContainer,
                SelectStatusMessageFragment(), SelectStatusMessageFragment.TAG)
    }
}
