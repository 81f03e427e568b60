package backgroundlocation

/**
 * Message supplier for the logger. The text is built only when invoked.
 */
internal object PermissionDeniedLog : () -> String {

    override fun invoke() = "background location permission denied"
}
