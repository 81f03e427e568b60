package measurement

import java.util.function.Supplier

/**
 * Supplies the current FlagValue on each get().
 */
object FlagSet {
    @JvmField
    val supplier: Supplier<Any> = Supplier { Flags.all }
}
