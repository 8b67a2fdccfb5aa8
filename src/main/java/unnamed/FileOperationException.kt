package unnamed

import java.io.File
import java.io.IOException

/**
 * I/O failure on [file], optionally naming a second file and a reason in the message.
 */
open class FileOperationException(
    file: File,
    otherFile: File?,
    message: String?
) : IOException(
    buildMessage(file, otherFile, message)
) {
    /**
     * In the companion because it runs as the superclass constructor argument.
     */
    companion object {
        private fun buildMessage(
            file: File,
            otherFile: File?,
            message: String?
        ): String {
            // For a.txt, b.txt and "busy" this gives "a.txt -> b.txt: busy". Null parts are left
            // out.
            val sb = StringBuilder(file.toString())
            if (otherFile != null) {
                sb.append(" -> ").append(otherFile)
            }
            if (message != null) {
                sb.append(": ").append(message)
            }
            return sb.toString()
        }
    }
}
