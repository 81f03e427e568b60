package userpositions

import positionsview.PositionsView

/** Passes each list of user positions to its view. */
class UserPositionsPresenter(val positionsView: PositionsView)
