package host

import android.widget.Filter
import org.robolectric.annotation.Implements

/**
 * android.widget.Filter as a device runs it: filtering on the filter's own worker thread and the
 * results published on the thread that made the filter. Robolectric's default shadow filters and
 * publishes on the calling thread, so a filter driven from an Rx worker (the channel list's)
 * would touch its views off the main thread. Name it in @Config(shadows = ...).
 */
@Implements(Filter::class)
class RealFilter
