package functions

/**
 * A Function is a function from 2 arguments of types [P1] and [P2] to a result of type [R].
 */
public interface Function2<in P1, in P2, out R> : Function<R> {
    /** Call the function */
    public operator fun invoke(p1: P1, p2: P2): R
}
