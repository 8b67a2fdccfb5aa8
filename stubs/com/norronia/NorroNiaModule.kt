// Stand-in for the NorroNia library's native module and package: the TurboModule "NorroNia", a
// scanner of regular expressions in Oniguruma's syntax, matched by joni (Oniguruma for Java).
package com.norronia

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ModuleHolder
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.model.ReactModuleInfo
import org.jcodings.specific.UTF16LEEncoding
import org.joni.Option
import org.joni.Regex
import org.joni.Syntax
import org.joni.WarnCallback
import unnamed.ModuleHolderIterator
import unnamed.ModulePackage

/** A TurboModule library's package (BaseReactPackage): its modules are made by name, through a holder for each module's info. */
class NorroNiaPackage : ReactPackage, ModulePackage {
    override fun getModule(name: String, context: ReactApplicationContext): NativeModule? =
        if (name == NativeNorroNiaSpec.NAME) NorroNiaModule(context) else null

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        ModuleHolderIterator(mapOf(NativeNorroNiaSpec.NAME to ReactModuleInfo(false)).entries.iterator(), this, reactContext)
            .asSequence().map { (it as ModuleHolder).module }.toList()
}

/**
 * Strings and scanners are kept by id. Text and patterns are matched as UTF-16, so each offset is an
 * index into the JS string. A scanner's compiled patterns are cached by the hash JS gives for the
 * list; past maxEntries lists, the least recently used go until cleanupThreshold are left.
 */
class NorroNiaModule(context: ReactApplicationContext) : NativeNorroNiaSpec(context) {
    private val strings = HashMap<Double, ByteArray>()
    private val scanners = HashMap<Double, Pair<Double, List<Regex>>>()
    private val cache = LinkedHashMap<Double, List<Regex>>(16, 0.75f, true)
    private var lastId = 0.0
    private var maxEntries = 100
    private var cleanupThreshold = 80
    private var hits = 0
    private var misses = 0

    @Synchronized
    override fun internString(content: String): Double {
        strings[++lastId] = content.toByteArray(Charsets.UTF_16LE)
        return lastId
    }

    @Synchronized
    override fun releaseString(contentId: Double) {
        strings.remove(contentId)
    }

    @Synchronized
    override fun createScanner(patterns: ReadableArray, patternsHash: Double): Double {
        val regexes = cache[patternsHash]?.also { hits++ } ?: List(patterns.size()) { compile(patterns.getString(it)) }.also {
            misses++
            cache[patternsHash] = it
            evict()
        }
        scanners[++lastId] = patternsHash to regexes
        return lastId
    }

    @Synchronized
    override fun destroyScanner(scannerId: Double) {
        scanners.remove(scannerId)
    }

    /** [pattern index, start, end of the match, then start, end of each group (-1 where it took no part)], or null. */
    @Synchronized
    override fun findNextMatchSync(scannerId: Double, stringId: Double, startPosition: Double): WritableArray? {
        val regexes = scanners[scannerId]?.second ?: throw IllegalArgumentException("No scanner $scannerId")
        val text = strings[stringId] ?: throw IllegalArgumentException("No string $stringId")
        val start = startPosition.toInt() * 2
        if (start > text.size) return null
        var match: WritableArray? = null
        var matchStart = Int.MAX_VALUE
        regexes.forEachIndexed { index, regex ->
            val matcher = regex.matcher(text)
            val at = matcher.search(start, text.size, Option.NONE)
            if (at in 0 until matchStart) {
                matchStart = at
                match = Arguments.createArray().apply {
                    pushInt(index)
                    val region = matcher.region
                    if (region == null) {
                        pushInt(matcher.begin shr 1)
                        pushInt(matcher.end shr 1)
                    } else {
                        for (group in 0 until region.numRegs) {
                            pushInt(region.getBeg(group) shr 1)
                            pushInt(region.getEnd(group) shr 1)
                        }
                    }
                }
            }
        }
        return match
    }

    /** Drops the cached pattern lists that no live scanner uses. */
    @Synchronized
    override fun trimMemory() {
        cache.keys.retainAll(scanners.values.map { it.first }.toSet())
    }

    @Synchronized
    override fun clearPatternCache() {
        cache.clear()
    }

    @Synchronized
    override fun configureCache(maxEntries: Double, cleanupThreshold: Double) {
        this.maxEntries = maxEntries.toInt()
        this.cleanupThreshold = cleanupThreshold.toInt()
        evict()
    }

    @Synchronized
    override fun getCacheStats(): WritableMap = Arguments.createMap().apply {
        putInt("entries", cache.size)
        putInt("maxEntries", maxEntries)
        putInt("cleanupThreshold", cleanupThreshold)
        putInt("hits", hits)
        putInt("misses", misses)
        putInt("scanners", scanners.size)
        putInt("strings", strings.size)
    }

    private fun evict() {
        if (cache.size <= maxEntries) return
        val oldest = cache.keys.iterator()
        while (cache.size > cleanupThreshold) {
            oldest.next()
            oldest.remove()
        }
    }

    private fun compile(pattern: String): Regex {
        val bytes = pattern.toByteArray(Charsets.UTF_16LE)
        return Regex(bytes, 0, bytes.size, Option.CAPTURE_GROUP, UTF16LEEncoding.INSTANCE, Syntax.DEFAULT, WarnCallback.NONE)
    }
}
