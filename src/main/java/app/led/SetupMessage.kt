/*
 * Supplies a fixed setup message text, built only when the function is invoked.
 */
package app.led

val SetupMessage: () -> String = { "setup" }
