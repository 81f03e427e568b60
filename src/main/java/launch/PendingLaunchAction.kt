package launch

/**
 * A launch held back by the main screen: action runs once the drawer shows a screen other than
 * className.
 */
class PendingLaunchAction(val className: String?, val action: () -> Unit)
