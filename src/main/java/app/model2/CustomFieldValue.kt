package app.model2

/**
 * One custom field of an issue as it is stored on the issue: the project field's id, its name and
 * the value entered for it.
 */
class CustomFieldValue(
    var id: Int,
    var name: String?,
    var value: String?
)
