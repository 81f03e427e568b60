/*
 * Lazy log message reporting whether the wake lock is held.
 */
package app.talk

class MainActivityRestartedLog(val wakeLockIsHeld: Boolean) : Function0<String> {
    public override fun invoke(): String {
        return ""+"onMainActivityRestarted wakeLockIsHeld="+""+(this.wakeLockIsHeld)
    }
}
