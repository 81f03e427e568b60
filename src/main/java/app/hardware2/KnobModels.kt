package app.hardware2

import model.SubjectOwner

/**
 * Models with the 128x64 binary display, where the menu key also accepts a call.
 */
@JvmField
val KnobModels = arrayOf(SubjectOwner.TELO300K)
