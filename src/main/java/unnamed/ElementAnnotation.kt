package unnamed

import java.io.IOException
import java.io.InputStream

/** An annotation on a class or field of a generated class definition: its class and arguments. */
class ElementAnnotation(@JvmField val kind: Int, @JvmField val type: Class<*>, @JvmField val arguments: Map<*, *>) {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    /**
     * R8 merged other small classes into this one under the kind: 25 is a BLE operation's source
     * (first the operation, second the queue's semaphore).
     */
    constructor(first: Any?, second: Any?, kind: Int, unused: Boolean) : this(kind, Any::class.java, emptyMap<Any, Any>()) {
        this.first = first
        this.second = second
    }

    /** As an operation's source: runs it; a throw ends it with that error and frees the queue. */
    fun subscribe(emitter: Observer) {
        val semaphore = second as OperationSemaphore
        try {
            (first as ConnectionOperation).protectedRun(emitter, semaphore)
        } catch (e: Throwable) {
            emitter.onError(e)
            semaphore.release()
        }
    }

    /** As a network fetch's callback (first the request's consumer): the fetched bytes. */
    fun onDataReady(stream: InputStream, length: Int) {
        (first as ImageConsumer).result = stream.readBytes()
    }

    fun onLoadFailed(error: IOException) {
        (first as ImageConsumer).failure = error
    }
}
