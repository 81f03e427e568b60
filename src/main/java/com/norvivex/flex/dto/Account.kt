/*
 * Holds one server or local account; equality, hashing and ordering all use a hash of its fields,
 * and isValid checks the fields its type needs.
 */
package com.norvivex.flex.dto

data class Account(
        var selected: Boolean = false,
        val alias: String,
        val server: String = "",
        val port: Int = 0,
        val username: String,
        var userPhrase: String = "",
        val localGroup: Int? = 0,
        val type: AccountType? = AccountType.SERVER) : Comparable<Account> {

    companion object {
        val PORT_AVAILABLE_VALUES = (0..65535)
        val LOCAL_GROUP_AVAILABLE_VALUES = (1024..65534)
    }

    /**
     * Computed once at construction from the string concatenation of every field except selected,
     * so later userPhrase changes don't alter equality.
     */
    private val id = (alias + server + port + username + userPhrase + localGroup + type).hashCode()

    enum class AccountType {
        SERVER,
        LOCAL
    }

    val isValid: Boolean
        get() {
            // A null type throws from the !!; SERVER needs a non-blank server and a port in
            // 0..65535, while LOCAL needs a localGroup in 1024..65534.
            val typeValid = when (type!!) {
                AccountType.SERVER ->
                    server.isNotBlank()
                            && port in PORT_AVAILABLE_VALUES
                AccountType.LOCAL ->
                    localGroup != null
                            && localGroup in LOCAL_GROUP_AVAILABLE_VALUES
            }
            return alias.isNotBlank() && username.isNotBlank() && typeValid
        }

    override fun compareTo(other: Account): Int = id.compareTo(other.id)

    override fun equals(other: Any?): Boolean
            = other is Account && other.id == id

    override fun hashCode(): Int{
        return id
    }
}
