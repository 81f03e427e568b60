package details

import androidx.fragment.app.Fragment
import eventbus.EventSubscription

/** A details screen; subscription is its event registration, dropped when it closes. */
class DetailsFragment : Fragment() {
    var subscription: EventSubscription? = null
}
