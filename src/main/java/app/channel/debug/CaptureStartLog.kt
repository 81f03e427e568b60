/*
 * Builds a debug log message that names the users list and the service's hasActiveCall result; the
 * string is assembled only when the lambda is invoked.
 */
package app.channel.debug

import kotlin.jvm.internal.Lambda
import unnamed.ValueMappers

public class CaptureStartLog : Lambda<String>, () -> String {
    private final val service: VideoStreamsController
    private final val users: List<Int>

    public constructor(users: List<Int>, service: VideoStreamsController) : super(0) {
        this.users = users
        this.service = service
    }

    public override fun invoke(): String {
        return ValueMappers.newStringBuilder("=> startCapture users=").append(this.users).append(" starting=").append(this.service.hasActiveCall()).toString()
    }
}
