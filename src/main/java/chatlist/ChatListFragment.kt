/*
 * Hosts the chat list screen. onViewCreated builds the adapter, whose click callbacks drive the
 * ActionModeController and dispatch openChat through the ChatFeature wrapper. It also observes the
 * view model and swaps the whole list on each emission. Between onResume and onPause the fragment
 * holds the feature lock, the controller and the activity listener. onPause releases and nulls
 * them all, so every callback reaches the controller through safe calls. The instance is retained,
 * so the view model and wrapper outlive configuration changes while the view and adapter are
 * rebuilt.
 */
package chatlist

import download.logInfo
import lifecycle.observe
import logging.logDebug
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ChatFeature
import app.callbacks2.BaseKoinFragment
import app.callbacks2.DispatchObserver
import app.channel.ChannelManager
import app.connect.AppComponentHolder
import app.crash3.Updatable
import app.feature3.ActionModeController
import base.BaseActivity
import app.feature3.FeatureListener
import app.feature3.FeatureWrapper
import app.users2.UserManager
import com.norvivex.flex.legacy.databinding.ChatListBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatListFragment : BaseKoinFragment() {
    /**
     * Renames the property getter so it does not clash on the JVM with the explicit getViewModel()
     * below.
     */
    @get:JvmName("viewModelValue")
    private val viewModel: ChatListViewModel by viewModel()

    private val feature = FeatureWrapper(ChatFeature::class.java)

    /**
     * Non-null only between onResume and onPause. Clicks handled outside that window do nothing,
     * because every use goes through ?.
     */
    private var actionModeController: ActionModeController? = null
    /**
     * Valid from onCreateView until onDestroyView. Using it outside that span throws.
     */
    private var binding: ChatListBinding? = null
    private var adapter: ChatListAdapter? = null

    private var featureListener: FeatureListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        logInfo(OnCreateLog)
        super.onCreate(savedInstanceState)
        setRetainInstance(true)
    }

    override fun onPause() {
        logInfo(OnPauseLog)
        super.onPause()
        // Relies on onResume having created the controller. The framework always calls onResume
        // before onPause.
        actionModeController!!.release()

        actionModeController = null
        featureListener = null

        feature.featureManager().unlockFeature(feature.featureClass)
        // Drops the wrapper's subscriptions. onResume subscribes again, so pause and resume stay
        // symmetric.
        feature.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChatListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        logInfo(OnResumeLog)
        super.onResume()

        // The lock is paired with the unlock in onPause; taking one without the other
        // leaves the feature registered.
        feature.featureManager().lockFeature(feature.featureClass)
        // The host activity must implement FeatureListener. Another activity type makes this cast
        // throw.
        featureListener = activity as FeatureListener?
        actionModeController = ActionModeController(context as BaseActivity, featureListener, { hideActionMode() })
        // The host activity must also be Updatable.
        feature.subscribeOnPop(activity as Updatable)

        // Any message sound still playing stops once the list is back in view.
        viewModel.messageSoundPlayer.stopSound()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chatList = binding!!.chatList
        // With no context, no adapter is set. The observer below then skips its update, because it
        // also goes through adapter?.
        context?.let {
            adapter = ChatListAdapter({ chat ->
                logDebug { "chatListViewInit onClick cid=${chat.chatId}" }
                actionModeController?.clearSelection()
                feature.dispatch { callback -> callback.openChat(chat.chatId) }
            }, { chat, selected ->
                logDebug { "chatListViewInit onLongClick cid=${chat.chatId} selected=$selected" }
                // selected=true clears the old selection and targets this chat under its title.
                // selected=false only clears.
                if (selected) {
                    actionModeController?.clearSelection()
                    actionModeController?.updateTarget(chat, chat.getTitle(resources, AppComponentHolder.instance!!.getComponent(UserManager::class.java), AppComponentHolder.instance!!.getComponent(ChannelManager::class.java)))
                } else {
                    actionModeController?.clearSelection()
                }
            })

            chatList.adapter = adapter
            chatList.layoutManager = LinearLayoutManager(it)
        }
        observe(viewLifecycleOwner, viewModel.chatsLiveData) { chats ->
            if (chats != null) {
                logDebug(UpdateChatsLog)
                adapter?.let {
                    val items = it.items
                    items.clear()
                    items.addAll(chats)
                    it.notifyDataSetChanged()
                }
                // Runs after the list swap, so the controller sees the new contents.
                actionModeController?.refresh()
            }
        }
        // Single-chat updates bypass the list and are merged into it by DispatchObserver.
        viewModel.chatLiveData.observe(viewLifecycleOwner, DispatchObserver(this, 5))
    }

    fun getViewModel(): ChatListViewModel = viewModel

    /**
     * Called when the action mode ends: the selected chat is dropped and the rows are redrawn.
     */
    private fun hideActionMode() {
        // Clearing selectedChat before the redraw is what removes the highlight from every row.
        adapter?.let {
            it.selectedChat = null
            it.notifyDataSetChanged()
        }
    }
}
