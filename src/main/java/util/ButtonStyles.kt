package util

import android.widget.Button
import androidx.core.content.ContextCompat
import com.norvivex.flex.ptt100.R

/** A plain dialog button: main text colour on no background of its own. */
fun Button.styleButton() {
    setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    setTextColor(ContextCompat.getColor(context, R.color.text_1_main))
}

/** The dialog's main action: light text on the primary colour. */
fun Button.stylePrimaryButton() {
    setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
    setTextColor(ContextCompat.getColor(context, R.color.text_2_main))
}
