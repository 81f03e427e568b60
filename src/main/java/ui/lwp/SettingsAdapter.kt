/*
 * Shows a SettingsModel's items in a RecyclerView. EmptyItemSource items become header rows left
 * as inflated, and every other item becomes a settings row. A settings row binds only ItemBuilder
 * items: a title, a status text, a background chosen by the item's state, and one nested sub-row
 * per sub-item. Each sub-row is bound through the same bindValue rules. The model is built once at
 * construction, and its item list is read directly by position for type, count and binding.
 */
package ui.lwp

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.connect.AppComponentHolder
import com.norvivex.flex.ptt100.R
import elrolio.EmptyItemSource
import elrolio.ItemBuilder
import elrolio.ItemValue
import elrolio.LwpItemSource
import settings.SettingsModel

class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Nullable, but getItemCount and onBindViewHolder use !!, so it must stay non-null while the
     * list is shown.
     */
    var items: SettingsModel? = null

    init {
        items = SettingsModel(0, null, AppComponentHolder.resources2)
    }

    /**
     * Type 0 marks headers and 1 marks everything else. onCreateViewHolder relies on these exact
     * values.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items?.items?.get(position)
        return if (item is EmptyItemSource) 0 else 1
    }

    override fun getItemCount(): Int {
        return items!!.items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lwp_header, parent, false)
            )
            else -> SettingsViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_lwp_settings, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holder types created above extend BaseViewHolder, so the cast holds. Any other
        // holder type would throw ClassCastException.
        holder as BaseViewHolder
        holder.bindItem(items!!.items[position])
    }

    abstract inner class BaseViewHolder(
        view : View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * No-op default, so header rows keep their inflated content.
         */
        open fun bindItem(item: LwpItemSource) {

        }
    }

    inner class SettingsViewHolder(
        view: View
    ) : BaseViewHolder(view) {
        /**
         * !! fails at holder creation if the layout lacks one of these ids.
         */
        val titleView: TextView = view.findViewById<TextView>(R.id.item_lwp_settings_title)!!
        val valueView: TextView = view.findViewById<TextView>(R.id.item_lwp_settings_value)!!
        val subContainer: LinearLayout = view.findViewById<LinearLayout>(R.id.item_lwp_settings_sub_container)!!

        override fun bindItem(item: LwpItemSource) {
            if (item is ItemBuilder) {
                titleView.setText(item.value.title)
                bindValue(valueView, item.value)

                // background by position of the state in its enum
                when (item.lwpState) {
                    4 -> itemView.setBackgroundColor(ContextCompat.getColor(valueView.context, R.color.green_2))
                    5 -> itemView.setBackgroundColor(ContextCompat.getColor(valueView.context, R.color.red_2))
                    else -> itemView.setBackgroundColor(ContextCompat.getColor(valueView.context, R.color.lwp_item_background))
                }
                // Holders are recycled, so sub-rows from the previously bound item must be cleared
                // first, or they would pile up.
                subContainer.removeAllViews()
                // Inflating with the container but attachToRoot false gives each row the
                // container's layout params. addView then attaches it.
                item.items.forEach { subItem ->
                    LayoutInflater.from(itemView.context)
                        .inflate(R.layout.item_lwp_settings_sub, subContainer, false)
                        .also {
                            it.findViewById<TextView>(R.id.item_lwp_settings_title)!!.setText(
                                subItem.title)

                            bindValue(it.findViewById(R.id.item_lwp_settings_value)!!, subItem)
                            subContainer.addView(it)
                        }
                }
            }
        }

        /**
         * Explicit text wins and is shown in the default color. Only a null or empty text falls
         * back to a label chosen by state. States outside 0, 1, 2, 4 and 5 set nothing, so the
         * view keeps its previous text and color.
         */
        fun bindValue(
            view: TextView,
            value: ItemValue
        ) {
            // Colors are resolved on every call from the view's own context.
            val greenColor = ContextCompat.getColor(view.context, R.color.lwp_item_text_color_green)
            val defaultColor = ContextCompat.getColor(view.context, R.color.lwp_item_text_color)
            val whiteColor = ContextCompat.getColor(view.context, R.color.white)

            if (TextUtils.isEmpty(value.text)) {
                // label and color by position of the state in its enum
                when (value.state) {
                    4 -> {
                        view.setTextColor(greenColor)
                        view.setText(R.string.lwp_settings_active)
                    }
                    5 -> {
                        view.setTextColor(whiteColor)
                        view.setText(R.string.lwp_settings_inactive)
                    }
                    2 -> {
                        view.setTextColor(defaultColor)
                        view.setText(R.string.lwp_settings_not_active)
                    }
                    1 -> {
                        view.setTextColor(defaultColor)
                        view.setText(R.string.lwp_settings_disabled)
                    }
                    0 -> {
                        view.setTextColor(greenColor)
                        view.setText(R.string.lwp_settings_enabled)
                    }
                }
            } else {
                view.setTextColor(defaultColor)
                view.text = value.text
            }
        }
    }

    /**
     * Uses the no-op bindItem inherited from BaseViewHolder.
     */
    inner class HeaderViewHolder(view: View) : BaseViewHolder(view)
}
