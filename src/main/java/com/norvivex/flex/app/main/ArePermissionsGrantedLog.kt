/*
 * A lambda that returns a fixed log label for the permissions check.
 */
package com.norvivex.flex.app.main

val arePermissionsGrantedLog: () -> String = { "arePermissionsGranted" }
