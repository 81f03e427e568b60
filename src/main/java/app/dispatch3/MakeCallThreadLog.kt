/*
 * Returns, on invoke, a log line naming the thread that runs it.
 */
package app.dispatch3

object MakeCallThreadLog : () -> Any {

    override fun invoke(): Any {
        return "makeCall thread=${Thread.currentThread().name}"
    }
}
