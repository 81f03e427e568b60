/*
 * Shows a list of status message shortcuts passed in the arguments, reports the tapped one to a
 * listener, then dismisses itself. The adapter is built lazily from the "statuses" parcelable
 * array when the view is first set up. The binding is held only between onCreateView and
 * onDestroyView. Item taps go through StatusMessageItemClickListener, which is handed this
 * fragment.
 */
package com.norvivex.flex.features.status_messages.presentation.status_message_selector

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.norvivex.flex.legacy.databinding.StatusMessageListBinding
import com.norvivex.flex.ptt100.R
import app.config.StatusMessage
import download.EventBus
import ptt3.MediaKeyFragment
import statusmessage3.StatusMessageItemClickListener
import app.shortcut3.Shortcut

class DialogStatusMessages : MediaKeyFragment(), View.OnClickListener {
    private var binding: StatusMessageListBinding? = null
    var listener: StatusMessageSelectionListener? = null
    /**
     * requireArguments throws if no arguments are set, and !! throws if "statuses" is absent;
     * every element must be a Shortcut or the cast fails.
     */
    private val adapter = EventBus.createLazy {
        StatusMessageAdapter(requireArguments().getParcelableArray("statuses")!!
            .map { it as Shortcut }
            .toList())
    }

    override fun onClick(view: View) {
        // With no listener, the tap is ignored and the dialog stays open.
        if (listener != null) {
            // The tapped view's tag must hold a Shortcut.
            val statusMessage = view.tag as Shortcut
            listener?.onStatusMessageSelected(statusMessage)
            this.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped when dialog is null.
        dialog?.requestWindowFeature(STYLE_NO_TITLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StatusMessageListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view hierarchy is not held after destruction; the !! uses elsewhere
        // assume a live view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.statusMessages.adapter = adapter.value
        binding!!.statusMessages.onItemClickListener = StatusMessageItemClickListener(this)
    }

    interface StatusMessageSelectionListener {
        fun onStatusMessageSelected(statusMessage: StatusMessage)
    }

    private inner class StatusMessageAdapter(items: List<StatusMessage>) : ArrayAdapter<StatusMessage>(
            requireActivity(),
            R.layout.status_message_view, items) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row when one is given and inflates status_message_view only
            // otherwise.
            val view = if (convertView == null) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater).inflate(R.layout.status_message_view, parent, false) else convertView
            val item = this.getItem(position)
            // Sets the background drawable's level to 1, only when a background exists.
            view.background?.setLevel(1)
            val tvStatusTitle = view.findViewById<View>(R.id.tvStatusTitle) as? TextView
            val tvStatusLabel = view.findViewById<View>(R.id.tvStatusLabel) as? TextView
            // Destructuring puts the Shortcut's second component in the title and its third in the
            // label, ignoring the first.
            val (_, label, message) = item as Shortcut
            tvStatusTitle?.text = label
            tvStatusLabel?.text = message
            return view
        }
    }
}
