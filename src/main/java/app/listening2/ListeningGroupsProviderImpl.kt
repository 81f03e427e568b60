/*
 * Derives listening groups from the current user's group mappings through the mapper, and
 * recomputes them on each user emission.
 */
package app.listening2

import com.norvivex.flex.mappers.ListeningGroupsConfigMapper
import app.users2.UserManager
import io.reactivex.Observable
import listening2.ListeningMode
import java.util.concurrent.TimeUnit

class ListeningGroupsProviderImpl(
  private val userManager: UserManager,
  internal val mapper: ListeningGroupsConfigMapper
) : ListeningGroupsProvider {

  override fun observeListeningGroups(): Observable<List<Pair<Int, ListeningMode>>> =
    userManager.observeCurrentUser()
      .debounce(500, TimeUnit.MILLISECONDS)
      .map {
        return@map mapper.getListeningGroups(it.groupMappings)
          .toList()
      }
}
