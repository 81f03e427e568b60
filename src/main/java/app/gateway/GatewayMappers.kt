package app.gateway

import com.norvivex.connectiongateway.retrofit.emc.dto.IssueRest
import io.reactivex.functions.Function

/**
 * Mappers over EMC gateway replies.
 */
object GatewayMappers {
    /**
     * The ids of an issue's children; none when the reply lists none.
     */
    @JvmField
    val issueList = Function<IssueRest, Iterable<Int>> { it.childrensId ?: emptyList() }
}
