package com.norvivex.flex.service.connection.local

/**
 * Turns a local-mode Header into one datagram's bytes and back.
 */
object MessageCodec {

    @JvmStatic
    fun encode(header: Local.Header): ByteArray = header.toByteArray()

    /**
     * Throws InvalidProtocolBufferException when the bytes are not a Header.
     */
    @JvmStatic
    fun decode(packet: ByteArray): Local.Header = Local.Header.parseFrom(packet)
}
