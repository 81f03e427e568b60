package app.selection2

/**
 * Immutable holder for a single string value.
 * It also keeps the time it was made, in epoch milliseconds: a sent message's holder is made as it
 * is sent.
 */
class NameHolder(val value: String, val createdAt: Long = System.currentTimeMillis())
