package ids

import java.util.UUID

/**
 * One random UUID per process, made when the holder is first read.
 */
object UuidHolder {
    @JvmField
    val uuid: UUID = UUID.randomUUID()
}
