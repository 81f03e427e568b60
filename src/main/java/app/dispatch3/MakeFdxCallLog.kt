/*
 * Singleton lambda returning a fixed log message for an FDX call.
 */
package app.dispatch3

object MakeFdxCallLog : () -> Any {

    override fun invoke(): Any {
        return "make fdx call"
    }
}
