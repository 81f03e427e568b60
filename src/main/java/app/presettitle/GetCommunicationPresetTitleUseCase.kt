/*
 * Builds the display title for a communication preset, and a non-blank custom title always wins.
 * Otherwise channel names, then user names, are resolved lazily and joined with the formatter's
 * separator until the width limits are reached. If entries are left over, the joined text is cut
 * to contentLimit and placed into the pattern together with the left-over count. If no name
 * resolves, the unnamed title is used, and the title is computed when this method runs and then
 * emitted once.
 */
package app.presettitle

import android.content.res.Resources
import app.channel.ChannelManager
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import app.users2.UserManager
import communication.preset.TruncatingFormatter
import com.norvivex.flex.ptt100.R
import io.reactivex.Observable

class GetCommunicationPresetTitleUseCase(
    private val userManager: UserManager,
    private val channelManager: ChannelManager,
    private val resources: Resources,
    schedulerProvider: SchedulerProvider,
) : SingleUseCase<GetCommunicationPresetTitleUseCase.Params, String>(schedulerProvider) {

    class Params(
        val userIds: List<Int>,
        val channelIds: List<Int>,
        val customTitle: String = "",
        val maxLength: Int = 40
    )

    override fun buildUseCaseSingle(params: Params): Observable<String> {
        /**
         * A title made only of whitespace counts as absent, so the generated title is used.
         */
        return if (params.customTitle.isNotBlank()) {
            Observable.just(params.customTitle)
        } else {
            val channelIds = params.channelIds
            val userIds = params.userIds
            val maxLength = params.maxLength
            val remaining = channelIds.size + userIds.size
            val pattern = resources.getString(R.string.communication_preset_title_pattern)
            val unnamedTitle = resources.getString(R.string.communication_preset_title_unnamed)
            val formatter = TruncatingFormatter(
                format = pattern,
                maxWidth = maxLength,
                argument = remaining,
                prefix = unnamedTitle
            )
            // Yields each resolved name together with the number of entries still left after it
            val pairSequence = sequence {
                // The count drops before each lookup, so ids that fail to resolve still reduce it.
                // With two channel ids and one user id it starts at 3, and the channels yield 2
                // and 1 while the user yields 0; if the second channel is missing, the user still
                // yields 0.
                var remaining = remaining
                channelIds.forEach { channelId ->
                    remaining -= 1
                    channelManager.getChannelById(channelId)?.name?.let { name ->
                        yield(name to remaining)
                    }
                }
                userIds.forEach { userId ->
                    remaining -= 1
                    userManager.getUserById(userId)?.name?.let { name ->
                        yield(name to remaining)
                    }
                }
            }.iterator()
            val title = if (pairSequence.hasNext()) {
                val (firstName, firstRemaining) = pairSequence.next()
                // A first name longer than maxLength is cut on its own: to contentLimit with the
                // count when more entries follow, otherwise to maxLength.
                if (firstName.length > maxLength) {
                    if (firstRemaining > 0) {
                        pattern.format(with(formatter) { firstName.truncate(contentLimit) }, firstRemaining)
                    } else {
                        with(formatter) { firstName.truncate(maxLength) }
                    }
                } else {
                    // Always holds the count left after the last appended name, so a name skipped
                    // below is still included in the count.
                    var remaining = firstRemaining
                    val sb = StringBuilder().append(firstName)
                    while (sb.length < formatter.maxWidth && pairSequence.hasNext()) {
                        val (nextName, nextRemaining) = pairSequence.next()
                        // Free room left for the next name after the separator. This equals
                        // contentLimit - sb.length - separatorLength. For example, 30 - 20 - 2 = 8.
                        val projectedLength = formatter.contentLimit -
                                sb.length -
                                formatter.separatorLength
                        // isTruncated means the next name would overrun contentLimit while more
                        // entries follow it.
                        val isTruncated = sb.length +
                                formatter.separatorLength +
                                nextName.length > formatter.contentLimit &&
                                nextRemaining > 0
                        val fits = sb.length + formatter.separatorLength + nextName.length <=
                                formatter.contentLimit
                        // hasStub checks that, after the ellipsis, at least one character of the
                        // name fits but not the whole name. With 8 free, an ellipsisLength of 1
                        // and a 12-character name, 7 lies in 1 until 12, so a shortened name is
                        // appended and the loop ends.
                        val hasStub = projectedLength - formatter.ellipsisLength in 1 until nextName.length
                        if (isTruncated && hasStub) {
                            sb.append(formatter.separator)
                            sb.append(with(formatter) { nextName.truncate(projectedLength) })
                            remaining = nextRemaining
                            break
                        } else if (isTruncated) {
                            break
                        } else if (fits) {
                            sb.append(formatter.separator)
                            sb.append(nextName)
                            remaining = nextRemaining
                        } else {
                            sb.append(formatter.separator)
                            sb.append(nextName)
                            remaining = nextRemaining
                            break
                        }
                    }
                    val text = with(formatter) {
                        sb.toString().truncate(
                            if (remaining > 0) {
                                contentLimit
                            } else {
                                maxWidth
                            }
                        )
                    }
                    if (remaining > 0) {
                        // Uses the same pattern string passed to the formatter, inserting the text
                        // and the number of names not shown.
                        formatter.format.format(text, remaining)
                    } else {
                        text
                    }
                }
            } else {
                unnamedTitle
            }
            // The lookups have already run, so a subscriber only receives this precomputed value.
            Observable.just(title)
        }
    }
}
