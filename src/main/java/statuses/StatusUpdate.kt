package statuses

/**
 * One status report; repeated reports are told apart by their code alone (SwitchFunction's
 * BiPredicate compares the codes of two updates).
 */
class StatusUpdate(@JvmField val code: Int)
