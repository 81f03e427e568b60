/*
 * Shows the channel zones in a dialog and lets the user pick one. Once the view exists, it
 * subscribes on the main thread to the zones feature's zoneChanges stream and passes each emission
 * to ZonesAdapter.update. Each row is bound against the feature's currently selected zone so that
 * zone is marked. Tapping a row selects its zone and then asks DialogController to remove this
 * dialog; tapping the title, or releasing the back key while the cancel button has focus, removes
 * it the same way. The view binding lives from onCreateView to onDestroyView, while the
 * subscription is only disposed in onDestroy.
 */
package com.norvivex.flex.features.channel_list.zones_view

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import channels.ChannelZone
import com.norvivex.flex.legacy.databinding.ChannelZoneDialogBinding
import com.norvivex.flex.legacy.databinding.ChannelZoneItemBinding
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import dialog.DialogController
import app.feature3.FeatureWrapper
import ptt3.MediaKeyFragment
import app.sorted.SortedSetAdapter
import zones.ZonesFeature

class ZonesDialog : MediaKeyFragment() {

    companion object {
        private const val INITIAL_INDEX = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the `!!` reads below hold only while
     * the view exists.
     */
    private var binding: ChannelZoneDialogBinding? = null

    private val featureHolder: FeatureWrapper<ZonesFeature> =
        FeatureWrapper(ZonesFeature::class.java)
    private val adapter = ZonesAdapter()
    /**
     * Holds the zoneChanges subscription made in onViewCreated. It is disposed in onDestroy, not
     * when the view goes away.
     */
    private var subscription: io.reactivex.disposables.Disposable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // No title bar. requestWindowFeature has to run before the dialog's content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChannelZoneDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        subscription?.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val zonesLayoutManager = LinearLayoutManager(activity)
        binding!!.contentList.layoutManager = zonesLayoutManager
        binding!!.contentList.adapter = adapter
        // The divider follows the layout manager's orientation, which is vertical by default.
        val dividerItemDecoration = DividerItemDecoration(requireContext(), zonesLayoutManager.orientation)
        binding!!.contentList.addItemDecoration(dividerItemDecoration)

        // A click goes through the activity's back handling, while the key listener below closes
        // the dialog through DialogController instead.
        binding!!.cancelButton.setOnClickListener { requireActivity().onBackPressed() }
        binding!!.zoneTitle.setOnClickListener { openZonesScreen() }

        // Only the back key's release is consumed by returning true. Its press and all other keys
        // return false and keep their normal handling.
        val onBoarding = View.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                openZonesScreen()
                true
            } else {
                false
            }
        }
        binding!!.cancelButton.setOnKeyListener(onBoarding)

        // The subscription is made inside withFeature's callback. Errors are only printed, and the
        // stream then stops updating the list.
        featureHolder.withFeature { feature ->
            subscription = feature.zonesHolder.zoneChanges
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(adapter::update) { error -> error.printStackTrace() }
        }
    }

    /**
     * Removes the dialog by its class. If no DialogController component is registered, the safe
     * call makes this do nothing.
     */
    fun openZonesScreen() {
        AppComponentHolder.getComponent(DialogController::class.java)?.removeDialog(ZonesDialog::class.java)
    }

    inner class ZonesAdapter : SortedSetAdapter<ChannelZone, ZonesHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZonesHolder {
            val itemBinding = ChannelZoneItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ZonesHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: ZonesHolder, position: Int) {
            val item = elementAt(position)
            // The root background level is 2 on every row, whatever the selection; the inner
            // layout carries the highlight.
            holder.rootView.background.level = 2

            holder.nameView.text = item.name

            featureHolder.withFeature { feature ->
                val isSelected = item.id == feature.zonesHolder.selectedZone?.id
                holder.nameView.isSelected = isSelected
                // The selected row gets background level 1, mark image level 1 and green_1 text;
                // every other row gets 0, 0 and white.
                holder.backgroundLayout.background.level =
                    if (isSelected) holder.highlightLevel else 0
                holder.markView.setImageLevel(if (isSelected) holder.highlightLevel else 0)

                holder.nameView.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        if (isSelected) R.color.green_1 else R.color.white
                    )
                )

                // The zone is selected before the dialog is closed.
                holder.rootView.setOnClickListener {
                    feature.zonesHolder.selectZoneAtIndex(item)
                    openZonesScreen()
                }
            }
        }
    }

    inner class ZonesHolder(binding: ChannelZoneItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val rootView: View = binding.root
        /**
         * This is the drawable level that marks the selected row.
         */
        val highlightLevel = 1

        val nameView: TextView = binding.zoneName

        val markView: ImageView = binding.markIcon
        val backgroundLayout: ConstraintLayout = binding.itemLayout
    }
}
