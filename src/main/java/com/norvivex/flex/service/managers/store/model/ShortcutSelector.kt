/*
 * A mutable shortcut holder that is not a data class, so it gets no generated equals or copy.
 */
package com.norvivex.flex.service.managers.store.model

class ShortcutSelector {
    var _id: Long? = null
    var userId: Int = -1
    var shortlisted: Boolean = false
    var titleRes: Int = 0
    var position: Int = 0
    var ownerUserUuid: String = ""


}
