package functions

/**
 * A Function of 3 arguments; [accept] takes them untyped and returns nothing.
 */
public interface Function3<in P1, in P2, in P3, out R> : Function<R> {
    /**
     * Arguments are untyped, so P1, P2 and P3 are not enforced here.
     */
    public fun accept(p1: Any?, p2: Any?, p3: Any?): Unit
}
