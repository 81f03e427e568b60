/*
 * Shows sent messages in a RecyclerView, each row holding the message text and its creation time.
 * Assigning a new list to items goes through ListObserver, which redraws every row with
 * notifyDataSetChanged.
 */
package app.multisend

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.delegate.ObservableProperty
import app.extensions.inflate
import app.selection2.NameHolder
import com.norvivex.flex.ptt100.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.KProperty

@SuppressLint("NotifyDataSetChanged")
class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items by ListObserver()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MessageViewHolder).root.findViewById<TextView>(R.id.textView_message_text)!!.apply {
            this.text = items[position].value
        }

        holder.root.findViewById<TextView>(R.id.textView_message_createdAt)!!.apply {
            // createdAt is passed to Date(long), so it is read as epoch milliseconds.
            this.text = dateFormatter.format(Date(items[position].createdAt))
        }
    }

    /**
     * Every row uses this layout. Its resource id doubles as the view type, so onCreateViewHolder
     * inflates viewType directly.
     */
    override fun getItemViewType(position: Int) = R.layout.item_message_right

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MessageViewHolder(parent.inflate(viewType))

    inner class ListObserver : ObservableProperty<List<NameHolder>>() {

        override fun onValueChanged(property: KProperty<*>, oldValue: List<NameHolder>, newValue: List<NameHolder>) {
            notifyDataSetChanged()
        }
    }

    inner class MessageViewHolder(val root: View) : RecyclerView.ViewHolder(root)

    companion object {

        /**
         * Shared by all instances of the adapter; SimpleDateFormat is not thread-safe, so it is
         * only used while binding rows.
         */
        private val dateFormatter = SimpleDateFormat("HH:mm - dd.MM.yy", Locale.US)
    }
}
