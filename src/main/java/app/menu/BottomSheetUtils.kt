package app.menu

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior

// once laid out, passes the bottom of the view with the given id to the behavior
fun <T: ViewGroup> ViewGroup.setPeekHeightAfterLayout(
    peek: Int,
    bottomSheetBehavior: BottomSheetBehavior<T>
) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener first makes this run once rather than on every later layout
            // pass.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            // bottom stays zero until layout, hence the wait.
            bottomSheetBehavior.setPeekHeight(findViewById<View>(peek)!!.bottom)
        }
    })
}
