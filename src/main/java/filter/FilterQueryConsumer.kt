package filter

import android.widget.Filter
import io.reactivex.functions.Consumer

/**
 * Runs each search query through a list's Filter; the filter keeps the query for later passes.
 * kind is the call site's variant, kept for the callers that pass it.
 */
class FilterQueryConsumer(private val filter: Filter, private val kind: Int) : Consumer<String> {
    override fun accept(query: String) {
        filter.filter(query)
    }
}
