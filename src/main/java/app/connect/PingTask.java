/*
 * Runs the keep-alive loop for one connection. Each round sends a TCP Ping that carries the
 * current time and, unless noUdp is set, a UDP packet with the same time, then waits up to
 * pingTimeout ms on lock. The owning connection ends the wait early through lock and stops the
 * loop by interrupting the thread.
 */
package app.connect;

import com.norvivex.flex.NorvivexProto;

import logging.Logger2;
import unnamed.UiHelpers;

public final class PingTask implements Runnable
{
    public static final String TAG = PingTask.class.getSimpleName();

    public final boolean noUdp;
    public long pingTimeout = 15 * 1000;
    /**
     * A fixed 17-byte UDP ping: a header byte, the session varint, then the timestamp; pingOffset
     * marks where the varint ends.
     */
    public final byte[] pingBuffer = new byte[17];
    public int pingOffset;
    public final ConnectionState connection;
    public boolean running = true;
    public Object lock = new Object();

    public PingTask(ConnectionState connection, int session, boolean noUdp, long pingTimeout)
    {
        Logger2.debug(TAG, "=>session=" + session + " noUdp=" + noUdp + " pingTimeout=" + pingTimeout);
        this.connection = connection;
        this.pingTimeout = pingTimeout > 0 ? pingTimeout : 15 * 1000;
        this.noUdp = noUdp;
        pingBuffer[0] = UiHelpers.packBits(1, 0, 0);
        VarintBuffer buffer = new VarintBuffer(pingBuffer);
        // readByte here only moves past the header byte, so the session varint is written from
        // index 1. An int session takes at most six varint bytes, so pingOffset is at most 7 and
        // the timestamp bytes end by index 15.
        buffer.readByte();
        buffer.writeVarint(session);
        this.pingOffset = buffer.position;
    }

    @Override
    public void run()
    {
        // Stops when running is cleared by an interrupt or when the connection reports it is
        // disconnected; a new pingTimeout applies from the next wait.
        while (running && connection.isConnected())
        {
            try {
                long timestamp = System.currentTimeMillis();
                NorvivexProto.Ping.Builder builder = NorvivexProto.Ping.newBuilder();
                builder.setTimestamp(timestamp);
                connection.send(MessageType.Ping, builder, null);

                if (!noUdp)
                {
                    // The timestamp is stored big-endian in the eight bytes after pingOffset; the
                    // byte at pingOffset itself stays zero.
                    pingBuffer[pingOffset + 1] = (byte) ((timestamp >> 56) & 0xFF);
                    pingBuffer[pingOffset + 2] = (byte) ((timestamp >> 48) & 0xFF);
                    pingBuffer[pingOffset + 3] = (byte) ((timestamp >> 40) & 0xFF);
                    pingBuffer[pingOffset + 4] = (byte) ((timestamp >> 32) & 0xFF);
                    pingBuffer[pingOffset + 5] = (byte) ((timestamp >> 24) & 0xFF);
                    pingBuffer[pingOffset + 6] = (byte) ((timestamp >> 16) & 0xFF);
                    pingBuffer[pingOffset + 7] = (byte) ((timestamp >> 8) & 0xFF);
                    pingBuffer[pingOffset + 8] = (byte) (timestamp & 0xFF);
                    connection.sendUdp(pingBuffer, pingBuffer.length, true);
                }
                Logger2.debug(TAG, "=ping send ts=" + timestamp + " mNoUdp=" + noUdp + " pingTimeout=" + pingTimeout);
                // delay
                synchronized (lock) {
                    lock.wait(pingTimeout);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                running = false;
            }
        }
        Logger2.debug(TAG, "<=");
    }
}
