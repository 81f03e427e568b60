/*
 * Holds one stored user shortcut with a nullable id and position and a shortlist flag.
 */
package com.norvivex.flex.service.managers.store.model

data class BrideVelShortcut(var _id: Long? = null, var position: Int? = null, var shortlisted: Boolean = false,
                                  var userId: Int = -1,
                                  var userName: String = "", var userAlias: String = ""
)
