package valviro

/**
 * The source of a lone-worker sensor check run: SensorCheckPresenter's step mapping (tag 19 of
 * SwitchDispatcher2) is applied to it, and the tests themselves are built from the device's
 * LwpUserProperties by that mapping, so the factory carries no state of its own.
 */
class LwpTestFactory
