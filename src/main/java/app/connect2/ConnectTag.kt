/*
 * File-private lambda that always returns the text "connect".
 */
package app.connect2

private val ConnectTag: () -> String = { "connect" }
