/*
 * Screen for typing one message and sending it to several receivers at once, each either a user or
 * a channel. newInstance packs the ids into a "receivers" argument, and the lazily resolved view
 * model receives that list as its constructor parameter. onCreate observes the view model's
 * message list, which feeds MessageAdapter, and its finished flag. sendMessage appends the text
 * locally, republishes the list, then asks the repository to send it once per receiver.
 */
package app.multisend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks2.BaseKoinFragment
import java.util.Collections
import app.config.ConfigHelper
import common.CollectionUtils
import lifecycle.observe
import app.selection2.NameHolder
import app.selection2.OrderTypeParcel
import app.viewmodel.ViewModelStoreHolder
import com.norvivex.flex.legacy.databinding.FragmentMultiSendMessageBinding
import com.norvivex.flex.ptt100.R
import download.EventBus
import java.util.ArrayList

class MultiSendFragment : BaseKoinFragment() {

    private var _binding: FragmentMultiSendMessageBinding? = null
    private val binding get() = _binding!!

    /**
     * Evaluated on each call rather than stored. It throws IllegalStateException when the fragment
     * lacks the "receivers" argument, so instances must come from newInstance. The list it returns
     * is read-only.
     */
    private val receiversProvider = {
        Collections.unmodifiableList(
            checkNotNull(
                arguments?.getParcelableArrayList<OrderTypeParcel>("receivers")
            ) { "receivers cannot be null" })
    }

    private val storeProvider = { ViewModelStoreHolder(viewModelStore) }

    /**
     * Built on first access in onCreate by ConfigHelper, scoped to this fragment's own
     * viewModelStore. The view model is given the receivers list as its parameter.
     */
    private val viewModel: MultiSendViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(
            fragment = this,
            owner = storeProvider,
            clazz = MultiSendViewModel::class,
            parameters = { CollectionUtils.parametersOf(receiversProvider()) },
        )
    }

    private val adapter by lazy { MessageAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.log { "onCreate" }
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Keeps this fragment instance across configuration changes, so the lazy view model and
        // adapter survive them.
        retainInstance = true

        viewModel.apply {
            // Each non-null list replaces adapter.items, which triggers a full redraw, then
            // scrolls to the last row, at itemCount - 1. With three messages, that is position 2.
            observe(messagesState) { messages ->
                messages?.let {
                    adapter.items = it
                    binding.recyclerView.scrollToPosition(binding.recyclerView.adapter!!.itemCount - 1)
                }
            }

            observe(finished) { finish ->
                if (finish != null) {
                    if (!finish) {
                        requireActivity().finish()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMultiSendMessageBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view is not held; any binding access after this throws until
        // onCreateView runs again.
        _binding = null
    }

    override fun onStop() {
        super.onStop()

        binding.run {
            EventBus.hideKeyboard(newMessageInput)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.log { "onViewCreated" }
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            toolbar.setNavigationIcon(R.drawable.arrow_back)
            toolbar.title = getString(R.string.feature_multiple_send_message)

            toolbar.setNavigationOnClickListener {
                requireActivity().finish()
            }

            toolbar.setOnMenuItemClickListener {
                true
            }

            sendButton.setOnClickListener {
                sendMessage()
            }

            newMessageInput.apply {
                requestFocus()
                // Focus is requested first, so the delayed keyboard call targets this field.
                postDelayed({ EventBus.showKeyboard(this) }, 200)
            }

            // Any editor action sends, whatever its action id or key event.
            binding.newMessageInput.setOnEditorActionListener { _, _, _ ->
                sendMessage()
                true
            }

            recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext()).apply {
                    // Anchors the list at the bottom, so a short history sits just above the
                    // input.
                    stackFromEnd = true
                }
                // Captured first because inside recyclerView.apply the name adapter resolves to
                // RecyclerView's own property.
                val messageAdapter = this@MultiSendFragment.adapter
                adapter = messageAdapter
            }
        }
    }

    /**
     * Trims the input and returns at once if it is empty or whitespace only. Otherwise it records
     * the message locally before sending. With receivers [(4, USERS), (9, GROUPS)], this calls
     * sendUserMessage(text, 4, false) and then sendChannelMessage(text, 9). The input is cleared
     * only after every send call is issued.
     */
    fun sendMessage() {
        EventBus.log { "sendMessage" }
        binding.run {
            val message = newMessageInput.text.toString().trim()

            if (message.isEmpty()) {
                return
            }

            viewModel.messages.add(
                NameHolder(message)
            )
            viewModel.messagesLiveData.value = viewModel.messages

            viewModel.receivers.forEach {
                when (it.type) {
                    Mode.USERS -> viewModel.messageDataRepository.sendUserMessage(message, it.id, false)
                    Mode.GROUPS -> viewModel.messageDataRepository.sendChannelMessage(message, it.id)
                }
            }

            newMessageInput.text.clear()
        }

    }

    companion object {

        val TAG = MultiSendFragment::class.java.simpleName

        /**
         * Users come first, then channels, each tagged with its Mode. For example, newInstance([1,
         * 2], [7]) yields [(1, USERS), (2, USERS), (7, GROUPS)].
         */
        fun newInstance(userIds: List<Int>, channelIds: List<Int>) = MultiSendFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(
                    "receivers",
                    ArrayList<OrderTypeParcel>().apply {
                        addAll(userIds.map { OrderTypeParcel(it, Mode.USERS) })
                        addAll(channelIds.map { OrderTypeParcel(it, Mode.GROUPS) })
                    }
                )
            }
        }
    }
}
