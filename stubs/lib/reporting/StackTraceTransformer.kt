// Stand-in for a Firebase Crashlytics internal (its stack-trace trimming strategy), which no
// registry here serves; R8 merged an implementation into app/wire/WireUtils.
package reporting

/**
 * Shortens a stack trace before it is reported.
 */
interface StackTraceTransformer {
    fun collapseRepeatedFrames(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
