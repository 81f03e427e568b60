package app.model2

/**
 * The project an issue belongs to, by id and name.
 */
class ProjectRef(val id: Int, val name: String?)
