/*
 * Builds a log message that puts both result states into one string through string templates, and
 * can be passed anywhere a function returning String is expected.
 */
package app.history2

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.flex.features.history_list.repository.model.ResultState
import com.norvivex.recorder.retrofit.beans.dto.HistoryCall

class ZipResults(
    private val uajResult: ResultState<List<UserActionJournalItem>>,
    private val callResult: ResultState<List<HistoryCall>>
) : () -> String {

    public override fun invoke(): String {
        return "requestNewItems: zipping: uajResult: $uajResult, callResult: $callResult"
    }
}
