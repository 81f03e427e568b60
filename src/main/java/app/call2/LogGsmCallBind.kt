/*
 * Lambda that supplies the log text "bindView onGsmCall" on demand.
 */
package app.call2

val LogGsmCallBind = {"${"bindView"} onGsmCall"}
