package ordering

import pttmodel.PttEvent

object OrderingLambdas {

    /**
     * Contacts by name, ignoring case; contacts without a name come last.
     */
    @JvmField
    val CONTACT_COMPARATOR: Comparator<PttEvent.Contact> =
        compareBy(nullsLast(String.CASE_INSENSITIVE_ORDER)) { it.name }
}
