/*
 * Success flag with an optional value or IndoorException; the one-argument constructor marks a
 * success.
 */
package indoor.model

class IndoorResult<T>(
  public final val isSuccess: Boolean,
  public final val value: T? = null,
  public final val error: IndoorException? = null
) {

  public final val isFailure: Boolean = !isSuccess

  constructor(value: T) : this(true, value, null)
}
