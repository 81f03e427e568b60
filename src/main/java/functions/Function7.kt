package functions

/**
 * A Function is a function from 7 arguments to a result of type [R].
 */
public interface Function7<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : Function<R>
