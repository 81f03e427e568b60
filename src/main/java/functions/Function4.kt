package functions

/**
 * A Function of 4 arguments; [accept] takes them untyped and returns nothing.
 */
public interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /**
     * Arguments are untyped, so P1 through P4 are not enforced here.
     */
    public fun accept(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Unit
}
