package indoor.model

/**
 * AccountsViewModel built with 0; it adds no members of its own.
 */
class DefaultIndoorState : AccountsViewModel(0)
