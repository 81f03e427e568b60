/*
 * Shows a non-cancelable dialog, built with view binding, that lists the status choices the EMC
 * feature returns for the order in mOrderId. The current user and the location source are looked
 * up once at construction and kept public, and so is the binding, so code acting on a chosen row
 * can read them; SubmitStatusAction reads all three along with mOrderId. mOrderId is kept across
 * recreation through the saved state. Row clicks go to ItemClickListener, while the back and no
 * buttons only dismiss.
 */
package app.emc

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.connect.AppComponentHolder
import app.config.UserProfile2
import app.feature3.FeatureWrapper
import app.issue.EmcFeature
import location2.LocationSource
import app.users2.UserManager
import app.wire.WireUtils
import com.norvivex.flex.legacy.databinding.FragmentOrderChangeStatusBinding
import com.norvivex.flex.ptt100.R

internal class OrderStatusDialog : DialogFragment() {
    companion object {
        const val DEFAULT_VALUE = -1
        const val initMarker = 0
    }

    private val featureLoader = FeatureWrapper(EmcFeature::class.java)
    /**
     * Null when there is no UserManager component or no current user.
     */
    val tracker: UserProfile2?
    val locationProvider: LocationSource?

    var binding: FragmentOrderChangeStatusBinding? = null

    var mOrderId = DEFAULT_VALUE

    init {
        tracker = AppComponentHolder.getComponent(UserManager::class.java)?.getCurrentUser()
        locationProvider = AppComponentHolder.getComponent(LocationSource::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setCancelable(false)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The binding is valid only from here until onDestroyView clears it, and the non-null
        // assertions below rely on that window.
        binding = FragmentOrderChangeStatusBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mOrderId", mOrderId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id is taken from the saved state only while the caller has not set it.
        if (mOrderId == DEFAULT_VALUE) {
            mOrderId = savedInstanceState?.getInt("mOrderId") ?: DEFAULT_VALUE
        }

        binding!!.titleText.typeface = WireUtils.italicTypeface

        // The adapter is attached only once the EMC feature is delivered, and each Int in the
        // returned list becomes one row.
        featureLoader.withFeature {
            binding!!.list.adapter = StatusAdapter(it.manager.getUserGroupIds(mOrderId))
        }

        binding!!.list.setOnItemClickListener(ItemClickListener(this))

        binding!!.backButton.setOnClickListener { dismiss() }
        binding!!.noButton.setOnClickListener { dismiss() }
    }

    private inner class StatusAdapter(list: List<Int>) : ArrayAdapter<Int>(
        activity!!,
        R.layout.order_status_view,
        list
    ) {
        /**
         * A recycled row is reused when given; only a newly inflated row gets its status
         * background drawable set to level 1.
         */
        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            val binding = view ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.order_status_view, parent, false)
                .also { it.findViewById<View>(R.id.llStatusMessage)!!.background.level = 1 }

            val statusTitle = binding.findViewById<TextView>(R.id.tvStatusTitle)!!
            statusTitle.typeface = WireUtils.italicTypeface
            // The Int item is passed to TextView.setText(int), so each value must be a string
            // resource id.
            statusTitle.setText(getItem(position)!!)
            return binding
        }
    }
}
