/*
 * Singleton lambda returning a fixed log message for a direct FDX call.
 */
package app.dispatch3

object MakeDirectFdxCallLog : () -> Any {

    override fun invoke(): Any {
        return "make direct fdx call"
    }
}
