/*
 * Hosts either the message composer or a receiver picker in frameLayout_multiSendMessage. When the
 * launching intent carries user or channel id arrays, onCreate opens MultiSendFragment with them
 * directly. Otherwise it opens SelectReceiversFragment, and onGroupsChanged later adds
 * MultiSendFragment with the chosen ids.
 */
package com.norvivex.flex.features.chat.presentation.multi_send_message

import android.os.Bundle
import app.callbacks2.BaseFlexActivity
import com.norvivex.flex.ptt100.R
import download.EventBus
import app.groups.GroupsListener
import app.multisend.MultiSendFragment
import app.multisend.SelectReceiversFragment

class MultiSendMessageActivity : BaseFlexActivity(), GroupsListener {

    override fun onGroupsChanged(selectedUserIds: List<Int>, selectedChannelIds: List<Int>) {
        val fragment = MultiSendFragment.newInstance(selectedUserIds, selectedChannelIds)
        val tag = MultiSendFragment.TAG
        // The tag check stops repeated calls from stacking a second composer. While one is
        // attached, later selections are ignored and the fragment built above is dropped.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.frameLayout_multiSendMessage, fragment, tag)
            transaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.trace { "onCreate" }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_send_message)

        val extras = intent.extras
        val multiSendParams =
            if (extras != null &&
                (extras.containsKey("multi_send_user_ids") || extras.containsKey("multi_send_channel_ids"))
            ) {
                val selectedUsers: List<Int> = extras.getIntArray("multi_send_user_ids")?.toList() ?: emptyList()
                val selectedChannels: List<Int> = extras.getIntArray("multi_send_channel_ids")?.toList() ?: emptyList()
                selectedUsers to selectedChannels
            } else {
                null
            }

        val (fragment, tag) =
            if (multiSendParams != null) {
                MultiSendFragment.newInstance(multiSendParams.first, multiSendParams.second) to MultiSendFragment.TAG
            } else {
                SelectReceiversFragment() to SelectReceiversFragment.TAG
            }

        EventBus.addFragmentIfAbsent(
            this,
            R.id.frameLayout_multiSendMessage,
            fragment,
            tag
        )
    }

    companion object MultiSendCompanion
}
