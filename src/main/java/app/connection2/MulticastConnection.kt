/*
 * Runs a local connection over UDP multicast. start opens a group socket on port + 1 and a direct
 * socket on port, then starts four threads. Two ReceiveTasks feed datagrams to GroupPacketReceiver
 * and IndividualPacketReceiver, which hand audio packets straight to the LocalConnection and post
 * decoded headers to its UI handler. PresenceBroadcastTask multicasts a registration every three
 * seconds, while RegistrationSuccessTask waits for a Collision or Ack reply before it creates and
 * starts the LocalConnection. stateLock guards connection and registered, and groupLock guards
 * registrationTime. disconnect tears everything down and reports the final status to the listener.
 */
package app.connection2

import logging.Logger2
import android.content.Context
import android.net.wifi.WifiManager
import app.connect.ConnectionEventListener
import app.connect.ServiceFacade
import app.issue.GroupMessageTask
import beacon.presenter.AccountSettings
import com.norvivex.flex.service.connection.local.Local
import com.norvivex.flex.service.connection.local.LocalConnection
import com.norvivex.flex.service.connection.local.MessageCodec
import com.norvivex.flex.service.connection.local.MessageTask
import download.EventBus
import unnamed.UiHelpers
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.MulticastSocket
import java.util.Date

class MulticastConnection(
    private val context: Context,
    connectionConfig: ConnectionConfig,
    private val listener: ConnectionEventListener,
    private val serviceManagers: ServiceFacade,
    private val settings: AccountSettings
) {
    var multicastSocket: MulticastSocket? = null
    private var individualSocket: DatagramSocket? = null
    private var groupThread: Thread? = null
    private var individualThread: Thread? = null
    private var presenceThread: Thread? = null
    private var registrationThread: Thread? = null
    private var registrationTime: Long = 0
    var connection: LocalConnection? = null
    /**
     * Code that disconnect hands to the listener. start sets it to 0 on success and to 6 when
     * setup throws.
     */
    private var status = 0
    /**
     * Read only in init. groupAddress is resolved from it once, so changing it later does not
     * change where packets go.
     */
    var multicastGroup = ""
    /**
     * Guards registrationTime, so that the presence thread, both receivers and the collision path
     * read and write one consistent value.
     */
    private val groupLock = Any()
    /**
     * Guards connection and registered. RegistrationSuccessTask waits on it, and the individual
     * receiver notifies it when a Collision or Ack arrives.
     */
    val stateLock = Object()
    /**
     * Starts true, so registration succeeds after the one-second wait unless a Collision reply
     * clears it first.
     */
    private var registered = true
    private val multicastLock: WifiManager.MulticastLock
    /**
     * Direct socket port. The group socket and every group send use port + 1, for example 4446 and
     * 4447 with the default.
     */
    var port: Int
    /**
     * Wi-Fi address as an int. It is used as the session in every header and to recognise this
     * device's own registrations.
     */
    val localIp: Int
    val name: String
    val groupAddress: InetAddress

    interface PacketReceiver {
        fun receivePacket(packet: ByteArray, address: InetAddress)
    }

    /**
     * Blocking receive loop shared by both sockets. It ends only when receive throws, which
     * happens once disconnect closes the socket, because interrupting the thread does not unblock
     * receive.
     */
    private inner class ReceiveTask(
        private val socket: DatagramSocket,
        private val receiver: PacketReceiver
    ) : Runnable {
        override fun run() {
            // One 1024-byte buffer is reused for every datagram, and datagrams longer than it are
            // truncated.
            val buffer = ByteArray(1024)
            try {
                while (true) {
                    val p = DatagramPacket(buffer, buffer.size)
                    socket.receive(p)
                    // Copies only the received length, so the receiver keeps its bytes after the
                    // next packet overwrites the buffer.
                    receiver.receivePacket(p.data.copyOf(p.length), p.address)
                }
            } catch (e: IOException) {
                Logger2.error(TAG, "=ReceiveRunnable $e")
            }
        }
    }

    init {
        EventBus.post(MulticastInitLog(this, connectionConfig))
        // The Wi-Fi multicast lock lets the device receive multicast datagrams. start acquires it
        // and disconnect releases it.
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        multicastLock = wifi.createMulticastLock("multicast.voxly")
        // A directGroup that does not parse as an integer falls back to port 4446.
        port = connectionConfig.directGroup.toIntOrNull() ?: 4446
        // multicastGroup is still empty at this point, so the default group address is always set
        // before groupAddress is resolved.
        if (multicastGroup.isBlank()) {
            multicastGroup = "224.0.113.0"
        }
        localIp = wifi.connectionInfo.ipAddress
        name = connectionConfig.user
        groupAddress = InetAddress.getByName(multicastGroup)
        EventBus.post(MulticastCompleteLog(this))
    }


    /**
     * Announces this device every three seconds. Once interrupted, or after a send fails, it sends
     * one Logout registration and ends.
     */
    private inner class PresenceBroadcastTask : Runnable {
        override fun run() {
            var running = true
            while (running) {
                try {
                    // Held while building and sending, so registrationTime cannot change between
                    // being read and being sent.
                    synchronized(groupLock) {
                        val b = MessageCodec.encode(
                            Local.Header.newBuilder().setSession(localIp).setTimestamp(Date().time)
                                .setReg(
                                    Local.Registration.newBuilder().setName(name)
                                        .setFirstReg(registrationTime)
                                )
                                .build()
                        )
                        sendPacket(b)
                        Logger2.debug(TAG, "=>PresenceBroadcast sent")
                    }
                } catch (e: IOException) {
                    // A failed send ends the loop but still falls through to the Logout attempt
                    // below.
                    running = false
                }
                if (running) {
                    try {
                        Thread.sleep(3000L)
                    } catch (e: InterruptedException) {
                        running = false
                    }
                }
                // Catches an interrupt that lands just after sleep returns. Any path past this
                // line sends the Logout once and then ends the loop.
                if (running && !Thread.interrupted()) {
                    continue
                }
                try {
                    synchronized(groupLock) {
                        val b = MessageCodec.encode(
                            Local.Header.newBuilder().setSession(localIp).setTimestamp(Date().time)
                                .setReg(
                                    Local.Registration.newBuilder().setName(name)
                                        .setFirstReg(registrationTime)
                                        .setStatus(Local.Registration.Status.Logout)
                                )
                                .build()
                        )
                        sendPacket(b)
                    }
                } catch (_: IOException) {
                }
                // disconnect joins this thread before closing the multicast socket, so the Logout
                // above can still go out.
                Logger2.debug(TAG, "<=PresenceBroadcast sent end UNRECOGNIZED")
                running = false
            }
        }
    }

    private inner class GroupPacketReceiver : PacketReceiver {
        override fun receivePacket(packet: ByteArray, address: InetAddress) {
            // a first byte whose top three bits are 0b100 marks an audio packet
            if (packet.isNotEmpty() && (((packet[0].toInt() and 0xE0) shr 5) == 4)) {
                connection?.onPacketReceived(packet.copyOf(), address)
                Logger2.debug(TAG, "<=GroupPacketReceiver onAudioMessage")
                return
            }
            val header: Local.Header
            try {
                // Any decode failure drops the packet after logging it.
                header = MessageCodec.decode(packet)
            } catch (e: Exception) {
                Logger2.error(TAG, "<=GroupPacketReceiver receivePacket error parsing message: $e")
                return
            }
            Logger2.debug(TAG, "=GroupPacketReceiver receivePacket $address $header")

            if (header.messageCase == Local.Header.MessageCase.REG) {
                val reg = header.reg
                synchronized(groupLock) {
                    // Drops this device's own presence broadcasts if they come back on the group
                    // socket. The return leaves receivePacket, because synchronized is inline.
                    if (reg.firstReg == registrationTime && header.session == localIp && reg.name == name) return
                }
            }
            synchronized(stateLock) {
                // With no connection, such as before registration succeeds or after disconnect,
                // the header is dropped.
                val c = connection ?: return
                c.uiHandler?.post(
                    GroupMessageTask(
                        c,
                        header,
                        address, 1
                    )
                )
            }
        }
    }

    /**
     * Handles datagrams sent to the direct socket, including the Collision and Ack replies that
     * decide registration.
     */
    private inner class IndividualPacketReceiver : PacketReceiver {
        override fun receivePacket(packet: ByteArray, address: InetAddress) {

            Logger2.debug(TAG, "=>IndividualPacketReceiver receivePacket $address")

            var handled = false
            // a first byte whose top three bits are 0b100 marks an audio packet
            if (packet.isNotEmpty() && ((packet[0].toInt() and 0xE0) shr 5) == 4) {
                connection?.onPacketReceived(packet.copyOf(), address)
                handled = true
            }

            if (handled) {
                Logger2.debug(TAG, "<=IndividualPacketReceiver handleAudioMessage $address")
                return
            }

            val header: Local.Header
            try {
                header = MessageCodec.decode(packet)
            } catch (e: Exception) {
                Logger2.error(TAG, "IndividualPacketReceiver::receivePacket error parsing message: $e")
                return
            }

            Logger2.debug(TAG, "=IndividualPacketReceiver receivePacket $header")

            when (header.messageCase) {
                Local.Header.MessageCase.REG -> {
                    val reg = header.reg
                    var own = false
                    synchronized(groupLock) {
                        // A reply counts as ours only if its first registration time, session and
                        // name all match the current values.
                        own = reg.firstReg == registrationTime && header.session == localIp && reg.name == name
                    }
                    if (own) {
                        // A Collision wakes RegistrationSuccessTask with registered false, picks a
                        // fresh registrationTime and re-announces with it. The header is still
                        // posted as a MessageTask below.
                        if (reg.status === Local.Registration.Status.Collision) {
                            synchronized(stateLock) {
                                registered = false
                                stateLock.notifyAll()
                            }
                            synchronized(groupLock) {
                                registrationTime = UiHelpers.nowMillis()
                            }
                            try {
                                sendPacket(
                                    MessageCodec.encode(
                                        Local.Header.newBuilder().setSession(localIp).setTimestamp(Date().time)
                                            .setReg(
                                                Local.Registration.newBuilder().setName(name)
                                                    .setFirstReg(registrationTime)
                                            )
                                            .build()
                                    )
                                )
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            Logger2.debug(TAG, "IndividualPacketReceiver::receivePacket collision")
                        } else if (reg.status === Local.Registration.Status.Ack) {
                            // An Ack marks registration as done and wakes the waiting task. It is
                            // consumed here and never posted.
                            synchronized(stateLock) {
                                registered = true
                                stateLock.notifyAll()
                            }
                            return
                        }
                    }
                }

                else -> {}
            }
            // Every other header, including foreign registrations and our own Collision, goes to
            // the UI handler as a MessageTask when a connection exists.
            synchronized(stateLock) {
                val c = connection ?: return
                c.uiHandler?.post(
                    MessageTask(
                        c,
                        header,
                        address
                    )
                )
            }
        }
    }

    /**
     * Waits up to one second on stateLock for a registration reply. It then either creates and
     * starts the LocalConnection or reports failure to the listener.
     */
    private inner class RegistrationSuccessTask : Runnable {
        override fun run() {
            var success = false
            try {
                synchronized(stateLock) {
                    Logger2.debug(TAG, "=>RegistrationSuccess: ...")
                    // wait releases stateLock, which lets the individual receiver set registered
                    // and notify. With no reply in time, registered keeps its initial true and
                    // registration succeeds.
                    stateLock.wait(1000)
                    Logger2.debug(TAG, "=RegistrationSuccess: reg success stop waiting")
                    success = if (registered) {
                        val c = LocalConnection(
                            context,
                            port,
                            localIp,
                            name,
                            this@MulticastConnection,
                            listener,
                            serviceManagers,
                            settings
                        )
                        // Assigned under stateLock, so the receivers and disconnect see the new
                        // connection consistently.
                        connection = c
                        c.start()
                        true
                    } else {
                        false
                    }
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            if (success) {
                synchronized(stateLock) {
                    // Success is reported as two consecutive state changes, 2 then 3, both
                    // carrying the new connection.
                    listener.onConnectionStateChanged(2, 0, connection)
                    listener.onConnectionStateChanged(3, 0, connection)
                }
            } else {
                // On failure the code is 1 after a Collision and 10 otherwise, for example when
                // disconnect interrupts the wait while registered is still true.
                listener.onConnectionStateChanged(
                    -1,
                    if (registered) 10 else 1
                )
            }
            Logger2.debug(TAG, "<=RegistrationSuccess")
        }
    }

    /**
     * Opens the sockets, records the first registration time and starts the four threads. Any
     * exception sets status 6, and disconnect then tears down whatever was already started.
     */
    fun start() {
        Logger2.debug(TAG, "=>start")
        try {
            // Acquired first, so group traffic can be received as soon as the group socket joins.
            multicastLock.acquire()
            multicastSocket = MulticastSocket(port + 1)
            multicastSocket!!.joinGroup(groupAddress)
            individualSocket = DatagramSocket(port)
            // Set before the threads start, so the first presence broadcast and the own-packet
            // checks use this value.
            registrationTime = Date().time
            groupThread = Thread(
                ReceiveTask(multicastSocket!!, GroupPacketReceiver()),
                "VOXLYMulticastConnection"
            )
            groupThread!!.start()
            individualThread = Thread(ReceiveTask(individualSocket!!, IndividualPacketReceiver()), "VOXLYIndividualConnection")
            individualThread!!.start()
            presenceThread = Thread(PresenceBroadcastTask(), "VOXLYPresenceBroadcast")
            presenceThread!!.start()
            registrationThread = Thread(RegistrationSuccessTask(), "VOXLYRegistrationSuccess")
            registrationThread!!.start()
            status = 0
        } catch (e: Exception) {
            e.printStackTrace()
            status = 6
            disconnect()
        }
    }

    /**
     * Tears down in a fixed order and always reports state 0 with the current status to the
     * listener, even when start failed.
     */
    fun disconnect() {
        Logger2.debug(TAG, "=>disconnect")
        // Stops the connection first, so no more packets or headers are handed to it.
        synchronized(stateLock) {
            if (connection != null)
                connection!!.stop()
            connection = null
        }
        if (presenceThread != null) {
            presenceThread!!.interrupt()
        }
        try {
            // Joined before the multicast socket closes, so the presence thread can still send its
            // Logout packet.
            presenceThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        presenceThread = null
        try {
            multicastSocket?.leaveGroup(groupAddress)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Closing the sockets makes the blocking receive calls throw, which is what ends the group
        // and individual threads joined below.
        multicastSocket?.close()
        multicastSocket = null
        individualSocket?.close()
        individualSocket = null
        if (registrationThread != null) {
            registrationThread!!.interrupt()
        }
        try {
            registrationThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        registrationThread = null
        // Stopped again because RegistrationSuccessTask may have created a connection after the
        // first stop and before it was joined.
        synchronized(stateLock) {
            if (connection != null)
                connection!!.stop()
            connection = null
        }
        if (groupThread != null) {
            groupThread!!.interrupt()
        }
        try {
            groupThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        groupThread = null
        if (individualThread != null) {
            individualThread!!.interrupt()
        }
        try {
            individualThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        individualThread = null
        listener.onConnectionStateChanged(0, status)
        // Checked so that a lock start never acquired is not released.
        if (multicastLock.isHeld()) {
            multicastLock.release()
        }
        Logger2.debug(TAG, "<=disconnect")
    }

    /**
     * Encodes a header and multicasts it to the group. Encode or send failures are only logged.
     */
    fun sendGroupMessage(header: Local.Header) {
        val buffer: ByteArray
        try {
            buffer = MessageCodec.encode(header)
            sendPacket(buffer)
        } catch (e: IOException) {
            Logger2.error(TAG, "sendGroupMessage: $e")
        }
    }


    /**
     * Sends to the group on port + 1. It does nothing when no multicast socket is open, that is,
     * before start or after disconnect.
     */
    @Throws(IOException::class)
    fun sendPacket(packet: ByteArray) {
        val p = DatagramPacket(packet, packet.size, groupAddress, port + 1)
        multicastSocket?.send(p)
    }


    companion object {
        private const val TAG = "h"
    }
}
