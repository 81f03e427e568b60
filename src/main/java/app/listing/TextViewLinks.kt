package app.listing

import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Makes the links that Linkify puts into the text open when tapped.
 */
fun TextView.enableLinks() {
    movementMethod = LinkMovementMethod.getInstance()
}
