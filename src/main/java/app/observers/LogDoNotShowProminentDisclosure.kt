package app.observers

object LogDoNotShowProminentDisclosure : () -> Any? {

    override fun invoke(): Any? = "prominent disclosure: do not show again"
}
