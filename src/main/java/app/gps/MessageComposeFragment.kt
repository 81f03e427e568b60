package app.gps

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.BaseKoinFragment
import app.config.ConfigHelper
import app.viewmodel.ViewModelStoreHolder
import com.norvivex.flex.legacy.databinding.FragmentSendMessageBinding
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
            // The user id comes first, as ViewModelPairDefinition reads it; -1 means "not given".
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
        return inflated.root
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
