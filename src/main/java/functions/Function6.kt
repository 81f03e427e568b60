package functions

/**
 * A Function is a function from 6 arguments to a result of type [R].
 */
public interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Function<R>
