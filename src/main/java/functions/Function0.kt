package functions

/**
 * A Function is a function from zero arguments to a result of type [R].
 */
public interface Function0<out R> : Function<R> {
    /** Call the function */
    public operator fun invoke(): R
}
