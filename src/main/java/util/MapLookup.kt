package util

/**
 * The first key whose value equals [value], or null when no entry holds it.
 */
fun <K, V> Map<K, V>.lookup(value: V): K? = entries.firstOrNull { it.value == value }?.key
