package example

import java.io.File
import kotlin.system.exitProcess
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: runs a calls file against the app's modules under Robolectric and prints each result
 * as JSON, or the error code and message, and each event a module sends. A line is
 * `[name =] Module.function [json args]` or, on an earlier result that is a class's instance,
 * `[name =] result.method [json args]` or `result.property`; an argument "$name" is an earlier
 * result. A device line: `activityResult <request> <result>`,
 * `installAllowed <true|false>`, `apk <file> <package> <versionCode> [signer hex]` (gives the path),
 * `biometric <accept|cancel|error code>` (the prompt's answer), `background <ms>` (the app's UI
 * hidden that long), `foreground`.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    private val results = HashMap<String, Any?>()

    @Test
    fun run() {
        val host = Host()
        host.onEvent = { event, body -> println("  event $event " + json(body)) }
        for (line in File(System.getProperty("calls")).readLines().map(String::trim)) {
            if (line.isEmpty() || line.startsWith("#")) continue
            println("> $line")
            val (name, call, rest) = Regex("""^(?:(\w+)\s*=\s*)?(\S+)\s*(.*)$""").find(line)!!.destructured
            val words = rest.split(Regex("\\s+"))
            when (call) {
                "activityResult" -> host.activityResult(words[0].toInt(), words[1].toInt())
                "installAllowed" -> host.setInstallAllowed(words[0].toBoolean())
                "biometric" -> host.biometric(words[0])
                "background" -> host.background(words[0].toLong())
                "foreground" -> host.foreground()
                "apk" -> keep(name, host.addUpdateApk(words[0], words[1], words[2].toLong(), words.getOrElse(3) { Host.SIGNER }))
                else -> {
                    val (target, member) = call.split('.', limit = 2)
                    val owner = results[target]
                    if (owner != null && host.classOf(owner).properties.containsKey(member)) {
                        keep(name, host.property(owner, member))
                        continue
                    }
                    val args = parse(JSONArray(rest.ifEmpty { "[]" })) as List<*>
                    val promise = if (owner != null) host.call(owner, member, args) else host.call(target, member, args)
                    promise.onSettle = { print("  (settled) "); report(name, call, promise) }
                    if (promise.settled) report(name, call, promise) else println("  pending")
                }
            }
        }
        host.destroy()
    }

    private fun keep(name: String, value: Any?) {
        if (name.isNotEmpty()) results[name] = value
        println("  " + json(value))
    }

    private fun report(name: String, call: String, promise: HostPromise) {
        if (promise.code != null) println("  $call: error ${promise.code}: ${promise.message}") else keep(name, promise.value)
    }

    private fun parse(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONArray -> (0 until value.length()).map { parse(value.get(it)) }
        is JSONObject -> value.keys().asSequence().associateWith { parse(value.get(it)) }
        is Number -> value.toDouble()
        is String -> if (value.startsWith("$")) results.getValue(value.substring(1)) else value
        else -> value
    }

    private fun json(value: Any?): Any? = when (value) {
        null, Unit -> JSONObject.NULL
        is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> put(k.toString(), json(v)) } }
        is Iterable<*> -> JSONArray(value.map(::json))
        is ByteArray -> JSONArray(value.map { it.toInt() and 0xff })
        is Number, is Boolean, is String -> value
        else -> "<${value.javaClass.simpleName}>"
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("calls", args[0])
            val result = JUnitCore.runClasses(ExampleHost::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
