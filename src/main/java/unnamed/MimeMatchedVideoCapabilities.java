/*
 * Answers video capability queries for one mime type from a CapabilityTable that is built on first
 * use. The constructor only stores its inputs and wraps the loader, together with this object, in
 * an IndexedFunction handed to a Kotlin lazy. getSupportedSizes, getSize and getSupportedKeys all
 * read the same table. Queries that take a key first check it against the supported set, and fall
 * back to null or an empty list.
 */
package unnamed;

import android.util.Size;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

/**
 * Implements {@link VideoCapabilitySource} for a mime type.
 *
 */
public final class MimeMatchedVideoCapabilities implements VideoCapabilitySource {

    public final String mime;
    public final CameraInfoHandle cameraInfo;
    /**
     * Holds the capability table, which is produced lazily rather than read in the
     * constructor.
     */
    public final Lazy capabilitiesLazy;

    public MimeMatchedVideoCapabilities(String mime, CameraInfoHandle cameraInfo, CapabilitiesLoader capabilitiesSource) {
        // Null arguments fail here with NullPointerException rather than later inside the lazy
        // loader.
        Objects.requireNonNull(mime);
        Objects.requireNonNull(cameraInfo);
        Objects.requireNonNull(capabilitiesSource);

        this.mime = mime;
        this.cameraInfo = cameraInfo;
        IndexedFunction initializeFunc = new IndexedFunction(11, capabilitiesSource, this);
        // Kotlin's lazy(initializer) is synchronized, so the table is built once even when first
        // calls run concurrently.
        this.capabilitiesLazy = LazyKt.lazy(initializeFunc);
    }

    @Override
    public final Set getSupportedSizes() {
        return ((CapabilityTable) capabilitiesLazy.getValue()).supported;
    }

    @Override
    public final Size getSize(QualityLevel quality, CapabilityKey key) {
        Objects.requireNonNull(quality);
        final Lazy lazyCapabilities = this.capabilitiesLazy;

        if (CapabilityMatcher.matches(key, ((CapabilityTable) lazyCapabilities.getValue()).supported)) {
            // Still null when the table has no size for this quality.
            return (Size) ((CapabilityTable) lazyCapabilities.getValue()).sizes.get(quality);
        }

        return null;
    }

    @Override
    public final List getSupportedKeys(CapabilityKey key) {
        List ret = CollectionsKt.emptyList();
        final Lazy lazyCapabilities = this.capabilitiesLazy;

        if (CapabilityMatcher.matches(key, ((CapabilityTable) lazyCapabilities.getValue()).supported)) {
            Set supportedQualities = ((CapabilityTable) lazyCapabilities.getValue()).sizes.keySet();
            // Lists the qualities that have a size, not the supported set.
            ret = CollectionsKt.toList(supportedQualities);
        }

        return ret;
    }

    @Override
    public final String toString() {
        return "MimeMatchedVideoCapabilities(mime=" + this.mime + ", cameraInfo=" + this.cameraInfo + ")";
    }

}
