/*
 * Logs a group selection, then emits it on the feature's selectionResults stream, in that order.
 */
package unnamed

import app.selection.GroupSelection
import download.EventBus
import userlist.GroupSelectionLog
import userlist.UserListFeature

internal class SubmitGroupSelectionAction(private val groupSelection: GroupSelection) : kotlin.jvm.functions.Function1<UserListFeature, Unit> {
    override fun invoke(feature: UserListFeature) {
        EventBus.log(GroupSelectionLog(this.groupSelection))
        feature.selectionResults.onNext(this.groupSelection)
    }
}
