/*
 * Produces the log text "startRecordChannel: channelId:" followed by the stored channel id,
 * formatted only when the lambda is invoked.
 */
package app.channel.debug

import kotlin.jvm.internal.Lambda

public class RecordChannelLog : Lambda<String>, () -> String {
    private final val channelId: Int

    public constructor(channelId: Int) : super(0) {
        this.channelId = channelId
    }

    public override fun invoke(): String {
        return "startRecordChannel: channelId:${this.channelId}"
    }
}
