package progress

import java.util.concurrent.atomic.AtomicInteger

/**
 * Presents a progress; state is the phase it is in.
 */
class ProgressPresenter {
    val state: AtomicInteger = AtomicInteger(0)
}
