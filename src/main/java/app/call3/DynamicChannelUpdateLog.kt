/*
 * Builds a debug message describing a dynamic call only when invoked, so it fits wherever a () ->
 * String is expected. A null call prints null for every field.
 */
package app.call3

import com.norvivex.flex.service.model.DynamicCall

class DynamicChannelUpdateLog(val dynamicCall: DynamicCall?) : () -> String {
    override fun invoke() = "updateUser dynamicChannel" +
                            " channelId=${dynamicCall?.channelId}" +
                            " creatorId=${dynamicCall?.creatorId}" +
                            " userIds=${dynamicCall?.userIdsToAdd}" +
                            " name=${dynamicCall?.channelName}"
}
