package elrolio

/**
 * A row of the lone-worker settings list: either a filled ItemBuilder or an EmptyItemSource.
 */
interface LwpItemSource
