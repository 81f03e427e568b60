package outcomes

/**
 * One state of an operation: completed once it has ended, with the outcome it ended with (null
 * when it gave none).
 */
class OutcomeEvent(
    @JvmField val completed: Boolean,
    @JvmField val outcome: Outcome?,
)
