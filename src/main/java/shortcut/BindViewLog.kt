/*
 * Builds a log line with the presenter's request and edit flag, both read when invoked rather than
 * when created.
 */
package shortcut

class BindViewLog(val presenter: ShortcutPresenter) : () -> Any {
    override fun invoke(): Any = "bindView ${presenter.request} edit=${presenter.edit}"
}
