package functions

/**
 * A Function is a function from one argument of type [P1] to a result of type [R].
 */
public interface Function1<in P1, out R> : Function<R> {
    /** Call the function */
    public operator fun invoke(p1: P1): R
}
