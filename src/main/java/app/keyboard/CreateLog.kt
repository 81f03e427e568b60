/*
 * Supplies the fixed log text "onCreate" as a no-argument String lambda, shared through one
 * INSTANCE.
 */
package app.keyboard

import kotlin.jvm.internal.Lambda

public class CreateLog : Lambda<String>, () -> String {

    public override fun invoke(): String {
        return "onCreate"
    }

    public constructor() : super(0) {
    }

    companion object {
        @JvmField
        public val INSTANCE: CreateLog = CreateLog()
    }
}
