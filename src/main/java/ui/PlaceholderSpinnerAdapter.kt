package ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import com.norvivex.flex.ptt100.R
import java.util.ArrayList

/**
 * Puts a placeholder row at position 0 when the list is not empty. Real item i sits at position i
 * + 1. With three items, count is 4 and getItem(1) is the first item.
 */
class PlaceholderSpinnerAdapter<T>(context: Context) : ArrayAdapter<T>(
  context,
  android.R.layout.simple_spinner_item,
  android.R.id.text1,
  ArrayList())  {
  protected val placeholderTextRes = R.string.beacon_placement_level_no_selection


  protected val placeholderColor = R.color.red_2

  protected val layoutRes = android.R.layout.simple_spinner_item

  protected val textViewId = android.R.id.text1

  protected val dropdownLayoutRes = android.R.layout.simple_spinner_dropdown_item

  /**
   * Inflater is created only on first use.
   */
  private val inflater: Lazy<LayoutInflater> = lazy(InflaterProvider(context))

  init {
    setDropDownViewResource(dropdownLayoutRes)
  }

  /**
   * Is called whenever a spinner item for the dropdown menu is requested.
   *
   * Will inflate the item and set the text like the normal flow. If the null entry is being requested,
   * a placeholder view is returned.
   */
  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view = if (position == 0) {
      // The dropdown placeholder is a bare View with no text view. The tag stops it from being
      // reused for real rows.
      View(parent.context)
        .apply {
          tag = "No Selection"
        }
    } else {
      inflateView(dropdownLayoutRes, position, convertView, parent)
    }

    return view
  }

  /**
   * Additional dummy items are added at the start of the list. Therefore, the position has to be shifted to
   * access the item at index 0.
   */
  override fun getPosition(item: T?): Int {
    val pos = super.getPosition(item)
    // The result is shifted past the placeholder. An item not in the list gives -1 + 1 = 0, the
    // placeholder position.
    return if (count >= 1) pos + 1 else pos
  }

  /**
   * Is called whenever a spinner item is requested for the main view.
   *
   * Will inflate the item and set the text like the normal flow. If the null entry is being requested,
   * a placeholder view is returned.
   */
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view = if (position == 0) {
      // Always inflated fresh, so the placeholder's red color never appears on a reused row.
      inflater.value.inflate(layoutRes, parent, false).apply {
        with(findViewById<TextView>(textViewId)) {
          if (this != null) {
            setText(placeholderTextRes)
            setTextColor(
              ResourcesCompat.getColor(
                parent.resources,
                placeholderColor,
                null))
          }
        }
        tag = "No Selection"
      }
    } else {
      inflateView(layoutRes, position, convertView, parent)
    }

    return view
  }

  private fun inflateView(
    @LayoutRes layoutRes: Int,
    position: Int,
    convertView: View?,
    parent: ViewGroup,
  ): View {
    // A placeholder view is not reused because its color differs or it has no text view.
    val view = if (convertView == null || convertView.tag == "No Selection") {
      inflater.value.inflate(layoutRes, parent, false)
    } else {
      convertView
    }

    val textView = with(view.findViewById<TextView>(textViewId)) {
      if (this != null) {
        val index = position
        // getItem already applies the shift, so the raw position is passed.
        val item: T? = getItem(index)
        text = item.toString()
      }

      this
    }

    return view
  }

  /**
   * False because position 0 is disabled.
   */
  override fun areAllItemsEnabled(): Boolean = false
  override fun getCount(): Int {
    val count = super.getCount()
    // The placeholder is added only when the list is not empty, so an empty list shows no rows.
    return when {
      // adding a placeholder item when list is not empty
      count != 0 -> count + 1
      else       -> count
    }
  }

  override fun getItem(position: Int): T? {
    return if (position >= 1) super.getItem(position - 1) else null
  }
  override fun getItemId(position: Int): Long {
    // The placeholder row gets id -1 (0 - 1).
    return if (position >= 1) super.getItemId(position - 1) else (position - 1).toLong()
  }
  override fun getItemViewType(position: Int): Int {
    return 0
  }

  override fun getViewTypeCount(): Int = 1
  override fun hasStableIds(): Boolean = false
  /**
   * The placeholder cannot be picked from the dropdown.
   */
  override fun isEnabled(position: Int): Boolean = position != 0
}
