/*
 * Display callbacks for a call-request control; the presenter passes its own priority.
 */
package callrequest

interface CallRequestView {
    fun setActive(active: Boolean)
    fun showCallRequestBind(priority: Int)
    fun showPriorityEnabled(priority: Int)
    fun showPriorityDisabled(priority: Int)
    fun showCallRequestUpdate(priority: Int)
}
