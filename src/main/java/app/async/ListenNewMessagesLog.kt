package app.async

/**
 * Debug line posted when a new text message reaches the listening use case.
 */
class ListenNewMessagesLog(private val useCase: ListenNewMessagesUseCase) : () -> Any {
    override fun invoke(): Any = "listenNewMessages $useCase"
}
