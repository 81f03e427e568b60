/*
 * Drawer item that builds a CallRequestView implementation and wires it to the presenter it was
 * given, so every view it creates shares that one presenter.
 */
package callrequest

import android.content.Context
import android.view.ViewGroup
import app.ui.listeners2.CallRequestView as CallRequestViewImpl
import cellitem.ViewItem
import com.norvivex.flex.ptt100.R
import presenter.PresenterContract

class CallRequestItem(
        requestPriority: Int,
        private val presenter: PresenterContract<CallRequestView>
                     ) : ViewItem(requestPriority, R.drawable.ic_call_request) {
    
    override fun createView(context: Context): ViewGroup {
        val view = CallRequestViewImpl(context)
        view.presenter = presenter
        return view
    }
}
