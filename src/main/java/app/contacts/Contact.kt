package app.contacts

/** A contact of the user: id and display name. */
class Contact(val id: String, val name: String)
