/*
 * Produces the log text "onCreatorUserLeft " followed by the stored creator id, built only when
 * invoked.
 */
package app.channel.debug

import kotlin.jvm.internal.Lambda

public class CreatorLeftLog : Lambda<String>, () -> String {
    private final val creatorId: Int

    public constructor(creatorId: Int) : super(0) {
        this.creatorId = creatorId
    }

    public override fun invoke(): String {
        return "onCreatorUserLeft ${this.creatorId}"
    }
}
