package screens

import com.google.android.material.snackbar.Snackbar

/**
 * A screen that shows notices; snackbar is the one on screen, if any.
 */
interface NoticeScreen {
    var snackbar: Snackbar?
}
