package app.gps

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import app.callbacks2.BaseKoinFragment
import app.config.ConfigHelper
import app.store.MessageRepository
import app.viewmodel.ViewModelStoreHolder
import com.norvivex.flex.legacy.databinding.FragmentSendMessageBinding
import com.norvivex.flex.ptt100.R
import common.CollectionUtils

/**
 * The message input embedded below a conversation (MessageListFragment hands it the same
 * "actorId"/"channelId" arguments). Its ChatViewModel belongs to that conversation; picked images
 * and files come back here as activity results and are uploaded by the view model.
 */
class MessageComposeFragment : BaseKoinFragment() {

    @get:JvmName("viewModelValue")
    private val viewModel: ChatViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(this, { ViewModelStoreHolder(viewModelStore) }, ChatViewModel::class) {
            // The user id comes first, as ChatViewModelDefinition reads it; -1 means "not given".
            val actorId = arguments?.getInt("actorId", -1) ?: -1
            val channelId = arguments?.getInt("channelId", -1) ?: -1
            CollectionUtils.parametersOf(actorId, channelId)
        }
    }

    private var binding: FragmentSendMessageBinding? = null

    fun getViewModel(): ChatViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = FragmentSendMessageBinding.inflate(inflater, container, false)
        binding = inflated
        inflated.root.requireViewById<ImageButton>(R.id.btnSendMessage).setOnClickListener { sendMessage() }
        return inflated.root
    }

    /**
     * Sends the typed text to this conversation's user, or else to its channel, by the sends of
     * MessageManager (sendUserMessage, sendChannelMessage); blank input sends nothing.
     */
    fun sendMessage() {
        val input = binding!!.etMessage as EditText
        val message = input.text.toString().trim()
        if (message.isEmpty()) {
            return
        }
        val messages = getKoin().get<MessageRepository>()
        if (viewModel.userId != -1) {
            messages.sendUserMessage(message, viewModel.userId, false)
        } else {
            messages.sendChannelMessage(message, viewModel.channelId)
        }
        input.text.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            UploadResultListener(viewModel).onActivityResult(requireContext(), requestCode, resultCode, data)
        }
    }
}
