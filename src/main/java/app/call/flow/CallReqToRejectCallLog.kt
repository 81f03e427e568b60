package app.call.flow

/**
 * Passed around as a function, so this constant text is produced only when invoked.
 */
internal object CallReqToRejectCallLog : () -> String {
    override fun invoke(): String {
        return "handleMessage CallReq to RejectCall"
    }
}
