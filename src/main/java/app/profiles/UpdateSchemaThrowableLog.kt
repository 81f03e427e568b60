/*
 * Supplies, on invoke, the error line for a schema request that threw.
 */
package app.profiles

class UpdateSchemaThrowableLog(val error: Throwable) : Function0<Any> {
    override fun invoke(): Any = "updateSchema error: ${error.message}"
}
