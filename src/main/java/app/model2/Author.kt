package app.model2

/**
 * The author of an issue, by user id; the name is shown only from server replies.
 */
class Author(val id: Int, val name: String? = null)
