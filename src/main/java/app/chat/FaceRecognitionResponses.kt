/*
 * Labels face recognition attachments by putting a marker line in front of the message text. The
 * function logs the file name and text, then reads the attachment's name without its extension and
 * picks "FR Request" or "Result of FR" from its suffix. If the message has no file name, or its
 * text already starts with either marker, nothing changes. The message is changed in place and the
 * same instance is returned, so callers holding it see the new text.
 */
@file:JvmName("FaceRecognitionResponses")

package app.chat

import logging.log
import message.TextMessage
import java.io.File

// Prefixes the message text with a face recognition label derived from the attachment's file name.
fun applyFaceRecognitionResult(msg: TextMessage): TextMessage {
    log {
        buildString {
            append("updateFaceRecognitionResponse f=")
            append(msg.fileName)
            append(" t=")
            append(msg.text)
        }
    }
    msg.fileName?.let { fileName ->
        val file = File(fileName)
        // This guard makes repeat calls harmless: a message labelled once is not labelled again.
        if (!msg.text.startsWith("FR Request") && !msg.text.startsWith("Result of FR")) {
            val prefix =
                when {
                    file.nameWithoutExtension.endsWith("_face_recognition") -> "FR Request"
                    file.nameWithoutExtension.endsWith("_face_recognition_result") -> "Result of FR"
                    else -> null
                }
            log {
                buildString {
                    append("updateFaceRecognitionResponse f=")
                    append(msg.fileName)
                    append(" prefix=")
                    append(prefix)
                    append(" t=")
                    append(msg.text)
                    append(' ')
                }
            }
            // A null prefix leaves the text as it was. A match puts the marker on its own line
            // above the original text.
            if (prefix != null) {
                msg.text = buildString {
                    append(prefix)
                    append('\n')
                    append(msg.text)
                }
            }
        }
    }
    return msg
}
