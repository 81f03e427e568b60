package functions

/**
 * A Function is a function from 5 arguments to a result of type [R].
 */
public interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
