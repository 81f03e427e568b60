/*
 * Either sends one configuration pair or uploads a stream, chosen by type, and runs synchronously
 * on whichever thread calls it. For types other than 0, it wraps the pair in a protobuf KeyValue
 * and sends it through the connectionManager of the view model in subject, returning Unit. For
 * type 0, it POSTs the stream over HTTPS using the app's TLS context and returns the response
 * text.
 */
package app.gateway2

import com.norvivex.flex.NorvivexProto

import app.connect.MessageType
import app.menu.ProtocolEnforcingSocketFactory
import app.menu.TlsCertificates

import debugconfig.DebugServerConfigViewModel
import debug.userconfig.DebugUserConfigViewModel

import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.util.UUID
import java.util.concurrent.Callable

import javax.net.ssl.HttpsURLConnection

// Type 0 uploads the stream in subject to the URL in key, authorized with value;
// type 1 sends key/value as server record config, every other type as user state config.
class ConfigPushTask(
    private val key: String,
    private val value: String,
    private val subject: Any?,
    private val type: Int
) : Callable<Any> {

    override fun call(): Any {
        if (this.type == 1) {
            // Here subject must be a DebugServerConfigViewModel, otherwise the cast throws
            // ClassCastException.
            val map = this.subject as DebugServerConfigViewModel
            // A new builder holds the single KeyValue, and the builder itself, not a built
            // message, is passed to send.
            val serverRecord = NorvivexProto.ServerRecord.newBuilder()
            serverRecord.addConfig(NorvivexProto.KeyValue.newBuilder().setKey(this.key).setValue(this.value).build())
            map.connectionManager.send(MessageType.ServerRecord, serverRecord)
            return Unit
        } else if (this.type != 0) {
            // Every type other than 0 and 1 lands here, so subject must then be a
            // DebugUserConfigViewModel.
            val map = this.subject as DebugUserConfigViewModel
            val userState = NorvivexProto.UserState.newBuilder()
            userState.addConfig(NorvivexProto.KeyValue.newBuilder().setKey(this.key).setValue(this.value).build())
            map.connectionManager.send(MessageType.UserState, userState)
            return Unit
        } else {
            val url = URL(this.key)
            // The cast requires key to be an https URL. For an http URL, openConnection returns a
            // plain HttpURLConnection and the cast throws.
            val urlConnection = url.openConnection() as HttpsURLConnection
            val sslContext = TlsCertificates.createSslContext()
            urlConnection.setSSLSocketFactory(ProtocolEnforcingSocketFactory(sslContext.getSocketFactory()))
            urlConnection.setRequestProperty("Authorization", this.value)
            urlConnection.setRequestMethod("POST")
            urlConnection.setDoOutput(true)

            val requestData = UUID.randomUUID()
            val contentType = "multipart/form-data;boundary=$requestData"
            urlConnection.setRequestProperty("Content-Type", contentType)

            try {
            val outStream = urlConnection.getOutputStream()
            val bufferedOutStream = BufferedOutputStream(outStream)
            bufferedOutStream.use {
            // The nullable cast lets a null subject skip copying and send an empty body. A
            // non-null subject that is not an InputStream throws ClassCastException. Either way,
            // use closes the buffered stream.
            if (this.subject as InputStream? != null)
                (this.subject as InputStream).copyTo(bufferedOutStream)
            }

            // getResponseCode blocks until the server answers. For example, 201 leads to the body
            // being read, while 204 or any error code leaves the returned text empty.
            var code = urlConnection.getResponseCode()

            var responce = ""
            if (code in 200..202) {
                val stream = urlConnection.getInputStream()
                var stringReader = if (stream == null) null else InputStreamReader(stream, Charsets.UTF_8)
                responce = BufferedReader(stringReader).use { reader ->
                    return@use reader.readText() }
            }
            return responce
            } finally {
                // disconnect runs whether the upload or the read succeeds or throws.
                urlConnection.disconnect()
            }
        }
    }
}
