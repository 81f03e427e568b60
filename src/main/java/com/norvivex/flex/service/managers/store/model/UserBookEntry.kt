/*
 * Links an owner user id to an entry user id and builds query filter strings that select such
 * links.
 */
package com.norvivex.flex.service.managers.store.model

class UserBookEntry() {
    var _id: Long? = null
    var ownerUserId: Int? = null
    var entryUserId: Int? = null


    constructor(ownerUserId: Int, entryUserId: Int) : this() {
        this.entryUserId = entryUserId
        this.ownerUserId = ownerUserId
    }

    companion object {

        fun getEntryQString(ownerUserId: Int, entryUserId: Int): String {


            // Any negative id gives an empty string; for (3, 7) the result is ownerUserId='3' AND
            // entryUserId='7'.
            return if (ownerUserId > -1 && entryUserId > -1) {
                "ownerUserId='$ownerUserId' AND entryUserId='$entryUserId'"
            } else {
                ""
            }
        }

        fun getEntriesForOwnerQString(ownerUserId: Int): String {
            return if (ownerUserId > -1) {
                "ownerUserId='$ownerUserId'"
            } else {
                ""
            }
        }

    }
}
